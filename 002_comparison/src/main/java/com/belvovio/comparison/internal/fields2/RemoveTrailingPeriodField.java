/*
 * Field whose range comes from ResultRangeSupport. Its code carries two switches: \e as a presence
 * flag and \s with a separator-character argument.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

public class RemoveTrailingPeriodField extends Field implements SwitchTypeProvider {
    private static final AttributeIndex switches = new AttributeIndex(new String[]{"\\e", "\\s"});

    @Override
    final Range createRange() throws Exception {
        return ResultRangeSupport.computeRange(this);
    }

    public boolean getRemoveTrailingPeriod() throws Exception {
        return getCodeParser().hasSwitch("\\e");
    }

    public String getSeparatorCharacter() throws Exception {
        return getCodeParser().getSwitchArgument("\\s", false);
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName) {
        // \e, read with hasSwitch, gives 1; \s, read with getSwitchArgument, gives 2; other names
        // give 0. So "\s" returns 2 and "\x" returns 0.
        switch (switches.indexOf(switchName)) {
            case 0:
                return 1;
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
