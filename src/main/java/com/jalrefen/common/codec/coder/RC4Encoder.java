/*
 * Type-2 Encoder. encode hands the string's UTF-8 bytes and the key to RC4Utils, and decode reads
 * RC4Utils' output back as UTF-8.
 */
package com.jalrefen.common.codec.coder;

import com.jalrefen.common.utils.RC4Utils;

public class RC4Encoder implements Encoder {
    public static final short ENCODER_TYPE = 2;
    @Override
    public short getType() {
        return ENCODER_TYPE;
    }

    @Override
    public byte[] encode(String code, String key) throws Exception {
        // A null code throws NullPointerException here, unlike NOPEncoder.
        return RC4Utils.encry_RC4_byte(code.getBytes("utf-8"), key);
    }

    @Override
    public String decode(byte[] code,String key)  throws Exception{
        return new String (RC4Utils.decry_RC4(code, key), "utf-8");
    }
}
