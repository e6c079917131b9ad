/*
 * Field with a range from ResultRangeSupport and a single switch, \s, whose argument is the
 * separator character.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

public class SeparatorCharacterField extends Field implements SwitchTypeProvider {
    private static final AttributeIndex switches = new AttributeIndex(new String[]{"\\s"});

    @Override
    final Range createRange() throws Exception {
        return ResultRangeSupport.computeRange(this);
    }

    public String getSeparatorCharacter() throws Exception {
        return getCodeParser().getSwitchArgument("\\s", false);
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName) {
        // Only "\s" is recognized and gives 2, matching the argument-taking switch read in
        // getSeparatorCharacter. Every other name gives 0.
        switch (switches.indexOf(switchName)) {
            case 0:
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
