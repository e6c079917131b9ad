package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.components.common.runtime.core.lang.Operators;

class ByteSearch {
    /// <summary>
    /// Searches the input array for a given sub-array and retuns true of found
    /// </summary>
    /// <param name="input">the input array to be searched</param>
    /// <param name="find">the sub array to be searched for</param>
    /// <returns>Returns true if is is found, false otherwise</returns>
    public static boolean containsSequence(byte[] input, byte[] find) {
        // A pattern longer than the input can never fit.
        if (input.length < find.length) {
            return false;
        }

        // Tries every start position; matchesAt rejects starts where the pattern would run past
        // the end. An empty pattern matches any non-empty input.
        for (int i = 0; i < input.length; i++) {
            if (matchesAt(input, i, find)) {
                return true;
            }
        }

        return false;
    }

    /// <summary>
    /// Are the bytes in the input array starting at the offset point the same as the find array
    /// </summary>
    /// <param name="input">the full array</param>
    /// <param name="offSet">the starting point within the array</param>
    /// <param name="find">the bytes to match in the subarray</param>
    public static boolean matchesAt(byte[] input, int offSet, byte[] find) {
        // offSet must be non-negative. A start too close to the end returns false instead of
        // reading past the array.
        if (offSet + find.length > input.length) return false;
        for (int i = offSet; i < offSet + find.length; i++) {
            if (Operators.castToInt32(Byte.valueOf(input[i]), 6) != Operators.castToInt32(Byte.valueOf(find[i - offSet]), 6)) return false;
        }

        return true;
    }
}
