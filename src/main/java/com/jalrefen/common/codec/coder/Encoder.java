/*
 * Contract for reversible string-to-bytes encoders keyed by a short type code. The constants are
 * the codes EncoderFactory registers, with AES128 as the default.
 */
package com.jalrefen.common.codec.coder;

public interface Encoder {
    public static final short ENCODE_NOP = 1;
    public static final short ENCODE_RC4 = 2;
    public static final short ENCODE_AES128 = 3;

    public static final short DEFAULT_ENCODE = ENCODE_AES128;
    public short getType();
    public byte[] encode(String code, String key) throws Exception;
    public String decode(byte[] code, String key)  throws Exception;
}
