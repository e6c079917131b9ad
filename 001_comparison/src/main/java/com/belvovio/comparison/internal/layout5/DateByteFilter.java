/*
 * Item filter that accepts an item only when its mode is 2; the constructor keeps source.copy() of
 * the given date-to-byte key.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Date;

final class DateByteFilter implements ItemFilter<Document2>
{
    private final TypedKey<Date, Byte> dateBytes;
    
    public DateByteFilter(final TypedKey<Date, Byte> source) {
        this.dateBytes = source.copy();
    }
    
    @Override
    public final boolean accept(final ValueSpec item) {
        return item.getMode() == 2;
    }
}
