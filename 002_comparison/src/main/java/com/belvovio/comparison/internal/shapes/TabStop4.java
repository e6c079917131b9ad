/*
 * A data item holding a tab stop's position and alignment, compared by position and filled by
 * copying from another TabStop4 or from a TabStop2 line. Equality uses ChecksumFormat.areEqual on
 * position plus an exact alignment match; the visit and accept hooks do nothing.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.runtime.lang.DoubleUtil;

final class TabStop4 extends AbstractDataItem implements TabStopItem {
    /**
     * Stays NaN until copyFrom or copyFromLine sets it.
     */
    private double position = Double.NaN;
    private int alignment = 0;

    @Override
    public double getPosition() { return position; }
    @Override
    public int getAlignment() { return alignment; }
    @Override
    public int compareTo(Object other) {
        return DoubleUtil.compare(getPosition(), ((TabStop2) other).getPosition());
    }

    void copyFrom(TabStop4 source) {
        position = source.position;
        alignment = source.alignment;
    }

    void copyFromLine(TabStop2 line) {
        super.onApply(line);
        position = line.getPosition();
        alignment = line.getAlignment();
    }

    boolean isSameAs(TabStop4 other) {
        if (other == null) {
            return false;
        }
        return ChecksumFormat.areEqual(position, other.position) && alignment == other.alignment;
    }

    // ── AbstractDataItem contract ────────────────────────────────────

    @Override
    void visit(IStyleSheet renderContext, RenderOptions paddings) { }

    @Override
    void accept(IStyleSheet renderContext) { }

    @Override
    boolean equalsSpecific(AbstractDataItem other) { return isSameAs((TabStop4) other); }

    /**
     * Routes through copyFromLine, which calls the base onApply before copying the fields, so the
     * base hook runs without recursing back into this override.
     */
    @Override
    void onApply(Object other) { copyFromLine((TabStop2) other); }

    @Override
    void copyFrom(AbstractDataItem other) { copyFrom((TabStop4) other); }
}
