/*
 * Holds two or more ints, built from a pair, an int array or a PDF array, and writes them back as
 * a compact PDF array.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.exceptions.ArgumentException;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;

public final class IntPair {
    ArrayObject toArray(PdfDictionaryType parent) {
        ArrayObject array = new PdfArray(parent);
        // When both leading values are zero the array is empty, even if a longer array has
        // non-zero values after them.
        if (values[0] == 0 && values[1] == 0) {
            return array;
        }

        // Two equal values are written once: 3,3 becomes [3], while 3,5 stays [3,5].
        if (values[0] == values[1] && values.length == 2) {
            array.add(new PdfNumber(values[0]));
            return array;
        }

        for (int i : values) {
            array.add(new PdfNumber(i));
        }
        return array;
    }
    private int[] values = new int[2];
    public final int[] getValues() {
        return values;
    }
    public IntPair(int index, int subsectionLength) {
        values[0] = index;
        values[1] = subsectionLength;
    }
    public IntPair(int[] values) {
        if ((values == null) || (values.length < 2)) {
            throw new ArgumentException("Parameter is null or has less than two elements in the array.");
        }
        // The caller's array is kept by reference, and arrays longer than two elements are
        // accepted.
        this.values = values;
    }

    IntPair(ArrayObject arr) {
        if ((arr == null) || (arr.getCount() < 2)) {
            throw new ArgumentException("Parameter is null or has less than two elements in the array.");
        }

        // convert ArrayObject to int[]
        int[] r = new int[arr.getCount()];
        for (int i = 0; i < arr.getCount(); i++) {
            // Each entry must convert through toNumber, and it is stored as its intValue.
            r[i] = arr.get(i).toNumber().intValue();
        }
        values = r;
    }
}
