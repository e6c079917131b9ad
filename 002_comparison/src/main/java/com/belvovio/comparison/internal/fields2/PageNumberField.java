/*
 * Yields the document's date value as a date-time result, and reports UnitConverter's default
 * format as its default argument.
 */
package com.belvovio.comparison.internal.fields2;

public class PageNumberField extends Field
{
    @Override
    final FieldResult createResult()
    {
        return new ValueResult(this,
                new DateTimeValue(getBegin().getDocument().getDateValue()));
    }

    @Override
    final String getDefaultArgument()
    {
        return com.belvovio.comparison.internal.datetime.UnitConverter.getDefaultFormat();
    }
}
