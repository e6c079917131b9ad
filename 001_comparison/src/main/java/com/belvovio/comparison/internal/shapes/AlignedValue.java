/*
 * Holds a tab-stop value: a double position, NaN until set, and an int alignment, both taken from
 * a TabStop. assignFrom first copies another AlignedValue and then lets the TabStop overwrite both
 * fields, so the settings win. Ordering uses the position only, while valueEquals checks position
 * and alignment.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.NumberUtil;

final class AlignedValue extends StyleValueBase<TabStop, AlignedValue> implements ReadOnlyAlignedValue {
    private double value = Double.NaN;
    private int alignment = 0;

    AlignedValue() {
    }

    AlignedValue(final TabStop settings) {
        this();
        this.value = settings.getValue();
        this.alignment = settings.getAlignment();
    }

    @Override
    public final double getValue() {
        return this.value;
    }

    @Override
    public final int getAlignment() {
        return this.alignment;
    }

    @Override
    public final int compareTo(final Object obj) {
        // Ranks by value alone, so entries with equal values but different alignments compare as 0
        // even though valueEquals is false. The argument must be a TabStop or the cast fails.
        return NumberUtil.compare(this.getValue(), ((TabStop) obj).getValue());
    }

    final void copyFrom(final StyleBase source) {
        final AlignedValue other = (AlignedValue) source;
        this.value = other.value;
        this.alignment = other.alignment;
    }

    @Override
    void assignFrom(final StyleBase source, final TabStop settings) {
        this.copyFrom(source);
        this.value = settings.getValue();
        this.alignment = settings.getAlignment();
    }

    @Override
    boolean valueEquals(final AlignedValue other) {
        if (other == null) return false;
        return Compare.areEqual(this.value, other.value) && this.alignment == other.alignment;
    }
}
