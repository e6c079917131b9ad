/*
 * Half-open integer range from start up to but not including end; only end can change after
 * construction.
 */
package com.belvovio.comparison.internal.css;

class IndexRange
{
    private int start;
    private int end;
    
    IndexRange() {
    }
    
    IndexRange(final int start, final int end) {
        this.start = start;
        this.end = end;
    }
    
    /**
     * For example, the range 2 to 5 contains 2, 3 and 4 but not 5.
     */
    final boolean contains(final int n) {
        return n >= this.start && n < this.end;
    }
    
    final boolean isEmpty() {
        return this.start == this.end;
    }
    
    final int getStart() {
        return this.start;
    }
    
    final int getEnd() {
        return this.end;
    }
    
    final void setEnd(final int end) {
        this.end = end;
    }
    
    /**
     * Equals end - start, so the range 2 to 5 has length 3, and isEmpty is true exactly when this
     * is zero.
     */
    final int length() {
        return this.end - this.start;
    }
}
