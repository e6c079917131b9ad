/*
 * Classifies field switches by their position in controlWords: \f and \p give type 1, the eight
 * others give 2, and any unlisted name gives 0.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

/**
 * Describes the switches recognized by this field.
 */
public class ControlWordTranslator extends Field implements FieldSwitchProvider {
    private static final AttributeIndex controlWords =
            new AttributeIndex("\\f", "\\p", "\\b",
                    "\\c", "\\d", "\\e", "\\g", "\\h", "\\l", "\\s");

    @Override
    @Deprecated
    public int getSwitchType(String switchName) {
        switch (controlWords.indexOf(switchName)) {
            // Index 0 has no return of its own, so it falls through to case 1.
            case 0:

            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int argumentNumberRelativeToSwitch) {
        // Returns 0 for every argument position, whatever the switch.
        return 0;
    }
}
