/*
 * Decompresses data by reading, in order, a flag bit, two small Huffman decoders, a 24-bit output
 * size and a main Huffman decoder whose codes CodeBlockTable lays out from that size. decodeBody
 * then decodes symbols into a buffer that starts with 7168 preset bytes. Codes below 256 are
 * literal bytes, the copy2, copy4 and copy6 codes repeat the byte 2, 4 or 6 back, and the
 * remaining codes carry a length and distance for a back-copy. When the flag is set, each produced
 * byte also passes through applyByte. decode resets all fields, so one instance can decode several
 * inputs in turn.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.LicenseException;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.ObjectUtils;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.io.BinaryReader;
import com.belvovio.comparison.internal.core.lib.system.runtime.support.BitOps;
import com.belvovio.comparison.internal.core.lib.system.runtime.support.ChartLayoutBase;

class MtxDecoder
{
    private CopyState state;
    private int outputSize;
    /**
     * Used only by readDistance, which treats each symbol as a 3-bit digit.
     */
    private HuffmanDecoder lengthStream;
    /**
     * Used only by readCode for groups after the first: bit 2 of a symbol means another group
     * follows, and bits 0 and 1 add to the length.
     */
    private HuffmanDecoder distanceStream;
    private CodeBlockTable codeBlock;
    private HuffmanDecoder codeStream;

    public MtxDecoder()
    {
        state = new CopyState();
    }

    public final byte[] decode(byte[] data)
    {
        BitReader bitReader = new BitReader(data);

        // When set, decoded bytes go through run-length expansion before output.
        boolean runs = bitReader.readBit();

        state = new CopyState();
        // MODE_START makes applyByte take the first produced byte as the escape value.
        state.mode = CopyState.MODE_START;

        lengthStream = new HuffmanDecoder(bitReader, 8);
        distanceStream = new HuffmanDecoder(bitReader, 8);
        // The size fits in 24 bits, so it is at most 16,777,215 bytes.
        outputSize = bitReader.readBits(24);

        codeBlock = new CodeBlockTable(outputSize);
        // The main decoder can only be built once outputSize is known, since its code count
        // depends on it.
        codeStream = new HuffmanDecoder(bitReader, codeBlock.codeCount);

        return decodeBody(runs);
    }

    private byte[] decodeBody(boolean runs)
    {
        final int bufferStart = 7168;

        // The buffer holds the preset history followed by exactly outputSize decoded bytes, and
        // decoding stops when it is full. The history gives early back-references bytes to copy.
        byte[] array = createBuffer(bufferStart + outputSize);
        // Collects the output, whose size can differ from outputSize with run-length expansion on,
        // since escape bytes are dropped and runs expanded.
        BinaryReader result = new BinaryReader(outputSize);

        try
        {
            int position = bufferStart;

            while (position < array.length)
            {
                short code = codeStream.decodeSymbol();
                byte value = 0;

                if (code < 256)
                {
                    value = (byte)code;
                }
                else
                {
                    if (code == codeBlock.copy2Code)
                    {
                        // position is at least 7168, so these short look-backs land inside the
                        // buffer.
                        value = array[position - 2];
                    }
                    else if (code == codeBlock.copy4Code)
                    {
                        value = array[position - 4];
                    }
                    else if (code == codeBlock.copy6Code)
                    {
                        value = array[position - 6];
                    }
                    else
                    {
                        // readCode stores in count the number of 3-bit distance digits that
                        // follow.
                        int[] count = new int[]{0};
                        int copyLength = readCode(code, count);
                        int distance = readDistance(count[0]);

                        // Distances of 512 or more lengthen the copy by one.
                        if (distance >= 512)
                        {
                            copyLength++;
                        }

                        // Code 269 gives 2 distance digits, and with a follow-up group of 2 a
                        // length of 8. Digits 1 and 7 then give distance 16, so the copy starts 23
                        // bytes back. The source ends at position - distance, before the
                        // destination, so the two never overlap.
                        int start = position - distance - copyLength + 1;

                        // Rejects a start before the buffer, a negative length, or a copy that
                        // would run past the end.
                        if (start < 0 || copyLength < 0 || copyLength > array.length - position)
                        {
                            throw new LicenseException("Incorrect structure of Mtx font. Copy reference is out of range.");
                        }

                        for (int i = 0; i < copyLength; i++)
                        {
                            byte next = array[start + i];
                            array[position++] = next;
                            if (runs)
                            {
                                // applyByte takes the state through a one-element array, and its
                                // result is copied back into state afterwards.
                                final CopyState localCopyState[] = new CopyState[]{state};
                                applyByte(localCopyState, next, result);
                                localCopyState[0].copyTo(state);
                            }
                            else
                            {
                                result.writeByte(next);
                            }
                        }
                        // The copied bytes are already written, so the single-byte write below is
                        // skipped.
                        continue;
                    }
                }

                array[position++] = value;
                if (runs)
                {
                    final CopyState localCopyState[] = new CopyState[]{state};
                    applyByte(localCopyState, value, result);
                    localCopyState[0].copyTo(state);
                }
                else
                {
                    result.writeByte(value);
                }
            }

            result.close();
            return result.toArray();
        }
        finally
        {
            // The output is disposed whether decoding finished or threw.
            if (result != null)
            {
                result.dispose();
            }
        }
    }

    // Run-length expansion: the first byte sets the escape value; escape, count, value
    // repeats value count times, and a zero count emits the escape byte itself.
    private static void applyByte(CopyState[] state, byte value, BinaryReader output)
    {
        // MODE_START stores the first byte as escape and turns idle. In MODE_IDLE the escape opens
        // a run and other bytes pass through; MODE_PENDING keeps the count byte, and MODE_RUN
        // writes the current byte count times. With escape E, the input E, a, E, 3, x, E, 0 yields
        // a, x, x, x, E.
        if (BitOps.convert(Byte.valueOf(state[0].mode), 6) == BitOps.convert(Byte.valueOf(CopyState.MODE_IDLE), 6))
        {
            if (BitOps.convert(Byte.valueOf(value), 6) == BitOps.convert(Byte.valueOf(state[0].value), 6))
            {
                state[0].mode = CopyState.MODE_PENDING;
            }
            else
            {
                output.writeByte(value);
            }
        }
        else if (BitOps.convert(Byte.valueOf(state[0].mode), 6) == BitOps.convert(Byte.valueOf(CopyState.MODE_PENDING), 6))
        {
            state[0].previous = value;

            if (BitOps.convert(Byte.valueOf(value), 6) == 0)
            {
                output.writeByte(state[0].value);
                state[0].mode = CopyState.MODE_IDLE;
            }
            else
            {
                state[0].mode = CopyState.MODE_RUN;
            }
        }
        else if (BitOps.convert(Byte.valueOf(state[0].mode), 6) == BitOps.convert(Byte.valueOf(CopyState.MODE_RUN), 6))
        {
            // The count was saved in previous while pending; a zero count never gets here because
            // MODE_PENDING handles it.
            int count = BitOps.convert(state[0].previous, 6);

            for (int i = count; i > 0; i--)
            {
                output.writeByte(value);
            }

            state[0].mode = CopyState.MODE_IDLE;
        }
        else
        {
            // Reached in MODE_START, for the very first byte.
            state[0].value = value;
            state[0].mode = CopyState.MODE_IDLE;
        }
    }

    // Fills the preset history that precedes the decoded output.
    private static byte[] createBuffer(int size)
    {
        byte[] start = new byte[size];
        int index = 0;

        // First 6144 bytes: every pair (i, b) with i below 32 and b below 96.
        for (int i = 0; i < 32; i++)
        {
            for (int b = 0; b < 96; b++)
            {
                start[index++] = (byte)i;
                start[index++] = (byte)b;
            }
        }

        // Then each byte value four times: 256 values × 4 = 1024 bytes reach exactly 7168, and the
        // rest is left for decoded output.
        for (int i = 0; index < 7168 && i < 256; i++)
        {
            start[index++] = (byte)i;
            start[index++] = (byte)i;
            start[index++] = (byte)i;
            start[index++] = (byte)i;
        }

        return start;
    }

    /**
     * Reads digits symbols as 3-bit groups, most significant first, and adds one so the distance
     * is never zero: digits 1 and 7 give (1 << 3 | 7) + 1 = 16, and zero digits give 1.
     */
    private int readDistance(int digits)
    {
        int result = 0;

        for (int i = digits; i > 0; i--)
        {
            result = (result << 3) | lengthStream.decodeSymbol();
        }

        return result + 1;
    }

    /**
     * The first 2-bit group and the digit count come from the code itself: temp = code - 256 gives
     * digits = temp / 8 + 1 and group temp % 8. For code 269, temp 13 gives 2 digits and group 5,
     * whose bit 2 asks for another group. A follow-up symbol 2 ends the loop, so value = (1 << 2 |
     * 2) + 2 = 8.
     */
    private int readCode(short code, int[] length)
    {
        length[0] = 0;

        boolean checkLengthSymbol = code >= 0;
        int mask = 1 << 2; 
        int value = 0;
        boolean done = false;

        do
        {
            int d;

            if (checkLengthSymbol)
            {
                int temp = code - 256;

                checkLengthSymbol = false;
                length[0] = (temp / 8) + 1;
                d = temp % 8;
            }
            else
            {
                d = distanceStream.decodeSymbol();
            }
            done = (d & mask) == 0;
            value = (value << 2) | (d & ~mask);
        } while (!done);

        // Adds two, so every back-copy has length at least two.
        value += 2;

        return value;
    }

    /**
     * Run-length state: value is the escape byte, previous the pending repeat count, and mode one
     * of the four constants below.
     */
    private static class CopyState extends ChartLayoutBase
    {
        public byte value;
        public byte previous;
        public byte mode;

        public static byte MODE_START = 100;
        public static byte MODE_IDLE = 0;
        public static byte MODE_PENDING = 1;
        public static byte MODE_RUN = 2;

        public CopyState()
        {
        }

        public void copyTo(CopyState into)
        {
            into.value = value;
            into.previous = previous;
            into.mode = mode;
        }

        public CopyState copy()
        {
            CopyState result = new CopyState();
            copyTo(result);
            return result;
        }

        private boolean sameAs(CopyState other)
        {
            return other.value == value &&
                other.previous == previous &&
                other.mode == mode;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (ObjectUtils.referenceEquals(null, obj)) { return false; }
		    if (ObjectUtils.referenceEquals(this, obj)) { return true; }
		    if (!(obj instanceof CopyState)) { return false; }
		    return sameAs((CopyState)obj);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }
    }
}
