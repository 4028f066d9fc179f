/*
 * Compressor type 1: compress and decompress both return the very array they are given, so null
 * stays null.
 */
package com.jalrefen.common.codec.compressor;

public class NOPCompressor implements Compressor {
    public static final short COMPRESSOR_TYPE = 1;

    @Override
    public short getType() {
        return COMPRESSOR_TYPE;
    }

    @Override
    public byte[] compress(byte[] bytes) {
        return bytes;
    }

    @Override
    public byte[] decompress(byte[] bytes) {
        return bytes;
    }
}
