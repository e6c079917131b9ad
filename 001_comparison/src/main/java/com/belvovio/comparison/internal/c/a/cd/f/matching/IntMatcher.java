package com.belvovio.comparison.internal.c.a.cd.f.matching;

import com.belvovio.comparison.internal.c.a.cd.f.codes.CodedItem;

import java.util.Arrays;

/**
 Matches items by their integer code.
 */
abstract class IntMatcher {


    public abstract boolean matches(CodedItem value);

    /**
     Returns a matcher which matches the given values.
     */
    public static IntMatcher ofValues(int... values) {
        // The values array is sorted in place, so an array passed directly as the varargs argument
        // is reordered for the caller too.
        return new SortedIntMatcher(values);
    }

    private static class SortedIntMatcher extends IntMatcher {

        private int [] values;

        /**
         Keeps the given values, sorted in place for binary search.
         */
        public SortedIntMatcher(int... values) {
            this.values = values;
            Arrays.sort(this.values);
        }

        @Override
        public boolean matches(CodedItem value) {
            // binarySearch gives a non-negative index only when the code is present, and that
            // holds only because the constructor sorted the array.
            return Arrays.binarySearch(this.values, value.getCode()) >= 0;
        }
    }
}
