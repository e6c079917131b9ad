/*
 * Measures how many leading ints of a, starting at startA, equal those of b, starting at startB,
 * and stops at limit.
 */
package com.belvovio.comparison.internal.font.brotli;

class ArrayMatcher extends DynamicBase {
    public ArrayMatcher(EmptyConstants empty) {
    }

    public ArrayMatcher() {
        ArrayMatcher.init(this);
    }

    public static void init(ArrayMatcher self) {
    }

    // Compares four elements at a time while possible, then finishes one by one.
    public static int commonPrefixLength(int[] a, int startA, int[] b, int startB, int limit) {
        // matched always equals posB minus startB, so a is indexed by matched and b by posB.
        int matched = 0;
        int endB = startB + limit;
        int posB = startB;

        while (true) {
            boolean currentEquals = posB <= endB - 4 && (b[posB + 3] << 24 | b[posB + 2] << 16 | b[posB + 1] << 8 | b[posB]) == (a[startA + matched + 3] << 24 | a[startA + matched + 2] << 16 | a[startA + matched + 1] << 8 | a[startA + matched]);
            if (!currentEquals) {
                // Stepping back one lets the inner loop's pre-increment resume at the first
                // unchecked position. With limit 6 and five equal ints, the block pass gives 4,
                // then two single checks return 5.
                posB--;
                while (true) {
                    posB++;
                    if (posB >= endB || a[startA + matched] != b[posB]) {
                        return matched;
                    }
                    matched++;
                }
            }
            posB += 4;
            matched += 4;
        }
    }
}
