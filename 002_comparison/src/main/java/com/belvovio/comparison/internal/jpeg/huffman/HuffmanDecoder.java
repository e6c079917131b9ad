package com.belvovio.comparison.internal.jpeg.huffman;

import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.DecoderContext;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.HuffmanTable;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.SegmentList;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.SegmentReader;
import com.belvovio.comparison.internal.core.port.system.drawing.imaging.fileformats.raster.common.streams.jpeg.codec.tables.JpegConstants;

/**
 * The Class, responsible for Huffman decoding.
 */
public abstract class HuffmanDecoder {
	/**
	 * Decoder context.
	 */
	protected DecoderContext context;

	/**
	 * Context bit reader.
	 */
	protected final SegmentReader bitReader;

	/**
	 * Currently decoded coefficients.
	 */
	protected int[] coefficients;

	/**
	 * Negative coefficients masks.
	 */
	private static final int[] negativeMasks = {0,-1,-3,-7,-15,-31,-63,-127,-255,-511,-1023,-2047,-4095,-8191,-16383,-32767};
	
	/**
	 * Powers of 2.
	 */
	private static final int[] powersOfTwo = {0,1,2,4,8,16,32,64,128,256,512,1024,2048,4096,8192,16384};

	/**
	 * Initializes a new instance of the Huffman JPEG decoder class.
	 * 
	 * @param context Context for the decoder.
	 */
	protected HuffmanDecoder(DecoderContext context) {
		this.context = context;
		bitReader = context.getBitReader();
		// Sized by the component maximum.
		coefficients = new int[JpegConstants.MAX_COMPONENTS];
	}

	/**
	 * Gets Context associated with the decoder.
	 */
	public DecoderContext getContext() {
		return this.context;
	}

	/**
	 * Reseting decoder state.
	 */
	public abstract void reset();

	/**
	 * Decode Huffman symbol from the bit data.
	 * 
	 * @param table Table with Huffman codes.
	 * @param x Decoded symbol.
	 * @param bitBuffer Buffer with bits.
	 * @return Whether symbol was decoded successfully.
	 */
	public boolean decodeSymbol(HuffmanTable table, int[] x, BitBufferState[] bitBuffer) {
		int startLength = 0;
		boolean lookaheadUnavailable = false;
		// The fast path needs LOOKAHEAD_BITS bits in the buffer.
		if (bitBuffer[0].bitCount < JpegConstants.LOOKAHEAD_BITS) {
			if (!fillBitBuffer(bitBuffer, 0)) {
				x[0] = -1;
				return false;
			}

			// Too few bits for the lookahead table: decode bit by bit from length 1
			if (bitBuffer[0].bitCount < JpegConstants.LOOKAHEAD_BITS) {
				startLength = 1;
				lookaheadUnavailable = true;
			}
		}

		if (!lookaheadUnavailable) {
			// Index into the lookahead table built from the next LOOKAHEAD_BITS bits.
			int index = peekBits(JpegConstants.LOOKAHEAD_BITS, bitBuffer[0].snapshot());
			int fastLength;
			// A length of 0 means the code is longer than the lookahead width.
			if ((fastLength = table.getFastLengths()[index]) != 0) {
				int[] bitCount = { bitBuffer[0].bitCount };
				consumeCode(fastLength, bitCount);
				bitBuffer[0].bitCount = bitCount[0];

				x[0] = table.getFastSymbols()[index];
				return true;
			}

			// Codes up to LOOKAHEAD_BITS long are already ruled out, so the search continues at
			// the next length.
			startLength = JpegConstants.LOOKAHEAD_BITS + 1;
		}

		x[0] = decodeHuffman(bitBuffer, table, startLength);
		if (x[0] < 0) {
			return false;
		}

		return true;
	}

    /**
	 * Decode symbol with a certain code size from the bit buffer, using standard Huffman decoding.
	 * 
	 * @param bitBuffer The source buffer.
	 * @param table The Huffman table.
	 * @param startLength Code size to read, if known.
	 * @return Decoded symbol.
	 */
	protected int decodeHuffman(BitBufferState[] bitBuffer, HuffmanTable table, int startLength) {
		int length = startLength;
		if (!ensureBits(length, bitBuffer)) {
			return -1;
		}

		int code = readBits(length, bitBuffer);
		// Canonical codes: the code is lengthened one bit at a time until it fits within maxCodes
		// for its length.
		while (code > table.getMaxCodes()[length]) {
			code = code << 1;
			if (!ensureBits(1, bitBuffer)) {
				return -1;
			}

			code |= readBits(1, bitBuffer);
			length++;
		}

		// If no code of 16 bits or fewer matches, symbol 0 is returned instead of a failure.
		if (length > 16) {
			return 0;
		}

		return table.getSymbols()[code + table.getValueOffsets()[length]] & 0xff;
	}

	/**
	 * Decodes block of data from the context.
	 * 
	 * @param segment Current segment data.
	 * @return Whether block was successfully decoded.
	 */
	public abstract boolean decodeBlock(SegmentList segment);

	/**
	 * Fills bit buffer with data from the context.
	 * 
	 * @param bitBuffer Buffer to fill.
	 * @param requestedBits Number of requested bits.
	 * @return Always {@code true}.
	 */
	protected boolean fillBitBuffer(BitBufferState[] bitBuffer, int requestedBits) {
		boolean markerFound = false;

		// Once a marker is pending, no more bytes are read until it is consumed.
		if (bitReader.getPendingByte() == 0) {
			// Refills stop below 25 bits, so at most 32 bits are held, e.g. 24 + 8.
			while (bitBuffer[0].bitCount < 25) {
				int value;
				int[] byteValue = { 0 };
				bitReader.readUInt8(byteValue);
				value = byteValue[0];

				// An 0xFF followed by 0x00 is a stuffed data byte. Repeated 0xFF bytes are fill
				// and are skipped, and any other byte ends the data as a marker.
				if (value == 0xFF) {
					do {
						byteValue[0] = value;
						bitReader.readUInt8(byteValue);
						value = byteValue[0];
					} while (value == 0xFF);

					if (value != 0) {
						bitReader.setPendingByte(value);
						markerFound = true;
						break;
					}

					value = 0xFF;
				}

				bitBuffer[0].bitBuffer = (bitBuffer[0].bitBuffer << 8) | value;
				bitBuffer[0].bitCount += 8;
			}
		}

		if (markerFound || bitReader.getPendingByte() != 0) {
			if (requestedBits > bitBuffer[0].bitCount) {
				// At a marker, the buffer is padded with zero bits to 25 so that requested reads
				// can still complete.
				bitBuffer[0].bitBuffer <<= 25 - bitBuffer[0].bitCount;
				bitBuffer[0].bitCount = 25;
			}
		}

		return true;
	}

	/**
	 * Extends the input number size with appropriate sign bits.
	 */
	protected static int extendSign(int input, int length) {
		// A value whose top bit is clear is negative. For example, length 3 and input 2 give 2 +
		// (-7) = -5, while input 5 stays 5. Length 0 leaves the input unchanged.
		return input < powersOfTwo[length] ? input + negativeMasks[length] : input;
	}

	/**
	 * Checks whether there are enough bits in the temp buffer. If not, fill.
	 */
	protected boolean ensureBits(int requestedBits, BitBufferState[] bitBuffer) {
		return bitBuffer[0].bitCount >= requestedBits || fillBitBuffer(bitBuffer, requestedBits);
	}

	/**
	 * Read specified amount of bits from the temp buffer.
	 */
	protected static int readBits(int requestedBits, BitBufferState[] bitBuffer) {
		// Bits are taken from the top of the valid window, most significant bit first.
		bitBuffer[0].bitCount -= requestedBits;
		return (bitBuffer[0].bitBuffer >> bitBuffer[0].bitCount) & ((1 << requestedBits) - 1);
	}

	/**
	 * Read bits without changing temp buffer state.
	 */
	protected static int peekBits(int requestedBits, BitBufferState bitBuffer) {
		return (bitBuffer.bitBuffer >> (bitBuffer.bitCount - requestedBits)) & ((1 << requestedBits) - 1);
	}

	/**
	 * Consume specified amount of bits from the buffer and change temp buffer state.
	 */
	protected static void consumeCode(int size, int[] bitCount) {
		bitCount[0] -= size;
	}
}
