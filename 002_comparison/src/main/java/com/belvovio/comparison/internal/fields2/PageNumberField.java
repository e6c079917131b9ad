package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ValueResult;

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
