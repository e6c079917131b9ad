/*
 * Offset rule with type id 11 that adds its offset only to the value at index 1, leaves every
 * other index unchanged, and exports under the key greenOff.
 */
package com.belvovio.comparison.internal.css;

final class GreenOffsetRule extends BaseOffsetRule {
    @Override
    public final int getTypeId() {
        return 11;
    }

    @Override
    protected final OffsetRule createInstance() {
        return new GreenOffsetRule();
    }

    @Override
   protected final double applyOffset(double value, int index) {
        // Example: with offset 0.2, a value of 0.5 at index 1 becomes 0.7, while at index 0 it
        // stays 0.5.
        if (index == 1) {
            return value + getOffset();
        }

        return value;
    }

    @Override
    public final void write(String Name, ExportTarget target) {
        writeOffset("greenOff", Name, getOffset(), target);
    }
}
