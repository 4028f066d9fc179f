/*
 * Keeps one shared compressor per type code, registered once in a static block. create returns
 * that same instance on every call, or null for unregistered codes.
 */
package com.jalrefen.common.codec.compressor;

import java.util.HashMap;
import java.util.Map;

public class CompressorFactory {

    private static Map<Short, Compressor> compressorMap = new HashMap<Short, Compressor>();

    static {
        compressorMap.put(Compressor.COMPRESSOR_NOP, new NOPCompressor());
        compressorMap.put(Compressor.COMPRESSOR_LZ4, new LZ4Compressor());
        compressorMap.put(Compressor.COMPRESSOR_GZIP, new GZipCompressor());
    }

    public static Compressor create(short type) {
        return compressorMap.get(type);
    }
}
