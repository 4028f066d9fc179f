/*
 * Wraps AESUtils as the type-3 Encoder. Each encode or decode call builds a new AESUtils from the
 * key, so no cipher state is kept between calls.
 */
package com.jalrefen.common.codec.coder;

import com.jalrefen.common.utils.AESUtils;

public class AES128Encoder implements Encoder {
    public static final short ENCODER_TYPE = 3;
    @Override
    public short getType() {
        return ENCODER_TYPE;
    }

    @Override
    public byte[] encode(String code, String key) throws Exception {
        AESUtils aes = new AESUtils(key);
        return aes.encryptData(code);
    }

    @Override
    public String decode(byte[] code, String key) throws Exception {
        AESUtils aes = new AESUtils(key);
        return aes.decryptData(code);
    }
}
