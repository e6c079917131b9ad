/*
 * Holds a label, unit, tick flag and scale factor. The public constructor delegates with unit 2,
 * which turns ticks on and sets the label to 119, while scaleFactor starts at 1 and has no setter.
 */
package com.belvovio.comparison.internal.c.a.t;

public final class TimescaleTier {
    private int label;

    public final void setLabel(int value) {
        label = value;
    }

    private int unit;

    public final void setUnit(int value) {
        unit = value;
    }

    private boolean showTicks;

    public final void setShowTicks(boolean value) {
        showTicks = value;
    }

    private int scaleFactor = 1;

    public TimescaleTier() {
        this(2);
    }

    private TimescaleTier(int unit) {
        setShowTicks(true);
        setUnit(unit);
        setLabel(119);
    }
}
