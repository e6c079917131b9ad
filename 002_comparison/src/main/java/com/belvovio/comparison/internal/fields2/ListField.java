/*
 * Field that types three switches, \l, \f and \m, for callers.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

public class ListField extends Field implements SwitchTypeProvider {
    private static final AttributeIndex switches = new AttributeIndex(new String[]{"\\l", "\\f", "\\m"});

    @Override
    @Deprecated
    public int getSwitchType(String valueUnit) {
        // Each of the three switches gives 2 and any unmatched name gives 0. For example "\m" at
        // index 2 returns 2.
        switch (switches.indexOf(valueUnit)) {
            case 0:
            case 1:
            case 2:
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
