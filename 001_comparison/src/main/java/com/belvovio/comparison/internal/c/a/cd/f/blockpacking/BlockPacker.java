/*
 * Converts 64-entry coefficient blocks to and from compact forms and back. The first form keeps
 * only indices 0, 8, ..., 56 as an 8-entry array, and only when every other entry is zero. The
 * second drops trailing zeros, and unpackTo later copies that shorter array back into a full-size
 * buffer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.blockpacking;

import com.belvovio.comparison.internal.codec.errors.ContextFactory;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.wg.DefaultValues;

/**
 * Provides packing and unpacking of 8x8 jpeg blocks.
 */
public final class BlockPacker {
    private BlockPacker() {
    }

    /**
     * Packs the first column to separate area.
     *
     * @param data        jpeg block
     * @param packedData  packed block
     * @return true if the block contains only first column values and was packed; otherwise false.
     */
    public static boolean packFirstColumn(short[] data, short[][] packedData) {
        // Cleared before any check, so a null-argument exception or a wrong-length block leaves no
        // earlier packed array in slot 0.
        packedData[0] = null;
        if (data == null) {
            throw new ArgumentNullException2("data");
        }
        if (data.length != 8 * 8) {
            return false;
        }

        packedData[0] = new short[8];

        int i;
        for (i = 0; i < 64; i++) {
            // (i & 7) == 0 picks indices 0, 8, ..., 56, and i >> 3 maps them to slots 0..7 (index
            // 24 goes to slot 3). The first nonzero value anywhere else ends packing with false.
            if ((i & 0x07) == 0) {
                packedData[0][i >> 3] = data[i];
            }
            else {
                if (data[i] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean expandFirstColumn(short[] packedData, short[] unpackedData) {

        if (packedData == null) {
            throw new ArgumentNullException2("packedData");
        }
        if (packedData.length != 8) {
            return false;
        }

        int i;
        // Only indices 0, 8, ..., 56 are written, so the other 56 entries of unpackedData must
        // already be zero for a full block.
        for (i = 0; i < packedData.length; i++) {
            unpackedData[i << 3] = packedData[i];
        }
        return true;

    }

    /**
     * Removes all trailing zeroes from data.
     */
    public static short[] trimTrailingZeros(short[] data) {
        if (data == null) {
            throw new ArgumentNullException2("data");
        }

        short[] res = DefaultValues.EMPTY_SHORT_ARRAY;
        if (data.length < 2) {
            if (data.length == 1) {
                res = new short[1];
                res[0] = data[0];
            }
            return res;
        }

        int z = 0;
        // The loop stops before index 0, so one element always survives: {5, 0, 0} gives z = 2 and
        // {5}, and {0, 0, 0} gives {0}.
        for (int i = data.length - 1; i != 0; i--) {
            if (data[i] == 0) {
                z++;
            }
            else {
                break;
            }
        }

        short[] result = new short[data.length - z];
        System.arraycopy(data, 0, result, 0, result.length);

        return result;
    }

    public static void unpackTo(short[] data, int unpackedSize, short[] result) {
        if (data == null) {
            throw new ArgumentNullException2("data");
        }

        // Only the first data.length entries of result are written, so result must already hold
        // zeros up to unpackedSize.
        if (data.length > unpackedSize)
        {
            throw new ContextFactory("Data length is greater than unpacked length");
        }

        System.arraycopy(data, 0, result, 0, data.length);
    }
}
