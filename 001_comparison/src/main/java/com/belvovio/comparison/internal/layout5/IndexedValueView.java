/*
 * Cursor over a StringValueReader. setIndex picks a position, and each accessor forwards that
 * position to the matching reader method, so one view can move from entry to entry without holding
 * values itself. The index starts at 0 and is never range-checked here.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.core.Guid;
import com.belvovio.comparison.internal.layout5.system.core.Measure;

final class IndexedValueView
{
    private final StringValueReader source;
    private int index;

    public IndexedValueView(StringValueReader src)
	{
        source = src;
    }

    final boolean hasFlag() { return source.isKnownEntry(getIndex()); }

    final int getIndex() { return index; }

    final void setIndex(int value) { index = value; }

    /**
     * Accessor names differ from the reader methods they call: getUnitA reads getColorAt, getUnitB
     * reads getSizeAt, and getGuid reads getBytesAt.
     */
    final Measure getUnitA() { return source.getColorAt(getIndex()); }

    final DateTime getUnitB() { return source.getSizeAt(getIndex()); }

    final FormattedNumber resolve(DocumentContext ctx) {
        return source.getFormulaAt(getIndex(), ctx);
    }

    final double getDouble() { return source.getDoubleAt(getIndex()); }

    final FormattedNumber resolveAlt(DocumentContext ctx) {
        return source.getExpressionAt(getIndex(), ctx);
    }

    final Guid getGuid() { return source.getBytesAt(getIndex()); }

    final int getCount() { return source.getIntAt(getIndex()); }

    final String getText() { return source.getTextAt(getIndex()); }

    final boolean isEnabled() { return source.isNonEmptyAt(getIndex()); }

    final FormattedNumber resolveOther(DocumentContext ctx) {
        return source.getObjectAt(getIndex(), ctx);
    }

    /**
     * Returns whatever tryParseAt reports for the current index, passing the caller's array
     * straight through.
     */
    final boolean matches(int[] out)
	{
        return source.tryParseAt(getIndex(), out);
    }

}
