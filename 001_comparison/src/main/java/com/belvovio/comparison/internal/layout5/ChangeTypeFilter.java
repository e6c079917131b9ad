/*
 * Item filter for text runs that accepts a value spec only when its mode equals 2; the constructor
 * keeps the result of copy() on the given key.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Date;

final class ChangeTypeFilter implements ItemFilter<TextRun> {
    private final TypedKey<Date, Byte> dateByteMap;

    public ChangeTypeFilter(TypedKey<Date, Byte> fDateByteMap) {
        this.dateByteMap = fDateByteMap.copy();
    }

    @Override
    public final boolean accept(ValueSpec kvp) {
        return kvp.getMode() == 2;
    }
}
