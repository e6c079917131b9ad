/*
 * Pairs a resolution unit code with an enabled flag and turns the code into a dots-per-inch value
 * on demand.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;

class Resolution {

    /**
     * Unit code from 0 to 5 for getDpi; nothing checks the range when it is set, so a bad value
     * only surfaces as an exception from getDpi.
     */
    private int unit;
    private boolean enabled;

    public Resolution(int unit, boolean enabled) {
        this.unit = unit;
        this.enabled = enabled;
    }

    public final int getUnit() {
        return this.unit;
    }

    public final void setUnit(int value) {
        this.unit = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Units 0 to 5 map to 330, 220, 150, 96, 72 and 0 dpi. Unit 5 yields 0, and any other unit
     * throws.
     */
    public final int getDpi() {
        // The enabled flag plays no part here, so a disabled instance still reports its dpi; for
        // example unit 2 gives 150.
        switch (getUnit()) {
            case 0:
                return 330;
            case 1:
                return 220;
            case 2:
                return 150;
            case 3:
                return 96;
            case 4:
                return 72;
            case 5:
                return 0;
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    /**
     * Unit 4, which is 72 dpi, enabled.
     */
    public static Resolution createDefault() {
        return new Resolution(4, true);
    }
}
