/*
 * Field that types its six recognized switches and adds no result logic of its own.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

public class FormatSwitchField extends Field implements SwitchTypeProvider {
    private static final AttributeIndex switches = new AttributeIndex(new String[]{"\\d", "\\l", "\\r", "\\u", "\\x", "\\y"});

    @Override
    @Deprecated
    public int getSwitchType(String switchName) {
        // Every listed switch, \d through \y, gives 2 and anything else gives 0. So "\x" at index
        // 4 returns 2, and "\z" returns 0.
        switch (switches.indexOf(switchName)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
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
