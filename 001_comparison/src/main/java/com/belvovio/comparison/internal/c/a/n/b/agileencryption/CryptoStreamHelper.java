/*
 * Static helpers for encrypted stream headers: fixed-width integer reads and writes on a
 * ByteSource, byte padding, and building cipher contexts through CipherFactory. It also runs
 * in-place block transforms and checks XmlReader positions. The read helpers throw when a single
 * read returns fewer bytes than asked for. The XML checks advance the reader and throw when the
 * node type, namespace or local name differs from what the caller expects.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.core.api.net.bcl.crypto.ContextFactory;
import com.belvovio.comparison.internal.core.api.net.bcl.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.net.bcl.diagnostics.Assert;
import com.belvovio.comparison.internal.core.api.net.bcl.io.ByteSource;
import com.belvovio.comparison.internal.core.api.net.bcl.system.ByteConverter;
import com.belvovio.comparison.internal.core.api.net.bcl.system.ArrayHelper;
import com.belvovio.comparison.internal.core.api.net.bcl.system.ArrayUtils;
import com.belvovio.comparison.internal.core.api.net.bcl.system.MathUtil;
import com.belvovio.comparison.internal.core.api.net.bcl.system.StringHelper;

public class CryptoStreamHelper {
	/**
	 * Delegates to padWithByte with fill byte 54.
	 */
	public static byte[] padWithIpad(byte[] array, int newSize) {
		return CryptoStreamHelper.padWithByte(array, newSize, (byte) 54);
	}

	/**
	 * Copies min(array.length, newSize) bytes and fills the rest with element: [1, 2] at size 4
	 * with element 9 gives [1, 2, 9, 9], while a newSize below array.length truncates and the fill
	 * loop never runs.
	 */
	public static byte[] padWithByte(byte[] array, int newSize, byte element) {
		byte[] result = new byte[newSize];
		ArrayHelper.copy(ArrayUtils.wrap(array), 0, ArrayUtils.wrap(result), 0,
				MathUtil.min(array.length, result.length));
		for (int i = array.length; i < result.length; i++) {
			result[i] = element;
		}
		return result;
	}

	public static byte[] readExactly(ByteSource stream, int count) {
		byte[] data = new byte[count];
		// Only one read call is made, so a source that returns fewer bytes on this call fails here
		// even if more data would follow.
		if (stream.read(data, 0, data.length) != count) {
			throw ExceptionFactory.create("Not enough stream data");
		}

		return data;
	}

	public static short readShort(ByteSource stream) {
		byte[] arr = readExactly(stream, 2);
		// The value from toInt16 is narrowed to a short.
		return (short) ByteConverter.toInt16(arr, 0);
	}

	public static int readInt(ByteSource stream) {
		byte[] arr = readExactly(stream, 4);
		return ByteConverter.toInt32(arr, 0);
	}

	public static long readLong(ByteSource stream) {
		byte[] arr = readExactly(stream, 8);
		return ByteConverter.toInt64(arr, 0);
	}

	public static void writeShort(ByteSource stream, short value) {
		stream.write(ByteConverter.shortToBytes(value), 0, 2);
	}

	public static void writeInt(ByteSource stream, int value) {
		stream.write(ByteConverter.intToBytes(value), 0, 4);

	}

	/**
	 * The encryptor variants pass checked=true and the decryptor variant passes false; the flag is
	 * forwarded to CipherFactory.createCipher.
	 */
	static ContextFactory newEncryptorFromLengths(CipherFactory algorithm, int highLength, int lowLength) {
		return CryptoStreamHelper.newCipherFromLengths(algorithm, highLength, lowLength, true);
	}

	static ContextFactory newEncryptor(CipherFactory algorithm, byte[] key) {
		return algorithm.createCipher(key, true);
	}

	static ContextFactory newDecryptor(CipherFactory algorithm, byte[] key) {
		return algorithm.createRawCipher(key, true);
	}

	static ContextFactory newDecryptorFromLengths(CipherFactory algorithm, int highLength, int lowLength) {
		return CryptoStreamHelper.newCipherFromLengths(algorithm, highLength, lowLength, false);
	}

	static ContextFactory newUncheckedEncryptor(CipherFactory algorithm, byte[] key) {
		return algorithm.createCipher(key, false);
	}

	static ContextFactory newUncheckedDecryptor(CipherFactory algorithm, byte[] key) {
		return algorithm.createRawCipher(key, false);
	}

	/**
	 * With lowLength 0 the key is only the 4-byte encoding of highLength; otherwise it is 8 bytes,
	 * so high 1 and low 2 give intToBytes(2) in bytes 0–3 and intToBytes(1) in bytes 4–7.
	 */
	static ContextFactory newCipherFromLengths(CipherFactory factory, int highLength, int lowLength, boolean checked) {
		if (0 == lowLength) {
			return factory.createCipher(ByteConverter.intToBytes(highLength), checked);
		} else {
			// low part in the first four bytes, high part in the last four
			byte[] arr = new byte[8];
			ArrayHelper.copy(ArrayUtils.wrap(ByteConverter.intToBytes(lowLength)), 0,
					ArrayUtils.wrap(arr), 0, 4);
			ArrayHelper.copy(ArrayUtils.wrap(ByteConverter.intToBytes(highLength)), 0,
					ArrayUtils.wrap(arr), 4, 4);
			return factory.createCipher(arr, checked);

		}
	}

	/**
	 * Transforms buffer in place, with output written over input at the same offset. A count of 0
	 * returns before any assertion runs.
	 */
	public static void processBlocks(ContextFactory algorithm, byte[] buffer, int offset, int count) {

		if (count == 0) {
			return;
		}

		// The count must be a whole number of blocks: with 16-byte blocks 48 passes but 40 fails.
		Assert.isTrue(count % algorithm.getInputBlockSize() == 0, "Incorrect block size.");
		Assert.isTrue(algorithm.getInputBlockSize() == algorithm.getOutputBlockSize(),
				"Different input and output blocks sizes.");

		// A transform that reports a different number of bytes than requested is treated as an
		// error instead of leaving a partly processed buffer unnoticed.
		if (count != algorithm.transformBlock(buffer, offset, count, buffer, offset)) {
			throw ExceptionFactory.createDefault();
		}
	}

	/**
	 * Advances one content node and requires node type 1; it throws if the reader is exhausted or
	 * the type differs.
	 */
	public static void checkEndElement(XmlReader reader) {
		checkStartElement(reader);
		if (reader.getNodeType() != 1) {
			throw ExceptionFactory.createDefault();
		}
	}

	public static void checkStartElement(XmlReader reader) {
		if (!reader.read()) {
			throw ExceptionFactory.createDefault();
		}
		// moveToContent skips non-content nodes so the later type and name checks see the next
		// real node.
		reader.moveToContent();
	}

	/**
	 * Advances, requires node type 1, then requires the given local name and namespace.
	 */
	public static void readAndCheckElement(XmlReader reader, String name, String ns) {
		checkEndElement(reader);
		checkElementNames(reader, name, ns);
	}

	/**
	 * An empty element has no closing node, so the reader only advances when the current element
	 * is non-empty, and then it must land on node type 15.
	 */
	public static void checkOptionalElement(XmlReader reader) {
		if (!reader.isEmptyElement()) {
			checkStartElement(reader);
			if (reader.getNodeType() != 15) {
				throw ExceptionFactory.createDefault();
			}
		}
	}

	/**
	 * The namespace is compared before the local name, and both must match exactly through
	 * StringHelper.areEqual.
	 */
	public static void checkElementNames(XmlReader reader, String name, String ns) {
		if (!(StringHelper.areEqual(reader.getNamespaceUri(), ns))) {
			throw ExceptionFactory.createDefault();
		}
		if (!(StringHelper.areEqual(reader.getLocalName(), name))) {
			throw ExceptionFactory.createDefault();
		}
	}
}
