/*
 * Declares the switch kinds for this field and nothing else: \b and \i map to 1, while \c, \l, \r
 * and \s map to 2. Any switch not listed maps to 0, and every argument number reports 0 as its
 * translatable type.
 */
package com.belvovio.comparison.internal.fields2;

public class TextFormatField extends Field implements FieldSwitchProvider
{
    private final static com.belvovio.comparison.internal.datetime.AttributeIndex switchNames =
            new com.belvovio.comparison.internal.datetime.AttributeIndex("\\b", "\\i", "\\c", "\\l", "\\r", "\\s");

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int argumentNumber)
    {
        return 0;
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName)
    {
        switch (switchNames.indexOf(switchName))
        {
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
            case 5:
                return 2;
            default:
                return 0;
        }
    }
}
