/*
 * Field that only types its two switches, \s and \t, for callers.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

public class SpacingField extends Field implements SwitchTypeProvider {
    private static final AttributeIndex switches = new AttributeIndex(new String[]{"\\s", "\\t"});

    @Override
    @Deprecated
    public int getSwitchType(String valueUnit) {
        // Both \s and \t give 2; any other name gives 0.
        switch (switches.indexOf(valueUnit)) {
            case 0:
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int n) {
        return 0;
    }
}
