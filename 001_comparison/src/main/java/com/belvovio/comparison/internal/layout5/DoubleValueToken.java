/*
 * Expression token of kind 25 holding a double: the public constructor parses its text with
 * NumberParser2, and resolve returns the stored number boxed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.system.bitops.Iterables;

class DoubleValueToken extends Expression
{
    private double value7;

    public DoubleValueToken(String value)
    {
        super(25, value);
        value7 = NumberParser2.parseNumber(value);
    }

    private DoubleValueToken()
    {
        super(25);
    }

    @Override
    public Expression copy()
    {
        // The private constructor skips parsing, so the copy carries only the number, not the text
        // given to the public constructor.
        DoubleValueToken result = new DoubleValueToken();
        result.value7 = value7;
        return (Expression) result;
    }

    @Override
    public Object resolve()
    {
        return value7;
    }

    @Override
    protected final void setValue(Object value)
    {
        this.value7 = Iterables.unbox(value, double.class).doubleValue();
    }
}
