/*
 * Returns the template stored in the document properties as the field result. For switch kinds, \p
 * maps to 1 and every other switch maps to 0. No argument number is treated as translatable.
 */
package com.belvovio.comparison.internal.fields2;

public class TemplateField extends Field implements FieldSwitchProvider
{
    private final static com.belvovio.comparison.internal.datetime.AttributeIndex switchNames =
            new com.belvovio.comparison.internal.datetime.AttributeIndex("\\p");

    @Override
    final FieldResult createResult()
    {
        return new ValueResult(this, getBegin().getDocument().getDocumentProperties().getTemplate());
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName)
    {
        switch (switchNames.indexOf(switchName))
        {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int argumentNumber)
    {
        return 0;
    }
}
