/*
 * Growable array of tokens that appends at the end and reads by checked index. Storage starts as a
 * shared empty array. ensureCapacity grows it by doubling, starting from four, or jumps straight
 * to the requested size when doubling falls short. setCapacity copies the live prefix into the new
 * array, and toString joins the tokens with single spaces.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class TokenList
{
    /**
     * A shared zero-length array used by empty lists, so nothing is allocated until the first add.
     */
    private static Token[] EMPTY_ITEMS;
    private Token[] items;
    private int size;
    
    /**
     * Starts with sixteen slots, skipping the first few growth steps.
     */
    public static TokenList createWithCapacity() {
        return new TokenList(16);
    }
    
    public TokenList() {
        this.items = TokenList.EMPTY_ITEMS;
    }
    
    private TokenList(final int i) {
        TypeCast.checkNonNegative(16, "capacity");
        this.items = new Token[16];
    }
    
    public final void add(final Token token) {
        // Capacity is secured before the write, so index size is always in bounds.
        this.ensureCapacity(this.size + 1);
        this.items[this.size++] = token;
    }
    
    private void checkIndex(final int n) {
        // Valid indexes run from 0 to size - 1. With size 0 the upper bound is -1, so every index
        // fails.
        TypeCast.checkInRange(n, 0, this.size - 1, "index");
    }
    
    private void ensureCapacity(final int capacity) {
        if (this.items.length >= capacity) {
            return;
        }
        int length;
        // For example, lengths go 0, 4, 8, 16 as single tokens are added. A request for 9 when the
        // length is 4 becomes 9, because doubling gives only 8.
        if ((length = ((this.items.length == 0) ? 4 : (this.items.length << 1))) < capacity) {
            length = capacity;
        }
        this.setCapacity(length);
    }
    
    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.size; ++i) {
            if (i != 0) {
                TypeCast.appendString(stringBuilder, " ");
            }
            TypeCast.appendObject(stringBuilder, this.items[i]);
        }
        return stringBuilder.toString();
    }
    
    private void setCapacity(final int n) {
        if (n == this.items.length) {
            return;
        }
        TypeCast.checkNonNegative(n, "value");
        // Shrinking below the live count is refused so that no token is lost.
        if (n < this.size) {
            throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
        }
        if (n > 0) {
            final Token[] items = new Token[n];
            if (this.size > 0) {
                // Only the first size entries are copied; slots past them stay null.
                ByteArrays.copy(this.items, 0, items, 0, this.size);
            }
            this.items = items;
        }
        else {
            this.items = TokenList.EMPTY_ITEMS;
        }
    }
    
    public final int getSize() {
        return this.size;
    }
    
    public final Token get(final int n) {
        this.checkIndex(n);
        return this.items[n];
    }
    
    static {
        TokenList.EMPTY_ITEMS = new Token[0];
    }
}
