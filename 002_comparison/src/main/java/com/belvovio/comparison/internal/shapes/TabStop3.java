/*
 * Tab stop whose alignment and position are copied from another tab when it is constructed, and
 * which is ordered by position.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.slides.runtime.types.DoubleUtil;

public final class TabStop3 implements ITabStop {
    private double position;
    private int alignment;

    TabStop3(ITabStop tab) {
        this.alignment = tab.getAlignment();
        this.position = tab.getPosition();
    }

    @Override
    public double getPosition() {
        return this.position;
    }

    @Override
    public int getAlignment() {
        return this.alignment;
    }

    @Override
    public int compareTo(Object other) {
        // Orders by position only, so two tabs at the same position compare equal whatever their
        // alignment. other must be a TabStop, or the cast throws.
        return DoubleUtil.compare(this.getPosition(), ((TabStop) other).getPosition());
    }
}
