/*
 * Round-trips a JSON string with non-ASCII text through every encoder and compressor the factories
 * know, types 1 to 3, and checks a few details of the output formats.
 */
package com.jalrefen.common.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrefen.common.codec.coder.Encoder;
import com.jalrefen.common.codec.coder.EncoderFactory;
import com.jalrefen.common.codec.compressor.Compressor;
import com.jalrefen.common.codec.compressor.CompressorFactory;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CodecTest {
	static final String TEXT = "{\"Msg\":\"你好, hello hello hello\"}";
	static final String KEY = "0123456789abcdef";

	@Test
	void everyEncoderDecodesWhatItEncoded() throws Exception {
		byte[] plain = TEXT.getBytes(StandardCharsets.UTF_8);
		for (short type = 1; type <= 3; type++) {
			Encoder encoder = EncoderFactory.create(type);
			assertEquals(type, encoder.getType());
			byte[] encoded = encoder.encode(TEXT, KEY);
			// Only the NOP encoder leaves the UTF-8 bytes as they are; the others must change
			// them.
			assertEquals(type == Encoder.ENCODE_NOP, Arrays.equals(plain, encoded));
			assertEquals(TEXT, encoder.decode(encoded, KEY));
		}
		// An unknown type gives null rather than an exception.
		assertNull(EncoderFactory.create((short) 9));
		Encoder aes = EncoderFactory.create(Encoder.ENCODE_AES128);
		// AES decoding with a different 16-character key is expected to throw rather than return
		// wrong text.
		assertThrows(Exception.class, () -> aes.decode(aes.encode(TEXT, KEY), "fedcba9876543210"));
	}

	@Test
	void everyCompressorDecompressesWhatItCompressed() {
		byte[] plain = TEXT.getBytes(StandardCharsets.UTF_8);
		for (short type = 1; type <= 3; type++) {
			Compressor compressor = CompressorFactory.create(type);
			assertEquals(type, compressor.getType());
			byte[] compressed = compressor.compress(plain);
			assertEquals(type == Compressor.COMPRESSOR_NOP, Arrays.equals(plain, compressed));
			assertArrayEquals(plain, compressor.decompress(compressed));
		}
		byte[] gzipped = CompressorFactory.create(Compressor.COMPRESSOR_GZIP).compress(plain);
		// 0x1f 0x8b is the standard GZIP magic number that opens every GZIP stream.
		assertArrayEquals(new byte[] { 0x1f, (byte) 0x8b }, Arrays.copyOf(gzipped, 2));
		Compressor lz4 = CompressorFactory.create(Compressor.COMPRESSOR_LZ4);
		// LZ4 output begins with the original length as a 4-byte big-endian int, ByteBuffer's
		// default order.
		assertEquals(plain.length, ByteBuffer.wrap(lz4.compress(plain)).getInt());
		// Three bytes are too few to hold that length, and decompress refuses them with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> lz4.decompress(new byte[3]));
	}
}
