package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.base.MathUtils;

// Base64 decoder
class Base64Decoder extends Transformer2 implements Cloneable {

	private int bitIndex; // state: index of the next pending byte within the 24-bit buffer

	private long buffer; // state: bits of the characters decoded so far

	private int pending; // state: number of unwritten bytes

	private int charCount; // the stream characters buffered so far.

	/**
	 * Creates a copy of this instance.
	 *
	 */
	@Override
	final Transformer2 copy() {
		Transformer2 clone = (Transformer2) cloneState();
		return clone;
	}

	/**
	 * Decodes a portion of the message with Base64.
	 *
	 * @param input Encoded data.
	 * @param inputOffset Input offset.
	 * @param inputLength Length of the input.
	 * @param output Buffer to place decoded data into.
	 * @param outputOffset Output offset.
	 * @param outputLength Space available in the output.
	 * @param flush Flush.
	 * @param cursor Cursor.
	 */
	@Override
	final void transform(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset,
			int outputLength, boolean flush, TransformCursor cursor) {
		copyBytes(input, inputOffset, inputLength, output, outputOffset, outputLength);
		cursor.advanceInput(inputOffset);
		cursor.advanceOutput(outputOffset);

		int limit = inputOffset + inputLength;
		int padChars = 0;
		int count;
		//
		// First check to see if we have any outstanding overflow from a
		// previous
		// call.
		if (pending != 0) {
			count = MathUtils.min(outputLength, pending);
			for (int i = 0; i < count; i++)
				output[outputOffset++] = (byte) (buffer >> ((2 - bitIndex) * 8));
			outputLength -= count;
			pending -= count;
			if (pending > 0) {
				cursor.advanceInput(0);
				cursor.advanceOutput(count);
				cursor.setFinished(false);
				return;
			}
		}

		while (inputOffset < limit || flush) {

			// pack bytes into the state int until we have 4
			// or are out of bytes to decode
			while (inputOffset < limit && charCount < 4) {
				byte b = input[inputOffset];

				if (b == '=' || ((int) b & 0xFF) >= Transformer2.Base64Alphabet.decodeTable.length) {
					if (((int) b & 0xFF) == '=') {
						// padding: shift in zero bits
						buffer <<= 6;
						padChars++;
						charCount++;
					}
				} else {
					b = Transformer2.Base64Alphabet.decodeTable[(int) b & 0xFF];

					if (((int) b & 0xFF) < 0x40) {
						buffer = (buffer << 6) | ((int) b & 0xFF);
						charCount++;
					}
				}

				inputOffset++;
			}

			// if we have 4, write the data to the output
			if (charCount == 4 && outputLength > 2) {
				// write salient bits from 24bit buffer
				output[outputOffset] = (byte) (buffer >> 16);
				outputLength--;
				outputOffset++;
				if (padChars < 2) {
					output[outputOffset] = (byte) (buffer >> 8);
					outputLength--;
					outputOffset++;
				}
				if (padChars < 1) {
					output[outputOffset] = (byte) buffer;
					outputLength--;
					outputOffset++;
				}

				padChars = 0;
				charCount = 0;
				continue;
			} else if (charCount == 4 || flush) {

				// ensure any data we have is written out
				if (flush && charCount < 4)
					buffer <<= (4 - charCount) * 6;
				pending = charCount > 0 ? charCount - 1 : 0;

				// write out as many bytes as we can
				for (bitIndex = 0; pending > 0 && outputLength > 0; bitIndex++) {
					output[outputOffset++] = (byte) (buffer >> ((2 - bitIndex) * 8));
					outputLength--;
					pending--;
				}

				// save the overflow for any not transferred in this pass
				charCount = 0;
			}

			break;
		}
		// We set finished to true if the input buffer is exhausted and there
		// is no leftover data in the output buffer waiting to be flushed.
		cursor.advanceOutput(outputOffset - cursor.getOutputStart());
		cursor.advanceInput(inputOffset - cursor.getInputStart());
		cursor.setFinished(inputOffset == limit && (pending == 0) && (charCount == 0));
	}

	/**
	 * Resets the decoder state.
	 */
	@Override
	final void reset() {
		pending = bitIndex = 0;
		buffer = 0;
		charCount = 0;
	}

	/**
	 * Clones the current state of the decoder.
	 *
	 */
	protected Object cloneState() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			// Should never happen
			throw new IllegalStateException(e);
		}
	}
}
