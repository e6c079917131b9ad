/*
 * Decodes a byte array into a growing output list. Call decode once, then toByteArray. The first
 * input byte must be 1. After it comes a run of blocks, each starting with a two-byte header that
 * gives the block length and a compressed flag. Uncompressed blocks copy raw bytes. Compressed
 * blocks hold groups of one flag byte followed by up to eight tokens, each either a literal byte
 * or a two-byte back-reference into output already produced. The position, block bounds, flags and
 * outputSize fields carry state between the private methods, so those methods depend on the order
 * in which decode calls them.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.arrays.Primitives;
import com.belvovio.comparison.internal.layout5.core.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.lang.ArrayCopy;
import com.belvovio.comparison.internal.layout5.core.lang.Formatter2;
import com.belvovio.comparison.internal.layout5.core.util.Iterables;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

class LzDecompressor {

	private byte[] input;
	private int inputLength;
	private ItemCollection<Byte> output = new ItemCollection<>();
	/**
	 * Running count of output bytes; kept equal to output.size() as each decoding step adds bytes.
	 */
	private int outputSize;
	private int tokenStart;
	/**
	 * outputSize when the current block began. computeDistanceBits measures distance from this
	 * point.
	 */
	private int blockStart;
	private int blockEnd;
	private byte flags;
	private int position;

	LzDecompressor(byte[] bytes) {
		inputLength = bytes.length;
		input = bytes;
	}

	/**
	 * Copies one byte at a time from the output itself, so a run longer than its distance repeats
	 * recent bytes. For example, offset 1 and length 4 write the last byte four more times.
	 */
	private void copyRun(int position, int length) {
		for (int i = 1; i <= length; i++) {
			output.addItem(output.get(position));
			position++;
		}
	}

	private int[] computeDistanceBits() {
		// Bytes produced so far in the current block. The split between length bits and offset
		// bits in a token depends on this value.
		int offset = outputSize - blockStart;
		int offsetBits;

		double log2OfOffset = Formatter2.pow(offset, 2.0);
		double truncLog2OfOffset = Formatter2.floor(log2OfOffset);
		if (log2OfOffset - truncLog2OfOffset > 0) {
			// offsetBits comes from Iterables.bitLength of the floored Formatter2.pow(offset, 2.0)
			// result, plus one when that result had a fractional part.
			offsetBits = Iterables.bitLength(Double.valueOf(truncLog2OfOffset), 14) + 1;
		} else {
			offsetBits = Iterables.bitLength(Double.valueOf(truncLog2OfOffset), 14);
		}

		// At least 4 offset bits. With exactly 4, bits[0] is 0x0FFF, so the low 12 bits carry the
		// length and the top 4 bits carry the offset.
		offsetBits = (offsetBits > 4) ? offsetBits : 4;
		int offsetMask = 65535 >> offsetBits;
		int lengthMask = ~offsetMask;

		return new int[]{offsetMask, lengthMask, offsetBits};
	}


	final void decode() {
		// The input must start with byte 1; anything else throws LicenseException.
		if (input[position] != 1) {
			throw new LicenseException();
		}

		position++;

		// Each pass decodes one block starting at the current position. decodeBlock moves position
		// to the block end, or to inputLength to stop the loop.
		while (position < inputLength - 1) {
			tokenStart = position;
			decodeBlock();
		}
	}

	private void decodeBlock() {
		int blockLength = readLength(ArrayCopy.asItemAccess(ArrayCopy.box(input)), tokenStart);

		// A declared length longer than the remaining input ends decoding silently by jumping
		// position to the end.
		if (blockLength > inputLength - tokenStart) {
			position = inputLength;
			return;
		}

		boolean compressed = isBackReference(ArrayCopy.asItemAccess(ArrayCopy.box(input)), tokenStart);
		blockStart = outputSize;
		// Block end is clamped to the input length.
		blockEnd = (inputLength < tokenStart + blockLength) ? inputLength : tokenStart + blockLength;

		// Skips the two header bytes.
		position = tokenStart + 2;

		if (compressed) {
			while (position < blockEnd) {
				decodeFlagged();
			}
		} else {
			copyLiterals();
		}
	}

	private void copyLiterals() {
		int copiedCount = 0;

		// Copies up to 4096 bytes, limited by the input end rather than by blockEnd.
		while (copiedCount < 4096 && position < inputLength) {
			output.addItem(input[position++]);
			copiedCount++;
		}

		outputSize += copiedCount;
	}

	private void decodeFlagged() {
		flags = input[position];
		position++;

		// A flag byte at the very end of the block ends the block with no tokens.
		if (position >= blockEnd) {
			return;
		}

		// Flag bits are used low to high, one per token: bit 0 decides the first token, bit 7 the
		// eighth.
		for (int i = 0; i <= 7; i++) {
			if (position >= blockEnd) {
				break;
			}
			decodeToken(i);
		}
	}

	private void decodeToken(int index) {
		if (getFlagBit(index) == 0) {
			output.addItem(input[position]);
			outputSize++;
			position++;
		} else {
			// A back-reference needs two more bytes; if they are missing, LicenseException is
			// thrown.
			if (position + 1 >= inputLength) {
				throw new LicenseException();
			}
			byte tokenLow = input[position++];
			byte tokenHigh = input[position++];
			int offset = 0;
			int length = 0;

			int[] lengthArray = {0};
			int[] offsetArray = {0};
			decodeOffsetLength(tokenLow, tokenHigh, lengthArray, offsetArray);

			length = lengthArray[0];
			offset = offsetArray[0];

			// A distance reaching back before the start of output throws LicenseException.
			if (offset > outputSize) {
				throw new LicenseException();
			}

			copyRun(outputSize - offset, length);
			outputSize += length;
		}
	}

	private int getFlagBit(int index) {
		// Masks the flags to an unsigned value so that bit 7 reads correctly from a negative byte.
		int unsignedFlags = flags & 0xFF;
		return (unsignedFlags >> index) & 1;
	}

	private boolean isBackReference(ItemAccess<Byte> bytes, int offset) {
		// The compressed flag is the top bit of the second header byte.
		byte compressBit = (byte) ((bytes.get(offset + 1).byteValue() & 0xFF) & 0x80);
		return (compressBit & 0xFF) == 128;
	}

	private int readLength(ItemAccess<Byte> bytes, int offset) {
		byte low = bytes.get(offset).byteValue();
		// Only the low four bits of the second header byte count toward the length; its top bit is
		// the compressed flag.
		byte high = (byte) ((bytes.get(offset + 1).byteValue()) & 0xFF & 0x0F);

		byte[] lengthBytes = {low, high};
		int rawLength = (int) BinaryValueConverter.readUnsignedLong(lengthBytes, 0, 2);
		// The stored value is three less than the block length, so a raw 0 means 3 bytes.
		return (rawLength & 0xFFFF) + 3;
	}

	final byte[] toByteArray() {
		return Primitives.toPrimitive(output.toArray(new Byte[0]));
	}

	private void decodeOffsetLength(byte token1, byte token2, int[] length, int[] offset) {
		// The second token byte is the high byte. For example, bytes 0x03 then 0x10 with 4 offset
		// bits give 0x1003, so length is (0x003)+3 = 6 and offset is (0x1000 >> 12)+1 = 2.
		int integer = ((token2 & 0xFF) << 8) + (token1 & 0xFF);
		int[] bits = computeDistanceBits();

		length[0] = (integer & bits[0]) + 3;
		offset[0] = ((integer & bits[1]) >> (16 - bits[2])) + 1;
	}
}
