/*
 * Holds axis display settings through plain setters; count is kept within 1 to 50 and starts at 1,
 * and showTicks starts on.
 */
package com.belvovio.comparison.internal.fields;

public class AxisOptions {
    private int count = 1;
    private int label;
    private int alignment;
    private boolean usesFiscalYear;
    private boolean showTicks = true;
    private int unit;

    /**
     * Sets the count, limited to the range 1 to 50.
     */
    public void setCount(int value) {
        // Zero or negative values become 1, and anything above 50 becomes 50: setCount(-3) stores
        // 1, and setCount(72) stores 50.
        this.count = value > 0 ? value : 1;
        if (this.count > 50) {
            this.count = 50;
        }
    }

    public void setLabel(int value) {
        this.label = value;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public void setUsesFiscalYear(boolean value) {
        this.usesFiscalYear = value;
    }

    public void setShowTicks(boolean value) {
        this.showTicks = value;
    }

    public void setUnit(int value) {
        this.unit = value;
    }
}
