/*
 * Holds one shared encoder per type code, registered once in a static block. create hands out that
 * same instance, or null for any unregistered code.
 */
package com.jalrefen.common.codec.coder;

import java.util.HashMap;
import java.util.Map;

public class EncoderFactory {

    private static Map<Short, Encoder> encoderMap = new HashMap<Short, Encoder>();

    static {
        encoderMap.put(Encoder.ENCODE_NOP, new NOPEncoder());
        encoderMap.put(Encoder.ENCODE_RC4, new RC4Encoder());
        encoderMap.put(Encoder.ENCODE_AES128, new AES128Encoder());
    }

    public static Encoder create(short type) {
        return encoderMap.get(type);
    }
}
