/*
 * Evaluates the single argument expression against the given value, passes a Double result through
 * DoubleConverter and returns it boxed. Any other result type is rejected with
 * InvalidDataException.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.DoubleConverter;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;

/**
 * Function of one numeric argument.
 */
class IntFunction extends ListValue2
{
    public IntFunction()
	{
		super(XorStringDecoder.decode(new byte[]{}));
	}

    @Override
    public Object convertValue(Object value)
    {
        Object element = new ExpressionEvaluator(getItems().getItem(0).getExpression()).evaluate(value);

        if (element instanceof Double)
            return BitUtils.box(Double.valueOf(new DoubleConverter(BitUtils.unbox(element, 14)).convert()));
        else
            throw new InvalidDataException(formatText());
    }

	@Override
	protected int computeCount() 
	{
		return 1;
	}

    @Override
    public Token copy()
    {
        // A fresh instance from the no-argument constructor, not a clone of this one.
        return new IntFunction();
    }
}
