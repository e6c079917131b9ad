/*
 * Reads and writes single ints and int arrays directly on the stream, with no length prefix on
 * arrays.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public final class IntCodec {
    public static int readInt(ByteStreamReader stream) {
        return stream.readInt();
    }

    public static void writeInt(int value, BinaryWriter writer) {
        writer.writeInt(value);
    }

    /**
     * The caller supplies the count, usually from an earlier field; a size of zero returns an
     * empty array without reading.
     */
    public static int[] readInts(int size, ByteStreamReader stream) {
        int[] ints = new int[size];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = stream.readInt();
        }
        return ints;
    }

    /**
     * Only the elements are written, so the reader has to get the length from elsewhere.
     */
    public static void writeInts(int[] ints, BinaryWriter writer) {
        for (int i = 0; i < ints.length; i++) {
            writer.writeInt(ints[i]);
        }
    }

    private IntCodec() {
    }
}
