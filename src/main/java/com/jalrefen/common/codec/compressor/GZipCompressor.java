/*
 * Compressor type 2 built on the java.util.zip GZIP streams over in-memory buffers; null passes
 * through both ways, and any IOException is rethrown unchecked so callers need no checked
 * handling.
 */
package com.jalrefen.common.codec.compressor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipCompressor implements Compressor {
    public static final short COMPRESSOR_TYPE = 2;

    @Override
    public short getType() {
        return COMPRESSOR_TYPE;
    }

    @Override
    public byte[] compress(byte[] bytes) {
        if (bytes == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bytes are taken only after the try has closed the stream, because closing writes the
        // GZIP trailer that decompress needs.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    @Override
    public byte[] decompress(byte[] bytes) {
        if (bytes == null)
            return null;
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            // Input that is not GZIP data, such as bytes without the magic header, fails here as
            // an IOException.
            return gzip.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
