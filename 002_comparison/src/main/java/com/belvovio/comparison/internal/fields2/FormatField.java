/*
 * Field that declares how its nine switches are typed for callers and computes no result of its
 * own.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

public class FormatField extends Field implements SwitchTypeProvider {
    private static final AttributeIndex switches = new AttributeIndex(new String[]{"\\n", "\\t", "\\y", "\\l", "\\f", "\\s", "\\p", "\\v", "\\m"});

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int n) {
        return 0;
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName) {
        // \n, \t and \y give 1; \l, \f, \s, \p, \v and \m give 2; unknown names give 0. For
        // example "\p" sits at index 6 and returns 2.
        switch (switches.indexOf(switchName)) {
            case 0:
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return 2;
            default:
                return 0;
        }
    }
}
