package com.belvovio.comparison.internal.c.a.cd.f.huffman;

import com.belvovio.comparison.internal.c.a.cd.f.eb.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ExtType;
import com.belvovio.comparison.internal.c.a.cd.f.render2.HuffmanTable;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderContext;

/**
 * Implements core huffman decoder.
 */
public abstract class HuffmanDecoderBase {

    /**
     * extendMasks[n] is 1 - 2^n. Adding it maps an n-bit value below 2^(n-1) to its negative: with
     * n=3, 2 becomes -5.
     */
    private static final int[] extendMasks =
            {
                    0, /* 0 */
                    -1, /* 1 */
                    -3, /* 2 */
                    -7, /* 3 */
                    -15, /* 4 */
                    -31, /* 5 */
                    -63, /* 6 */
                    -127, /* 7 */
                    -255, /* 8 */
                    -511, /* 9 */
                    -1023, /* 10 */
                    -2047, /* 11 */
                    -4095, /* 12 */
                    -8191, /* 13 */
                    -16383, /* 14 */
                    -32767 /* 15 */
            };


    // Values below powersOfTwo[n] with n bits are negative.
    private static final int[] powersOfTwo = {0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384};

    protected RenderContext scanState;
    protected final ExtType reader;
    /**
     * One DC predictor per frame component index, up to 10.
     */
    protected final int[] dcPredictions;

    protected HuffmanDecoderBase(RenderContext scanDecoder) {
        this.scanState = scanDecoder;
        this.reader = scanDecoder.getReader();
        dcPredictions = new int[10];
    }

    public RenderContext getScanState() {
        return scanState;
    }


    /**
     * Decodes one huffman symbol, using the lookup table when enough bits are buffered.
     *
     * @return true if a symbol was decoded; the symbol is stored in x[0].
     */
    public boolean decodeValue(final HuffmanTable table, int[] x, BitState bitState) {

        // The lookup table covers codes of up to 8 bits and is indexed by the next 8 buffered
        // bits.
        int minBits = 8;
        boolean buffNotFilled = false;
        // Reload bit buffer
        if (bitState.bitCount < minBits) {
            fillBitBuffer(bitState, 0);
            buffNotFilled = bitState.bitCount < minBits;
        }
        // With fewer than 8 bits available (a marker stopped the fill), the search starts from a
        // single bit. After a lookup miss it starts at 9, since all shorter codes are in the
        // table.
        int initialBitCount = buffNotFilled ? 1 : 0; // one if buffNotFilled otherwise minBits + 1

        if (!buffNotFilled) {
            // Look-up
            int index = (bitState.bitBuffer >> (bitState.bitCount - minBits)) & ((1 << minBits) - 1);
            int hsize;
            if ((hsize = table.getLookupSizes()[index]) != 0) {
                bitState.bitCount -= hsize;
                x[0] = table.getLookupValues()[index];
                return true;
            }
            initialBitCount = minBits + 1;
        }
        x[0] = decodeHuffmanSymbol(bitState, table, initialBitCount);
        return x[0] >= 0;


    }

    /**
     * Decodes the blocks of one MCU.
     *
     * @return the number of decoded blocks, or -1 on error.
     */
    public abstract int decodeBlocks(short[][] data);

    /**
     * Selects the tables of the scan and resets the decoder state.
     */
    public abstract void prepareTables();

    /**
     * Extends the sign of a value received with the given bit count.
     */
    protected static int extendSign(int i, int bitCount) {
        // Size 16 reads no mantissa here and yields -32768.
        if (bitCount == 16) {
            return extendMasks[15] - 1;
        }
        boolean vt = i < powersOfTwo[bitCount];
        if (vt) {
            return i + extendMasks[bitCount];
        }
        return i;
    }

    /**
     * Takes the given number of bits from the bit buffer.
     */
    protected static int receiveBits(int bitCount, BitState bitState) {


        // Bits are taken from the top of the valid range; bitCount is the number of unread low
        // bits in bitBuffer.
        bitState.bitCount -= bitCount;
        return (bitState.bitBuffer >> bitState.bitCount) & ((1 << bitCount) - 1);


    }

    /**
     * Makes sure the bit buffer holds at least the given number of bits.
     */
    protected boolean ensureBits(int minBits, BitState bitState) {
        return bitState.bitCount >= minBits || fillBitBuffer(bitState, minBits);

    }


    /**
     * Decodes a huffman symbol bit by bit.
     *
     * @return the symbol, or -1 if not enough bits are available.
     */
    private int decodeHuffmanSymbol(BitState bitState, final HuffmanTable table, int initialBitCount)
    {
        int bitCount = initialBitCount;
        if (!ensureBits(bitCount, bitState)) {
            return -1;
        }
        int code = receiveBits(bitCount, bitState);
        // A code of length n is complete once it is no greater than the largest code of that
        // length.
        while (code > table.getMaxCodes()[bitCount]) {
            code <<= 1;
            if (!ensureBits(1, bitState)) {
                return -1;
            }
            code |= receiveBits(1, bitState);
            bitCount++;
        }

        // No match within 16 bits yields symbol 0.
        if (bitCount > 16) {
            return 0;
        }

        // Symbols are stored as bytes and read back unsigned.
        return (table.getValues()[code + table.getValueOffsets()[bitCount]]) & 0xff;
    }

    /**
     * Fills the bit buffer from the reader until a marker is found or enough bits are buffered.
     */
    private boolean fillBitBuffer(BitState bitState, int from) {
        boolean markerFound = false;
        // Nothing is read while a marker is pending, so the buffer only drains.
        if (reader.getPendingMarker() == 0) {
            int c;
            int[] ci = new int[1];

            // Fills to at least 25 bits; the most it can hold is 24 + 8 = 32, which still fits in
            // the int.
            while (bitState.bitCount < 25) {
                ci[0] = 0;

                reader.readByte(ci);
                c = ci[0];
                if (c == 255) {
                    // Skip all the 255 fill bytes
                    do {
                        reader.readByte(ci);
                        c = ci[0];
                    }
                    while (c == 255);

                    // 0xFF followed by 0x00 is a stuffed data byte 0xFF. Any other follower is a
                    // marker, which is kept pending rather than consumed as data.
                    if (c != 0) {
                        // Put the last value back because we found some marker in compressed data
                        reader.setPendingMarker(c);
                        markerFound = true;
                        break;
                    }
                    // 0FF/00 combination
                    c = 0xff;
                }

                bitState.bitBuffer = (bitState.bitBuffer << 8) | c;
                bitState.bitCount += 8;
            }
        }
        if (markerFound || reader.getPendingMarker() != 0) {
            // Zero-pads the buffer to 25 bits so a read past the marker sees zeros.
            if (from > bitState.bitCount) {
                // If marker is found but there is no enough bits to read.
                // Fill trailing zeros

                bitState.bitBuffer <<= (25 - bitState.bitCount);
                bitState.bitCount = 25;
            }
        }

        return true;
    }


    /**
     * Bit buffer position of the decoder; decodeBlocks keeps one and works on snapshots of it.
     */
    static class BitState extends DataObject {
        public BitState() {
        }

        int bitCount;
        private int bitBuffer;

        public void copyTo(BitState state) {
            state.bitBuffer = this.bitBuffer;
            state.bitCount = this.bitCount;
        }

        public BitState snapshot() {
            BitState state = new BitState();
            this.copyTo(state);
            return state;
        }

        private boolean sameAs(BitState bitState) {
            return bitState.bitBuffer == this.bitBuffer &&
                    bitState.bitCount == this.bitCount;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof BitState)) {
                return false;
            }
            return sameAs((BitState) obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public Object Clone() {
            return this.snapshot();
        }

        @Override
        public void CloneTo(Object obj) {
            this.copyTo((BitState) obj);
        }
    }
}
