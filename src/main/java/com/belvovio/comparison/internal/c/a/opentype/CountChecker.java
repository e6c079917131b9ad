/*
 * Size checks against a PsOperandStack, read fresh on every call.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class CountChecker {
    private PsOperandStack counter;

    public CountChecker(PsOperandStack counter) {
        this.counter = counter;
    }

    public final boolean hasItems() {
        return counter.size() > 0;
    }

    /**
     * True at size 2 or more, the same as hasAtLeast(2).
     */
    public final boolean hasAtLeastTwo() {
        return hasAtLeast(2);
    }

    public final boolean hasAtLeast(int size) {
        return counter.size() >= size;
    }
}
