/*
 * Holds a pair of page indices that must not be negative. The first index is checked before the
 * second, and a negative one throws IllegalArgumentException naming page0 or page1.
 */
package com.belvovio.comparison.internal.css;

final class PagePair
{
    private int x;
    private int y;

    PagePair(final int i, final int j) {
        super();
        if (i < 0) {
            checkIndex("page0");
        }
        if (j < 0) {
            checkIndex("page1");
        }
        this.x = i;
        this.y = j;
    }

    final int getFirst() {
        return this.x;
    }

    final int getSecond() {
        return this.y;
    }

    /**
     * Always throws, so the assignments after a failed check never run.
     */
    private static void checkIndex(final String str) {
        throw new IllegalArgumentException("Page index is out of range.\r\nParameter name: " + str);
    }
}
