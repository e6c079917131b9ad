/*
 * Computes a 64-byte SHA-512 digest using UnsignedLong arithmetic. It follows the same flow as the
 * 384-bit variant: buffered 8-byte words, 16-word blocks, and lengths split between lengthLow and
 * lengthHigh. It differs in its starting chaining values, in writing out all eight state words,
 * and in building the round functions from small helper methods.
 */
package com.belvovio.comparison.internal.digest;

import com.belvovio.comparison.internal.runtime.UnsignedLong;

public class Sha512Digest extends Sha512Base
{
	private UnsignedLong wordMask = UnsignedLong.maxValue;
	private UnsignedLong lengthLow = new UnsignedLong("0");
	private UnsignedLong lengthHigh = new UnsignedLong("0");
	private byte[] buffer = new byte[8];
	private int bufferPos;
	private UnsignedLong stateA, stateB, stateC, stateD;
	private UnsignedLong stateE, stateF, stateG, stateH;
	private UnsignedLong[] schedule = new UnsignedLong[80];
	private int wordIndex;

	/**
	 * Constructor
	 */
	public Sha512Digest()
	{
		for (int i = 0; i < 80; i++)
		{
			schedule[i] = new UnsignedLong("0");
		}
		// The other fields already hold their starting values, so only the chaining words are
		// loaded.
		resetState(false);
	}

	private void resetState(boolean full)
	{
		stateA = new UnsignedLong("0x6a09e667f3bcc908L");
		stateB = new UnsignedLong("0xbb67ae8584caa73bL");
		stateC = new UnsignedLong("0x3c6ef372fe94f82bL");
		stateD = new UnsignedLong("0xa54ff53a5f1d36f1L");
		stateE = new UnsignedLong("0x510e527fade682d1L");
		stateF = new UnsignedLong("0x9b05688c2b3e6c1fL");
		stateG = new UnsignedLong("0x1f83d9abfb41bd6bL");
		stateH = new UnsignedLong("0x5be0cd19137e2179L");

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
		// Finish any partial word byte by byte, so that later direct reads start on a word
		// boundary.
		while (bufferPos != 0 && length > 0)
		{
			update(input[offset]);
			offset++;
			length--;
		}

		// More than eight bytes must remain, so a final exact word goes through update. The direct
		// bytes are counted here.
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
		carryLength();

		// This is safe after carryLength: lengthLow is below 2^61, so times eight it stays within
		// 64 bits.
		final UnsignedLong lengthLow = UnsignedLong.shiftLeft(this.lengthLow, 3); // convert from bytes to bits
		final UnsignedLong lengthHigh = this.lengthHigh;

		// The lengths above were captured before the padding bytes add to the count.
		update((byte) 0x80);

		while (bufferPos != 0)
		{
			update((byte) 0);
		}

		appendLength(lengthLow, lengthHigh);

		processBlock();

		// Eight state words of 8 bytes each give the full 64-byte result.
		final byte[] buf = new byte[8 * 8];
		writeWord(stateA, buf, 0);
		writeWord(stateB, buf, 8);
		writeWord(stateC, buf, 16);
		writeWord(stateD, buf, 24);
		writeWord(stateE, buf, 32);
		writeWord(stateF, buf, 40);
		writeWord(stateG, buf, 48);
		writeWord(stateH, buf, 56);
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
	 * Packs eight bytes big-endian into schedule[wordIndex], and runs processBlock when 16 words
	 * are filled.
	 */
	private void processWord(byte[] input, int inOff)
	{
		schedule[wordIndex++] = UnsignedLong.or(UnsignedLong.or(UnsignedLong.or(UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff] & 0xff)), 56), wordMask), UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(
				String.valueOf(input[inOff + 1] & 0xff)), 48), wordMask)), UnsignedLong.or(UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff + 2] & 0xff)), 40), wordMask), UnsignedLong.and(UnsignedLong.shiftLeft(
				new UnsignedLong(String.valueOf(input[inOff + 3] & 0xff)), 32), wordMask))), UnsignedLong.or(UnsignedLong.or(UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff + 4] & 0xff)), 24), wordMask),
				UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff + 5] & 0xff)), 16), wordMask)), UnsignedLong.or(UnsignedLong.and(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(input[inOff + 6] & 0xff)), 8), wordMask),
				UnsignedLong.and(new UnsignedLong(String.valueOf(input[inOff + 7] & 0xff)), wordMask)))) ;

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
	 * Keeps lengthLow within 61 bits; the bits above go into lengthHigh as whole multiples of
	 * 2^61.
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
	 * When slot 14 is already used, the current block runs first. The length then lands in the
	 * cleared schedule of a new block, high word in slot 14 and low word in slot 15.
	 */
	private void appendLength(UnsignedLong lengthLow, UnsignedLong lengthHigh)
	{
		if (wordIndex > 14)
			processBlock();

		schedule[14] = lengthHigh;
		schedule[15] = lengthLow;
	}

	/**
	 * Carries the count, expands the schedule, runs 80 rounds and folds the result into the state.
	 */
	private void processBlock()
	{
		carryLength();

		// Derives words 16 to 79 from earlier ones, each reduced to 64 bits by wordMask.
		for (int t = 16; t <= 79; t++)
			schedule[t] = UnsignedLong.and(UnsignedLong.add(UnsignedLong.add(smallSigma1(schedule[t - 2]), schedule[t - 7]), UnsignedLong.add(smallSigma0(schedule[t - 15]), schedule[t - 16])), wordMask);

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
			// The round constant and schedule word enter t1 together with h, Sigma1(e) and Ch(e,
			// f, g).
			final UnsignedLong t1 = UnsignedLong.and(UnsignedLong.add(UnsignedLong.add(UnsignedLong.add(h, bigSigma1(e)), UnsignedLong.add(ch(e, f, g), Sha2Constants.K512[t])), schedule[t]), wordMask);
			final UnsignedLong t2 = UnsignedLong.and(UnsignedLong.add(bigSigma0(a), maj(a, b, c)), wordMask);

			h = g;
			g = f;
			f = e;
			e = UnsignedLong.and(UnsignedLong.add(d, t1), wordMask);
			d = c;
			c = b;
			b = a;
			a = UnsignedLong.and(UnsignedLong.add(t1, t2), wordMask);
		}

		// These sums carry into the next block and are what digest writes out.
		stateA = UnsignedLong.and(UnsignedLong.add(stateA, a), wordMask);
		stateB = UnsignedLong.and(UnsignedLong.add(stateB, b), wordMask);
		stateC = UnsignedLong.and(UnsignedLong.add(stateC, c), wordMask);
		stateD = UnsignedLong.and(UnsignedLong.add(stateD, d), wordMask);
		stateE = UnsignedLong.and(UnsignedLong.add(stateE, e), wordMask);
		stateF = UnsignedLong.and(UnsignedLong.add(stateF, f), wordMask);
		stateG = UnsignedLong.and(UnsignedLong.add(stateG, g), wordMask);
		stateH = UnsignedLong.and(UnsignedLong.add(stateH, h), wordMask);

		// Restarts slot filling and zeroes every slot, so an unfilled final block reads zeros.
		wordIndex = 0;
		for (int i = 0; i != schedule.length; i++)
		{
			schedule[i] = new UnsignedLong("0");
		}
	}

	/**
	 * Rotates right by n, for n from 1 to 63. Bits shifted out on the right reappear at the top
	 * through the left shift by 64 - n, and the mask cuts the overflow.
	 */
	private UnsignedLong rotr(UnsignedLong x, int n)
	{
		return UnsignedLong.and(UnsignedLong.or(UnsignedLong.shiftRight(x, n), UnsignedLong.shiftLeft(x, 64 - n)), wordMask);
	}

	/**
	 * Xor with wordMask is the 64-bit complement of x, so each result bit comes from y where x has
	 * a 1 and from z where x has a 0.
	 */
	private UnsignedLong ch(UnsignedLong x, UnsignedLong y, UnsignedLong z)
	{
		return UnsignedLong.xor(UnsignedLong.and(x, y), UnsignedLong.and(UnsignedLong.xor(x, wordMask), z));
	}

	/**
	 * Each result bit is 1 when at least two of the three inputs have a 1 there.
	 */
	private UnsignedLong maj(UnsignedLong x, UnsignedLong y, UnsignedLong z)
	{
		return UnsignedLong.xor(UnsignedLong.xor(UnsignedLong.and(x, y), UnsignedLong.and(x, z)), UnsignedLong.and(y, z));
	}

	/**
	 * Rotations by 28, 34 and 39, used on a in each round.
	 */
	private UnsignedLong bigSigma0(UnsignedLong x)
	{
		return UnsignedLong.xor(UnsignedLong.xor(rotr(x, 28), rotr(x, 34)), rotr(x, 39));
	}

	private UnsignedLong bigSigma1(UnsignedLong x)
	{
		return UnsignedLong.xor(UnsignedLong.xor(rotr(x, 14), rotr(x, 18)), rotr(x, 41));
	}

	/**
	 * Used on W[t-15] when expanding the schedule.
	 */
	private UnsignedLong smallSigma0(UnsignedLong x)
	{
		return UnsignedLong.xor(UnsignedLong.xor(rotr(x, 1), rotr(x, 8)), UnsignedLong.shiftRight(x, 7));
	}

	/**
	 * Used on W[t-2] when expanding the schedule.
	 */
	private UnsignedLong smallSigma1(UnsignedLong x)
	{
		return UnsignedLong.xor(UnsignedLong.xor(rotr(x, 19), rotr(x, 61)), UnsignedLong.shiftRight(x, 6));
	}
}
