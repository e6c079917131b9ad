/*
 * Aligns two lists of PDF elements by handing them to DiffAligner and returns whatever its diff
 * call produces, passing opCount straight through. The comparer scores a pair by whether the two
 * elements' style streams hold equal bytes, and the matcher accepts any pair. The comparer and
 * matcher reach the private methods of the enclosing instance.
 */
package com.belvovio.comparison.pdf.pagechanges;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.e.p;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.IPdfElement;
import com.belvovio.comparison.pdf.diff.alignment.DiffAligner;

public class ChangeAligner {

    /**
     * Compare changes
     *
     * @param old  The old item
     * @param new1 The new item
     * @param <T>  The item type
     * @return The result
     */
    private <T extends IPdfElement> int compareChanges(T old, T new1) {
        // Scores come out as 1 when both are null or the styles are equal, -1 when only one is
        // null, and -10 for two elements whose styles differ.
        if (old == null && new1 == null) {
            return 1;
        }
        if (old == null) {
            return -1;
        }
        if (new1 == null) {
            return -1;
        }
        if (contentsEqual(old.getStyle(), new1.getStyle())) {
            return 1;
        }
        return -10;
    }

    /**
     * Is the same change
     *
     * @param old  The old item
     * @param new1 The new item
     * @param <T>  The item type
     * @return Always true
     */
    private <T extends IPdfElement> boolean isSameChange(T old, T new1) {
        // Returns true for every pair, including nulls, without looking at the elements.
        return true;
    }

    public <T extends IPdfElement> GenericList<T>[] Align(GenericList<T> old, GenericList<T> new1, int[] opCount) {
        DiffAligner<T> diffAligner = new DiffAligner<T>(new DiffAligner.ItemComparer<T>() {
            public int compareItems(T x, T y) {
                return ChangeAligner.this.compareChanges(x, y);
            }

            @Override
            public int invoke(Object x, Object y) {
                // The untyped entry point casts both arguments to T unchecked before forwarding
                // them.
                return compareItems((T) x, (T) y);
            }
        }, new DiffAligner.ItemMatcher<T>() {
            public boolean sameChange(T x, T y) {
                return ChangeAligner.this.isSameChange(x, y);
            }

            @Override
            public boolean matches(Object x, Object y) {
                return sameChange((T) x, (T) y);
            }
        }, new DiffAligner.Handler<T>() {
        }, new DiffAligner.Context<T>() {
        }, new DiffAligner.ScoreCell<T>() {
        }, false);
        return diffAligner.diff(old, new1, opCount);
    }

    // Compares two streams byte by byte, rewinding both after reading
    private boolean contentsEqual(p stream1, p stream2) {
        // Streams of different lengths return false before any bytes are read.
        if (stream1.getLength() != stream2.getLength()) {
            return false;
        }

        // Each buffer is sized by casting the stream length to int.
        byte[] b1 = new byte[(int) stream1.getLength()];
        byte[] b2 = new byte[(int) stream2.getLength()];
        stream1.read(b1, 0, b1.length);
        stream1.setPosition(0);
        stream2.read(b2, 0, b2.length);
        stream2.setPosition(0);

        for (int i = 0; i < stream1.getLength(); i++) {
            // Each pair of bytes is compared through the same b.r call with argument 6, and the
            // first mismatch returns false.
            if (b.r(Byte.valueOf(b1[i]), 6) != b.r(Byte.valueOf(b2[i]), 6)) {
                return false;
            }
        }
        return true;
    }
}
