/*
 * Holds three ints read once from an OffsetTable through validatedOffset with fixed keys. The
 * setters are private, so the values cannot change after construction.
 */
package com.belvovio.comparison.internal.layout5;

final class OffsetTriple {
    private int first;
    private int second;
    private int third;

    public OffsetTriple(OffsetTable table) {
        // The lookups run in the order third, second, first.
        this.setThird(table.validatedOffset(255852599));
        this.setSecond(table.validatedOffset(255852689));
        this.setFirst(table.validatedOffset(255852569));
    }

    public final int getFirst() {
        return this.first;
    }

    private void setFirst(int first) {
        this.first = first;
    }

    public final int getSecond() {
        return this.second;
    }

    private void setSecond(int second) {
        this.second = second;
    }

    public final int getThird() {
        return this.third;
    }

    private void setThird(int third) {
        this.third = third;
    }
}
