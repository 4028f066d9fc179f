/*
 * Type-3 compressor on the lz4-java block API. compress prefixes the LZ4 block with the input
 * length as a 4-byte big-endian int. decompress reads that prefix, bounds it, sizes its output
 * buffer to it and requires the decoder to fill exactly that many bytes. Null input returns null
 * both ways.
 */
package com.jalrefen.common.codec.compressor;

import java.nio.ByteBuffer;

import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

public class LZ4Compressor implements Compressor {
    public static final short COMPRESSOR_TYPE = 3;

    /**
     * Chosen once per compressor; compress and decompress draw their codecs from it on each call.
     */
    private final LZ4Factory lz4Factory = LZ4Factory.fastestInstance();

    @Override
    public short getType() {
        return COMPRESSOR_TYPE;
    }

    @Override
    public byte[] compress(byte[] bytes) {
        if (bytes == null)
            return null;

        net.jpountz.lz4.LZ4Compressor compressor = lz4Factory.fastCompressor();

        // maxCompressedLength is the worst-case block size, so compression cannot overrun _out;
        // only the first compressedSize bytes are copied into the result.
        byte[] _out = new byte[compressor.maxCompressedLength(bytes.length)];
        int compressedSize = compressor.compress(bytes, 0, bytes.length, _out, 0);
        // the original length is stored first so decompress can size its buffer
        return ByteBuffer.allocate(4 + compressedSize).putInt(bytes.length).
                put(_out, 0, compressedSize).array();
    }

    @Override
    public byte[] decompress(byte[] bytes) {
        byte[] _out = null;

        if (bytes != null) {
            LZ4SafeDecompressor decompressor = lz4Factory.safeDecompressor();

            // Input shorter than the 4-byte length prefix is rejected before getInt reads it.
            if (bytes.length < 4)
                throw new IllegalArgumentException("LZ4 data too short: " + bytes.length);

            int size = ByteBuffer.wrap(bytes).getInt();
            // an LZ4 block expands at most 255 times its compressed length
            if (size < 0 || size > (long) bytes.length * 255L)
                throw new IllegalArgumentException("Invalid LZ4 original length: " + size);
            _out = new byte[size];

            // The safe decompressor never writes past _out; any byte count other than the stored
            // size is rejected.
            int written = decompressor.decompress(bytes, 4, bytes.length - 4, _out, 0);
            if (written != size)
                throw new IllegalArgumentException("LZ4 original length mismatch: " + written + " != " + size);
        }
        return _out;
    }
}
