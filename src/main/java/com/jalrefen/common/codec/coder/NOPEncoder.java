/*
 * Type-1 Encoder that applies no cipher and ignores the key. encode returns the string's UTF-8
 * bytes, decode rebuilds the string from UTF-8, and null passes through as null.
 */
package com.jalrefen.common.codec.coder;

public class NOPEncoder implements Encoder {
    public static final short ENCODER_TYPE = 1;
    @Override
    public short getType() {
        return ENCODER_TYPE;
    }

    @Override
    public byte[] encode(String code, String key) throws Exception {
        if (code != null) {
            return code.getBytes("utf-8");
        }
        return null;
    }

    @Override
    public String decode(byte[] code, String key) throws Exception {
        if (code != null) {
            return new String(code, "utf-8");
        }
        return null;
    }
}
