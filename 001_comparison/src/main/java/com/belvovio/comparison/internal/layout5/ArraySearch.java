package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.system.ArrayCopy;

class ArraySearch {
    public static int search(int value, int[] array, int len) {
        int index;
        if (value > len) {
            index = -1;
        } else {
            index = ArrayCopy.indexOf(ArrayCopy.asList(array), Integer.valueOf(value));
            if (index == -1) {
                index = -1;
            } else if (index < 0) {
                // A negative result encodes the insertion point; map it to the preceding index.
                index = -2 - index;
            }
        }
        return index;
    }
}
