package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.exceptions.FormatException;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

import java.util.Arrays;

/**
 * Provides a plain int read and a counted int-array read whose buffer grows as values arrive; a
 * negative count throws FormatException.
 */
public class PrimitiveReader {
    public static int readInt(StreamReader reader) {
        return reader.readInt();
    }

    public static int[] readIntArray(int count, StreamReader reader) {
        if (count < 0)
            throw new FormatException("Negative array length: " + count);

        // Starting with at most 1024 slots means a huge declared count does not allocate its full
        // size before any values are read.
        int[] array = new int[Math.min(count, 1024)];
        for (int i = 0; i < count; ++i)
        {
            if (i == array.length)
            {
                // The buffer doubles but never grows past count; for example, count 3000 grows the
                // buffer from 1024 to 2048 to 3000. Doing the doubling in long keeps 2 times the
                // length from overflowing int.
                array = Arrays.copyOf(array, (int)Math.min((long)count, 2L * array.length));
            }
            array[i] = reader.readInt();
        }

        return array;
    }
}
