package com.belvovio.comparison.internal.c.a.cd.f.huffman;

import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.render2.CadFormat;
import com.belvovio.comparison.internal.c.a.cd.f.render2.HuffmanTable;
import com.belvovio.comparison.internal.c.a.cd.f.render2.RenderState;

/**
 * Implements core huffman encoder.
 */
public abstract class EntropyEncoderBase {

    //The Maximum DC bits for 8-bit.
    protected static int maxDcBits8 = 11;
    //The Maximum AC bits for 8-bit.
    protected static int maxAcBits8 = 10;
    //The Maximum DC bits for 12-bit.
    protected static int maxDcBits12 = 15;
    //The Maximum AC bits for 12-bit.
    protected static int maxAcBits12 = 14;
    private RenderState encoderState;

    //The writer.
    protected CadFormat rawDataWriter;

    //If there some action after scan should be done.
    private boolean finished = false;


    /**
     * Initializes a new instance of the class.
     *
     * @param encoderState  The encoder state.
     * @param rawDataWriter The writer (or stream).
     * @throws ArgumentNullException2 if an argument is null.
     */
    protected EntropyEncoderBase(RenderState encoderState, CadFormat rawDataWriter) {
        if (encoderState == null) {
            throw new ArgumentNullException2("encoderState");
        }
        if (rawDataWriter == null) {
            throw new ArgumentNullException2("rawDataWriter");
        }

        this.encoderState = encoderState;
        this.rawDataWriter = rawDataWriter;
    }

    /**
     * Gets a value indicating whether this {@link EntropyEncoderBase} is finished.
     */
    public boolean getFinished() {
        return finished;
    }



    /**
     * Sets the finished state.
     *
     * @param value If the encoder is finished.
     */
    public void setFinished(boolean value) {
        finished = value;
    }

    /**
     * Gets the encoder state.
     */
    public RenderState getEncoderState() {
        return encoderState;
    }


    public abstract HuffmanTable[] buildTables();

    public abstract void encodeBlocks(short[][] data);

    public abstract void flush();


    public abstract void countSymbols(short[][] data);

    public abstract void initTables();

    public abstract void startStatistics();


    /**
     * Builds an optimal huffman table from the symbol frequencies.
     */
    static HuffmanTable buildHuffmanTable(long[] freqs) {
        HuffmanTable table = new HuffmanTable();
        // Holds the number of codes per length; indices up to 32 hold lengths before they are cut
        // to 16.
        byte[] bits = new byte[33];
        // codesize for each symbol
        int[] codeSize = new int[257];
        int[] otherSymbols = new int[257];
        for (int i = 0; i < otherSymbols.length; i++) {
            // init
            otherSymbols[i] = -1;
        }

        // Add one fake symbol
        freqs[256] = 1;

        // Repeatedly merges the two least frequent nonzero entries until one remains, with ties
        // going to the higher index. Each merge lengthens every symbol in both merged chains by
        // one bit, and the counts in freqs are overwritten.
        for (; ; ) {
            int c1 = -1;
            long v = Long.MAX_VALUE;

            for (int i = 0; i <= 256; i++) {
                if (freqs[i] != 0 && freqs[i] <= v) {
                    v = freqs[i];
                    c1 = i;
                }
            }

            int c2 = -1;
            v = Long.MAX_VALUE;
            for (int i = 0; i <= 256; i++) {
                if (freqs[i] != 0 && freqs[i] <= v && i != c1) {
                    v = freqs[i];
                    c2 = i;
                }
            }

            // Only one nonzero entry is left, so the tree is complete. Since freqs[256] is 1, a
            // single used symbol still gets a 1-bit code.
            if (c2 < 0) {
                break;
            }

            freqs[c1] += freqs[c2];
            freqs[c2] = 0;
            codeSize[c1] += 1;
            while (otherSymbols[c1] >= 0) {
                c1 = otherSymbols[c1];
                codeSize[c1] += 1;
            }
            // Links chain c2 behind the tail of chain c1, so later merges reach every member.
            otherSymbols[c1] = c2;
            codeSize[c2] += 1;
            while (otherSymbols[c2] >= 0) {
                c2 = otherSymbols[c2];
                codeSize[c2] += 1;
            }
        }
        for (int i = 0; i <= 256; i++) {
            if (codeSize[i] != 0) {
                bits[codeSize[i]] += 1;
            }
        }

        int ii;
        // For lengths above 16, two codes of length ii are removed and one moves to ii-1. A code
        // at the next shorter used length j becomes two codes at j+1, so the total code count is
        // unchanged.
        for (ii = 32; ii > 16; ii--) {
            while ((bits[ii] & 0xff) > 0) {
                int j = ii - 2;
                while ((bits[j] & 0xff) == 0) {
                    j--;
                }
                bits[ii] = (byte) ((bits[ii] & 0xff) - 2);
                bits[ii - 1] += 1;
                bits[j + 1] = (byte) ((bits[j + 1] & 0xff) + 2);
                bits[j]--;
            }
        }

        // Drops the reserved symbol 256 from the longest remaining length, so no real symbol gets
        // the all-ones code.
        while ((bits[ii] & 0xff) == 0) {
            ii--;
        }
        bits[ii] -= 1;

        table.setBits(bits);

        int k = 0;
        // Symbols are sorted by code length, then by value; j stops at 255, so the reserved symbol
        // is left out.
        for (int i = 1; i <= 32; i++) {
            for (int j = 0; j <= 255; j++) {
                if (codeSize[j] == i) {
                    table.getValues()[k] = (byte) j;
                    k++;
                }
            }
        }

        table.buildDerivedTables();
        return table;
    }

}
