package com.belvovio.comparison.internal.digest;

import com.belvovio.comparison.internal.runtime.ArrayCopier;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.UnsignedLong;

/**
 * Streaming digest over 64-byte blocks with eight 32-bit chaining words held in longs. Input is
 * buffered until a full block is available.
 */
public class Sha256Digest extends BlockHash
{

	/**
	 * Entries can carry bits above bit 31 after the additions in processBlock. Every read masks
	 * with 0xFFFFFFFFL, so any new use must mask too.
	 */
	private long[] hashState = new long[8];
	/**
	 * Bytes already passed to processBlock. This is a multiple of 64 until padMessage adds the
	 * buffered tail.
	 */
	private UnsignedLong messageLength;
	private byte[] buffer = new byte[64];
	/**
	 * Bytes waiting in buffer, from 0 to 63 between calls.
	 */
	private int bufferLength;
	private long[] schedule = new long[64];

	/**
	 * Standard constructor
	 */
	public Sha256Digest()
	{
		initialize();
	}

	/**
	 * Update the hash with the provided data.
	 * 
	 * @param input
	 *            The data to update into the hash.
	 * @param offset
	 *            starting offset in data.
	 * @param length
	 *            amount of data to write to the hash.
	 */
	@Override
	protected void absorb(byte[] input, int offset, int length)
	{
		// Set to 0x01 while data is being absorbed; digest sets it back to 0x00.
		state = 0x01;
		// if we have a partially filled block in the buffer...
		if (bufferLength != 0)
		{
			// if the supplied data doesn't fill the buffer, copy it into the
			// buffer and return.
			if (length < (64 - bufferLength))
			{
				ArrayCopier.copy(ArrayUtil.wrap(input), offset, ArrayUtil.wrap(buffer), bufferLength, length);
				bufferLength += length;
				return;
			}

			// fill the remaining unfilled space in the buffer with data so we
			// can process it.
			final int fill = 64 - bufferLength;
			// Example: with bufferLength 60 and length 10, this copies 4 bytes and processes the
			// block, and the remaining 6 are handled below.
			ArrayCopier.copy(ArrayUtil.wrap(input), offset, ArrayUtil.wrap(buffer), bufferLength, fill);

			// process the filled buffer
			processBlock(buffer, 0);

			// reset the buffer length
			bufferLength = 0;

			// jump over processed data
			offset += fill;
			length -= fill;
		}

		// process the supplied data until we run out of data to process.
		for (int i = 0; i < (length - (length % 64)); i += 64)
			processBlock(input, offset + i);

		// if there is non processed data left, but less than the size of a
		// block, place it in the buffer, and store the buffer data length.
		if (length % 64 != 0)
		{
			// The tail starts after the last whole block. For length 70 that is offset + 64, and 6
			// bytes are kept.
			ArrayCopier.copy(ArrayUtil.wrap(input), (length - (length % 64)) + offset, ArrayUtil.wrap(buffer), 0, length % 64);
			bufferLength = length % 64;
		}
	}

	/**
	 * Generate current hash value.
	 * 
	 * @return create a hash of all data inserted.
	 */
	@Override
	protected byte[] digest()
	{
		// init our digest array
		final byte[] digest = new byte[32];

		// pad our final block. The buffer pad calls
		// processBlock automatically.
		padMessage(buffer, 0, bufferLength);

		// copy our intermediate values into the digest.
		for (int i = 0; i < 8; i++)
		{
			// Each word is masked to 32 bits and written big-endian, so word i fills bytes 4i to
			// 4i+3.
			for (int j = 0; j < 4; j++)
				digest[(i * 4) + j] = (byte) (((hashState[i] & 0xFFFFFFFFL) >> (24 - (j * 8))));
		}

		state = 0x00;
		// return the hash.
		return digest;
	}

	/**
	 * Resets to scratch state for a new use - ready to process the
	 * first block.
	 */
	@Override
	public void initialize()
	{
		// The schedule is not cleared, because processBlock rewrites all 64 entries before reading
		// any of them.
		messageLength = new UnsignedLong("0");
		bufferLength = 0;

		// set to de facto standard initial hash values.
		hashState[0] = 0x6A09E667L;
		hashState[1] = 0xBB67AE85L;
		hashState[2] = 0x3C6EF372L;
		hashState[3] = 0xA54FF53AL;
		hashState[4] = 0x510E527FL;
		hashState[5] = 0x9B05688CL;
		hashState[6] = 0x1F83D9ABL;
		hashState[7] = 0x5BE0CD19L;
	}

	/**
	 * Compresses one block, so the caller must provide 64 readable bytes from inputOffset. It also
	 * adds 64 to messageLength.
	 */
	private void processBlock(byte[] inputBuffer, int inputOffset)
	{
		long a, b, c, d, e, f, g, h, t1, t2;
		long s0, s1;

		// act on 64 bytes at a time
		final long[] K = Sha2Constants.K256;
		final long[] W = schedule;

		// count the bytes of this block
		messageLength = UnsignedLong.add(messageLength, new UnsignedLong(String.valueOf(512 / 8)));

		// normalize the input into the schedule
		int i = 0;
		// Big-endian load of 16 words. The int can sign-extend when widened to long, which is why
		// later reads mask with 0xFFFFFFFFL.
		for (i = 0; i < 16; i++)
			W[i] = ((inputBuffer[(inputOffset + (4 * i))] & 0xFF) << 24) | ((inputBuffer[(inputOffset + (4 * i) + 1)] & 0xFF) << 16)
					| ((inputBuffer[(inputOffset + (4 * i) + 2)] & 0xFF) << 8) | (inputBuffer[(inputOffset + (4 * i) + 3)] & 0xFF);

		// process message lengths up to 64.
		for (i = 16; i < 64; i++)
		{
			// s0 uses rotations of 7 and 18 plus a shift of 3, and s1 uses 17 and 19 plus 10. Each
			// rotation is a right shift ORed with a masked left shift.
			s0 = ((((W[i - 15] & 0xFFFFFFFFL) >> 7) | ((W[i - 15] << 25) & 0xFFFFFFFFL)) ^ (((W[i - 15] & 0xFFFFFFFFL) >> 18) | ((W[i - 15] << 14) & 0xFFFFFFFFL)))
					^ ((W[i - 15] & 0xFFFFFFFFL) >> 3);
			s1 = (((((W[i - 2] & 0xFFFFFFFFL) >> 17) | ((W[i - 2] << 15) & 0xFFFFFFFFL)) ^ (((W[i - 2] & 0xFFFFFFFFL) >> 19) | ((W[i - 2] << 13) & 0xFFFFFFFFL))) ^ ((W[i - 2] & 0xFFFFFFFFL) >> 10));
			W[i] = (((s1 & 0xFFFFFFFFL) + (W[i - 7] & 0xFFFFFFFFL)) + (s0 & 0xFFFFFFFFL)) + (W[i - 16] & 0xFFFFFFFFL);
		}

		// initialize our buffer from the current hash state.
		a = hashState[0];
		b = hashState[1];
		c = hashState[2];
		d = hashState[3];
		e = hashState[4];
		f = hashState[5];
		g = hashState[6];
		h = hashState[7];

		// actual hash iteration.
		for (i = 0; i < 64; i++)
		{
			// Sums are not reduced here. Masking each operand on read keeps the arithmetic modulo
			// 2^32.
			s1 = (((((e & 0xFFFFFFFFL) >> 6) | ((e << 26) & 0xFFFFFFFFL)) ^ (((e & 0xFFFFFFFFL) >> 11) | ((e << 21) & 0xFFFFFFFFL))) ^ (((e & 0xFFFFFFFFL) >> 25) | ((e << 7) & 0xFFFFFFFFL)));
			t1 = (((((((h & 0xFFFFFFFFL) + s1) + (((e & 0xFFFFFFFFL) & (f & 0xFFFFFFFFL)) ^ (~(e & 0xFFFFFFFFL) & (g & 0xFFFFFFFFL)))) + (K[i] & 0xFFFFFFFFL)) + (W[i] & 0xFFFFFFFFL))));
			s0 = (((((((a & 0xFFFFFFFFL) >> 2) | ((a << 30) & 0xFFFFFFFFL)) ^ (((a & 0xFFFFFFFFL) >> 13) | ((a << 19) & 0xFFFFFFFFL))) ^ (((a & 0xFFFFFFFFL) >> 22) | ((a << 10) & 0xFFFFFFFFL))) & 0xFFFFFFFFL)
					+ (((((a & 0xFFFFFFFFL) & (b & 0xFFFFFFFFL)) ^ ((a & 0xFFFFFFFFL) & (c & 0xFFFFFFFFL))) ^ ((b & 0xFFFFFFFFL) & (c & 0xFFFFFFFFL)))));
			h = g;
			g = f;
			f = e;
			e = (d & 0xFFFFFFFFL) + (t1 & 0xFFFFFFFFL);
			d = c;
			c = b;
			b = a;
			a = (t1 & 0xFFFFFFFFL) + (s0 & 0xFFFFFFFFL);
		}

		// compute intermediate hash value.
		hashState[0] = (hashState[0] & 0xFFFFFFFFL) + (a & 0xFFFFFFFFL);
		hashState[1] = (hashState[1] & 0xFFFFFFFFL) + (b & 0xFFFFFFFFL);
		hashState[2] = (hashState[2] & 0xFFFFFFFFL) + (c & 0xFFFFFFFFL);
		hashState[3] = (hashState[3] & 0xFFFFFFFFL) + (d & 0xFFFFFFFFL);
		hashState[4] = (hashState[4] & 0xFFFFFFFFL) + (e & 0xFFFFFFFFL);
		hashState[5] = (hashState[5] & 0xFFFFFFFFL) + (f & 0xFFFFFFFFL);
		hashState[6] = (hashState[6] & 0xFFFFFFFFL) + (g & 0xFFFFFFFFL);
		hashState[7] = (hashState[7] & 0xFFFFFFFFL) + (h & 0xFFFFFFFFL);
	}

	/**
	 * Pads the buffered tail (length below 64) with 0x80, zeros and the 64-bit bit length, then
	 * processes one or two final blocks.
	 */
	private void padMessage(byte[] input, int offset, int length)
	{
		// insert the current length into the total message length
		final UnsignedLong messageNewLength = UnsignedLong.add(messageLength, new UnsignedLong(String.valueOf((length))));

		final UnsignedLong sze1 = new UnsignedLong(String.valueOf(512 / 8));
		// sze is the count of whole 64-byte blocks, so the subtraction below leaves the total
		// length mod 64.
		final Long sze = Long.valueOf(UnsignedLong.divide(messageNewLength, sze1).toString());
		// padSize brings the tail to 56 mod 64 and leaves 8 bytes for the length. 3 bytes give 53,
		// which is one block. 60 give -4, raised to 60, which is 128 bytes. 56 give 0, raised to
		// 64.
		int padSize = 56 - Integer.parseInt(UnsignedLong.subtract(messageNewLength, UnsignedLong.multiply(sze1, new UnsignedLong(sze.toString()))).toString());

		// if there is no room left for the length, pad into another block.
		if (padSize < 1)
			padSize += 64;

		final byte[] paddedInput = new byte[length + padSize + 8];

		// copy the original message into the padded block.
		for (int i = 0; i < length; i++)
			paddedInput[i] = input[i + offset];

		// append a byte to indicate the end of input. (0x80)
		paddedInput[length] = (byte) 0x80;

		// fill with zeros up to the point where we can tack on another integer.
		for (int i = (length + 1); i < (length + padSize); i++)
			paddedInput[i] = (byte) 0;

		// append the original message length
		appendLength(UnsignedLong.shiftLeft(messageNewLength, 3), paddedInput, length + padSize);

		// messageNewLength was computed before these calls, so the 64 they add to messageLength is
		// not part of the encoded length.
		processBlock(paddedInput, 0);

		// incase there's a dangling message block, process it.
		if ((length + padSize + 8) == 128)
		{
			// A second block exists only for tails of 56 to 63 bytes, where fewer than 9 bytes
			// were free.
			processBlock(paddedInput, 64);
		}
	}

	// writes a 64 bit value big-endian
	void appendLength(UnsignedLong messageLength, byte[] paddedMessage, int offset)
	{
		// Most significant byte first, from offset to offset + 7, so the caller must leave 8 bytes
		// free.
		paddedMessage[offset++] = (UnsignedLong.shiftRight(messageLength, 56)).byteValue();
		paddedMessage[offset++] = (UnsignedLong.shiftRight(messageLength, 48)).byteValue();
		paddedMessage[offset++] = (UnsignedLong.shiftRight(messageLength, 40)).byteValue();
		paddedMessage[offset++] = (UnsignedLong.shiftRight(messageLength, 32)).byteValue();
		paddedMessage[offset++] = (UnsignedLong.shiftRight(messageLength, 24)).byteValue();
		paddedMessage[offset++] = (UnsignedLong.shiftRight(messageLength, 16)).byteValue();
		paddedMessage[offset++] = (UnsignedLong.shiftRight(messageLength, 8)).byteValue();
		paddedMessage[offset++] = (messageLength).byteValue();
	}
}
