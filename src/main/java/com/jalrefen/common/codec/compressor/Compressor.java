/*
 * Contract for reversible byte-array compressors identified by a short type code. Codes 1, 2 and 3
 * name NOP, GZIP and LZ4, and LZ4 is the default.
 */
package com.jalrefen.common.codec.compressor;

public interface Compressor {
    public static final short COMPRESSOR_NOP = 1;
    public static final short COMPRESSOR_LZ4 = 3;
    public static final short COMPRESSOR_GZIP = 2;

    public static final short DEFAULT_COMPRESSOR = COMPRESSOR_LZ4;

    public short getType();
    public byte[] compress(byte[] bytes);
    public byte[] decompress(byte[] bytes);
}
