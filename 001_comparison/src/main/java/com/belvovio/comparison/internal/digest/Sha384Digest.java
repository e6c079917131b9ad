/*
 * Computes a 48-byte SHA-384 digest, doing the 64-bit arithmetic through UnsignedLong objects.
 * Input bytes are gathered eight at a time, and processWord packs each group big-endian into the
 * next schedule slot. Once 16 slots are filled, processBlock mixes them into the eight chaining
 * words and clears the schedule. The byte count is split across lengthLow and lengthHigh. digest
 * pads the message, stores the bit length in slots 14 and 15, runs the last block, writes out six
 * of the eight state words and then resets the object.
 */
package com.belvovio.comparison.internal.digest;

import com.belvovio.comparison.internal.runtime.UnsignedLong;

public class Sha384Digest extends Sha384Base
{
	/**
	 * All 64 bits set: and-ing with it keeps a shift or sum within 64 bits, and xor with it flips
	 * every bit.
	 */
	private UnsignedLong wordMask = UnsignedLong.maxValue;
	/**
	 * Bytes counted so far. carryLength moves anything above 61 bits into lengthHigh so that
	 * lengthLow times eight still fits in 64 bits.
	 */
	private UnsignedLong lengthLow = new UnsignedLong("0");
	private UnsignedLong lengthHigh = new UnsignedLong("0");
	private byte[] buffer = new byte[8];
	private int bufferPos;
	private UnsignedLong stateA, stateB, stateC, stateD;
	private UnsignedLong stateE, stateF, stateG, stateH;
	/**
	 * Slots 0 to 15 take the block's words and slots 16 to 79 are derived in processBlock;
	 * wordIndex is the next slot to fill.
	 */
	private UnsignedLong[] schedule = new UnsignedLong[80];
	private int wordIndex;

	/**
	 * Constructor
	 */
	public Sha384Digest()
	{
		for (int i = 0; i < 80; i++)
		{
			schedule[i] = new UnsignedLong("0");
		}
		// Only the chaining values need loading here, since the counters, buffer and schedule
		// already start at zero.
		resetState(false);
	}

	private void resetState(boolean full)
	{
		stateA = new UnsignedLong("0xcbbb9d5dc1059ed8L");
		stateB = new UnsignedLong("0x629a292a367cd507L");
		stateC = new UnsignedLong("0x9159015a3070dd17L");
		stateD = new UnsignedLong("0x152fecd8f70e5939L");
		stateE = new UnsignedLong("0x67332667ffc00b31L");
		stateF = new UnsignedLong("0x8eb44a8768581511L");
		stateG = new UnsignedLong("0xdb0c2e0d64f98fa7L");
		stateH = new UnsignedLong("0x47b5481dbefa4fa4L");

		if (full)
		{
			lengthLow = new UnsignedLong("0");
			lengthHigh = new UnsignedLong("0");
			bufferPos = 0;

			for (int i = 0; i < buffer.length; i++)
			{
				buffer[i] = 0;
			}

			wordIndex = 0;

			for (int i = 0; i != schedule.length; i++)
			{
				schedule[i] = new UnsignedLong("0");
			}
		}
	}

	/**
	 * Reset the message digest to the original state. This causes all state data to be lost, and
	 * any partial message block in the buffer to be discarded.
	 */
	@Override
	public void initialize()
	{
		resetState(true);
	}

	/**
	 * Update the hash with the provided data.
	 * 
	 * @param input
	 *            buffer containing message bytes to process.
	 * @param offset
	 *            offset index at which to start processing.
	 * @param length
	 *            number of bytes to process.
	 */
	@Override
	protected void absorb(byte[] input, int offset, int length)
	{
		// Top up a partly filled word first. For example, with bufferPos 3 and length 10, five
		// bytes pass through update and complete the word, leaving five.
		while (bufferPos != 0 && length > 0)
		{
			update(input[offset]);
			offset++;
			length--;
		}

		// The strict test sends a final exact word through update instead. Bytes read directly are
		// counted here because processWord does not count.
		while (length > buffer.length)
		{
			processWord(input, offset);
			offset += buffer.length;
			length -= buffer.length;
			lengthLow = UnsignedLong.add(lengthLow, new UnsignedLong(String.valueOf((buffer.length))));
		}

		while (length > 0)
		{
			update(input[offset]);
			offset++;
			length--;
		}
	}

	/**
	 * Finish up the hash operation and reset the digest.
	 * 
	 * @return the unsigned hash value produced by the digest's computation.
	 */
	@Override
	protected byte[] digest()
	{
		// The byte count is lengthHigh * 2^61 + lengthLow, so the bit count's high word is
		// lengthHigh itself. After the carry, lengthLow * 8 fits in its low word.
		carryLength();

		final UnsignedLong lengthLow = UnsignedLong.shiftLeft(this.lengthLow, 3); // convert from bytes to bits
		final UnsignedLong lengthHigh = this.lengthHigh;

		// The lengths are captured first because update also counts the marker and padding bytes.
		update((byte) 0x80);

		// If the 0x80 byte completed a word, bufferPos is already 0 and no zeros are added.
		while (bufferPos != 0)
		{
			update((byte) 0);
		}

		appendLength(lengthLow, lengthHigh);

		processBlock();

		// 48 bytes is six 64-bit words, so stateG and stateH are not written out.
		final byte[] buf = new byte[48];
		writeWord(stateA, buf, 0);
		writeWord(stateB, buf, 8);
		writeWord(stateC, buf, 16);
		writeWord(stateD, buf, 24);
		writeWord(stateE, buf, 32);
		writeWord(stateF, buf, 40);
		initialize();

		return buf;
	}

	private void update(byte input)
	{
		buffer[bufferPos++] = input;

		if (bufferPos == buffer.length)
		{
			processWord(buffer, 0);
			bufferPos = 0;
		}

		lengthLow = UnsignedLong.increment(lengthLow);
	}

	/**
	 * The sixteenth word, which makes a 128-byte block, triggers processBlock, and processBlock
	 * sets wordIndex back to 0.
	 */
	private void processWord(byte[] input, int inOff)
	{
		// assemble a big-endian 64 bit word from eight bytes
		schedule[wordIndex++] = UnsignedLong.or(UnsignedLong.or(UnsignedLong.or(UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff] & 0xff)), 56), wordMask), UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(
				String.valueOf(input[inOff + 1] & 0xff)), 48), wordMask)), UnsignedLong.or(UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff + 2] & 0xff)), 40), wordMask), UnsignedLong.and(UnsignedLong.shiftLeft(
				new UnsignedLong(String.valueOf(input[inOff + 3] & 0xff)), 32), wordMask))), UnsignedLong.or(UnsignedLong.or(UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff + 4] & 0xff)), 24), wordMask),
				UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff + 5] & 0xff)), 16), wordMask)), UnsignedLong.or(UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff + 6] & 0xff)), 8), wordMask),
				UnsignedLong.and(new UnsignedLong(String.valueOf(input[inOff + 7] & 0xff)), wordMask))));

		if (wordIndex == 16)
			processBlock();
	}

	private void writeWord(UnsignedLong word, byte[] output, int outOff)
	{
		output[outOff] = (UnsignedLong.shiftRight(word, 56)).byteValue();
		output[outOff + 1] = (UnsignedLong.shiftRight(word, 48)).byteValue();
		output[outOff + 2] = (UnsignedLong.shiftRight(word, 40)).byteValue();
		output[outOff + 3] = (UnsignedLong.shiftRight(word, 32)).byteValue();
		output[outOff + 4] = (UnsignedLong.shiftRight(word, 24)).byteValue();
		output[outOff + 5] = (UnsignedLong.shiftRight(word, 16)).byteValue();
		output[outOff + 6] = (UnsignedLong.shiftRight(word, 8)).byteValue();
		output[outOff + 7] = (word).byteValue();
	}

	/**
	 * Example: a lengthLow of 0x2000000000000005 adds 1 to lengthHigh and leaves lengthLow at 5.
	 */
	private void carryLength()
	{
		// carry the overflow of the byte count into the high word
		if (UnsignedLong.greaterThan(lengthLow, new UnsignedLong("0x1fffffffffffffffL")))
		{
			lengthHigh = UnsignedLong.add(lengthHigh, UnsignedLong.shiftRight(lengthLow, 61));
			lengthLow = UnsignedLong.and(lengthLow, new UnsignedLong("0x1fffffffffffffffL"));
		}
	}

	/**
	 * A wordIndex above 14 means slot 14 is already taken. That block is run first with slot 15
	 * still zero, and the length goes into a fresh, cleared block.
	 */
	private void appendLength(UnsignedLong lengthLow, UnsignedLong lengthHigh)
	{
		if (wordIndex > 14)
			processBlock();

		schedule[14] = lengthHigh;
		schedule[15] = lengthLow;
	}

	private void processBlock()
	{
		final UnsignedLong[] W = schedule;
		final UnsignedLong[] K = Sha2Constants.K512;

		carryLength();

		// Each new word is smallSigma1 of W[t-2] (rotate right 19 and 61, shift right 6), plus
		// W[t-7], plus smallSigma0 of W[t-15] (rotate right 1 and 8, shift right 7), plus W[t-16].
		for (int t = 16; t <= 79; t++)
		{
			W[t] = UnsignedLong.and(UnsignedLong.add(UnsignedLong.add(UnsignedLong.and(UnsignedLong.xor(UnsignedLong.xor(UnsignedLong.or(UnsignedLong.shiftRight(W[t - 2], 19), UnsignedLong.and(UnsignedLong.shiftLeft(W[t - 2], 45), wordMask)), UnsignedLong.or(
					UnsignedLong.shiftRight(W[t - 2], 61), UnsignedLong.and(UnsignedLong.shiftLeft(W[t - 2], 3), wordMask))), UnsignedLong.shiftRight(W[t - 2], 6)), wordMask), W[t - 7]), UnsignedLong.add(UnsignedLong.and(UnsignedLong.xor(UnsignedLong
					.xor(UnsignedLong.or(UnsignedLong.shiftRight(W[t - 15], 1), UnsignedLong.and(UnsignedLong.shiftLeft(W[t - 15], 63), wordMask)), UnsignedLong.or(UnsignedLong.shiftRight(W[t - 15], 8), UnsignedLong.and(UnsignedLong.shiftLeft(W[t - 15], 56),
					wordMask))), UnsignedLong.shiftRight(W[t - 15], 7)), wordMask), W[t - 16])), wordMask);
		}

		UnsignedLong a = stateA;
		UnsignedLong b = stateB;
		UnsignedLong c = stateC;
		UnsignedLong d = stateD;
		UnsignedLong e = stateE;
		UnsignedLong f = stateF;
		UnsignedLong g = stateG;
		UnsignedLong h = stateH;

		for (int t = 0; t <= 79; t++)
		{
			// T1 = h + Sigma1(e) (rotate right 14, 18, 41) + Ch(e, f, g) + K[t] + W[t]. Xor with
			// wordMask complements e, so Ch takes f's bits where e is 1 and g's bits where e is 0.
			final UnsignedLong T1 = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(UnsignedLong.xor(UnsignedLong.xor(UnsignedLong.or(UnsignedLong.shiftRight(e, 14), UnsignedLong.and(UnsignedLong.shiftLeft(e, 50),
					wordMask)), UnsignedLong.or(UnsignedLong.shiftRight(e, 18), UnsignedLong.and(UnsignedLong.shiftLeft(e, 46), wordMask))), UnsignedLong.or(UnsignedLong.shiftRight(e, 41), UnsignedLong.and(UnsignedLong.shiftLeft(e, 23), wordMask))),
					wordMask), UnsignedLong.add(UnsignedLong.add(h, UnsignedLong.xor(UnsignedLong.and(UnsignedLong.and(e, wordMask), UnsignedLong.and(f, wordMask)), UnsignedLong.and(UnsignedLong.xor(e, wordMask), g))), UnsignedLong.add(UnsignedLong.and(K[t], wordMask), UnsignedLong.and(W[t],
					wordMask)))), wordMask);

			// T2 = Sigma0(a) (rotate right 28, 34, 39) + Maj(a, b, c). Maj sets each bit to the
			// value that at least two of a, b and c hold.
			final UnsignedLong T2 = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(UnsignedLong.xor(UnsignedLong.xor(UnsignedLong.or(UnsignedLong.shiftRight(a, 28), UnsignedLong.and(UnsignedLong.shiftLeft(a, 36), wordMask)), UnsignedLong.or(UnsignedLong
					.shiftRight(a, 34), UnsignedLong.and(UnsignedLong.shiftLeft(a, 30), wordMask))), UnsignedLong.or(UnsignedLong.shiftRight(a, 39), UnsignedLong.and(UnsignedLong.shiftLeft(a, 25), wordMask))), wordMask), UnsignedLong.xor(UnsignedLong.xor(
					UnsignedLong.and(UnsignedLong.and(a, wordMask), UnsignedLong.and(b, wordMask)), UnsignedLong.and(UnsignedLong.and(a, wordMask), UnsignedLong.and(c, wordMask))), UnsignedLong.and(UnsignedLong.and(b, wordMask), UnsignedLong.and(c, wordMask)))), wordMask);

			h = g;
			g = f;
			f = e;
			e = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(d, wordMask), UnsignedLong.and(T1, wordMask)), wordMask);
			d = c;
			c = b;
			b = a;
			a = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(T1, wordMask), UnsignedLong.and(T2, wordMask)), wordMask);
		}

		stateA = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(a, wordMask), UnsignedLong.and(stateA, wordMask)), wordMask);
		stateB = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(b, wordMask), UnsignedLong.and(stateB, wordMask)), wordMask);
		stateC = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(c, wordMask), UnsignedLong.and(stateC, wordMask)), wordMask);
		stateD = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(d, wordMask), UnsignedLong.and(stateD, wordMask)), wordMask);
		stateE = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(e, wordMask), UnsignedLong.and(stateE, wordMask)), wordMask);
		stateF = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(f, wordMask), UnsignedLong.and(stateF, wordMask)), wordMask);
		stateG = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(g, wordMask), UnsignedLong.and(stateG, wordMask)), wordMask);
		stateH = UnsignedLong.and(UnsignedLong.add(UnsignedLong.and(h, wordMask), UnsignedLong.and(stateH, wordMask)), wordMask);

		// The zeroed slots are what appendLength and the final block rely on when fewer than 16
		// words arrive.
		wordIndex = 0;
		for (int i = 0; i != W.length; i++)
		{
			W[i] = new UnsignedLong("0");
		}
	}
}
