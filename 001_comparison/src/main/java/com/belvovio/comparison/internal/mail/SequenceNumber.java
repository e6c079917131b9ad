/*
 * Holds an int of the sequence kind. It is parsed from text with IntFormatter.parse in the scoped
 * constructor and written back as text with BytesToString.format.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;

class SequenceNumber extends ValueBase
{
    /**
     * The no-argument constructor leaves it at 0.
     */
    private int value;

    public int getValue()
    {
        return value;
    }

    public SequenceNumber()
    {
        super(SEQUENCE_TYPE);
    }

    public SequenceNumber(ValueContext scope, String value)
        {
            super(SEQUENCE_TYPE, scope);
            // parseText can be overridden, and this constructor calls it while the object is still
            // being built; here it sets value from the text.
            parseText(value);
        }

    public SequenceNumber(int value)
    {
        super(SEQUENCE_TYPE);
        this.value = value;
    }

    @Override
    protected void parseText(String text)
    {
        value = IntFormatter.parse(text);
    }


    @Override
    protected String formatText()
    {
        // Formats the current value, so text set through either constructor comes back in this
        // formatter's form.
        return BytesToString.format(getValue());
    }
}
