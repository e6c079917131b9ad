package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

/**
 * Stand-in for the PDF engine's array wrapper, which stands nowhere in the tree: the text of an
 * array is its elements separated by spaces, as a PDF dash array is written.
 */
public final class ArrayWrapper {
    private final int[] array;

    private ArrayWrapper(int[] array) {
        this.array = array;
    }

    public static ArrayWrapper wrap(int[] array) {
        return new ArrayWrapper(array);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int value : array) {
            text.append(text.length() == 0 ? "" : " ").append(value);
        }
        return text.toString();
    }
}
