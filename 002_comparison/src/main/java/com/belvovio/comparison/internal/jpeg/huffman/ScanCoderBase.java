/*
 * Holds the codec state for a scan encoder and declares the calls a concrete encoder provides:
 * resetting and gathering counts, building tables, setting up a scan, writing blocks and flushing.
 * buildHuffmanTable turns a 257-entry count array into a Huffman table with code lengths of at
 * most 16.
 */
package com.belvovio.comparison.internal.jpeg.huffman;

import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.CodecState;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.CoefficientBlock;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.HuffmanTable;

public abstract class ScanCoderBase {
	private CodecState stream;

	/**
	 * Largest accepted size category. It is static and not final, so a change applies to every
	 * encoder.
	 */
	protected static int maxCategory = 10;

	protected ScanCoderBase(CodecState stream) {
		setStream(stream);
	}

	public CodecState getStream() {
		return stream;
	}

	public void setStream(CodecState value) {
		stream = value;
	}

	public abstract HuffmanTable[] buildHuffmanTables();

	public abstract void encodeScan(CoefficientBlock[] blocks);

	public abstract void flushBits();

	public abstract void gatherStatistics(CoefficientBlock[] blocks);

	public abstract void initScan();

	public abstract void resetStatistics();

	/**
	 * Slot 256 is set to 1 as a reserved symbol and later removed from the longest length's count.
	 * The frequencies array is changed in place.
	 */
	protected HuffmanTable buildHuffmanTable(long[] frequencies) {
		HuffmanTable result = new HuffmanTable();

		byte[] localBits = new byte[33];
		int[] codeSizes = new int[257];
		int[] others = new int[257];

		for (int i = 0; i < codeSizes.length; i++) {
			others[i] = -1;
		}
		frequencies[256] = 1;

		while (true) {
			int first = -1;
			long v = Long.MAX_VALUE;
			for (int i = 0; i <= 256; i++) {
				if (frequencies[i] == 0) {
					continue;
				}

				if (frequencies[i] <= v) {
					v = frequencies[i];
					first = i;
				}
			}

			int second = -1;
			v = Long.MAX_VALUE;
			for (int i = 0; i <= 256; i++) {
				if (frequencies[i] == 0) {
					continue;
				}

				if (frequencies[i] <= v) {
					if (i != first) {
						v = frequencies[i];
						second = i;
					}
				}
			}

			if (second < 0) {
				break;
			}

			// Merges the two smallest counts, and every symbol in either chain grows one bit
			// longer; others links the chains. Because of the <= comparison, ties go to the
			// highest index. Trace with counts 3, 1 and reserved 1: merging 256 with 1, then 256
			// with 0, gives lengths 1, 2, 2. After the reserved symbol is dropped, symbol 0 gets 1
			// bit and symbol 1 gets 2 bits.
			frequencies[first] += frequencies[second];
			frequencies[second] = 0;

			codeSizes[first] += 1;
			while (others[first] >= 0) {
				first = others[first];
				codeSizes[first] += 1;
			}

			others[first] = second;
			codeSizes[second] += 1;
			while (others[second] >= 0) {
				second = others[second];
				codeSizes[second] += 1;
			}
		}

		for (int i = 0; i <= 256; i++) {
			if (codeSizes[i] != 0) {
				localBits[codeSizes[i]]++;
			}
		}

		// Limit code lengths to 16 bits
		for (int i = 32; i > 16; i--) {
			// Each step moves two codes from length i, puts one at i-1, and splits a code at j
			// into two at j+1, so the total count of codes stays the same.
			while ((localBits[i] & 0xFF) > 0) {
				int j = i - 2;
				while ((localBits[j] & 0xFF) == 0) {
					j--;
				}

				localBits[i] -= (byte) 2;
				localBits[i - 1]++;
				localBits[j + 1] += (byte) 2;
				localBits[j]--;
			}
		}

		int ii = 16;
		while ((localBits[ii] & 0xFF) == 0) {
			ii--;
		}

		localBits[ii]--;
		System.arraycopy(localBits, 0, result.getBits(), 0, result.getBits().length);

		int k = 0;
		// Symbols are listed by code length, then by value. j stops at 255, so the reserved entry
		// is left out.
		for (int i = 1; i <= 32; i++) {
			for (int j = 0; j <= 255; j++) {
				if (codeSizes[j] != i) {
					continue;
				}

				result.getSymbols()[k] = (byte) j;
				k++;
			}
		}

		result.deriveTables();
		return result;
	}
}
