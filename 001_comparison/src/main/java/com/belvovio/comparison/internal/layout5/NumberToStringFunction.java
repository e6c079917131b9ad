/*
 * Formula function with one argument. It evaluates that argument against the input and returns the
 * result's toString passed through EmptyValues.normalize, or null when the evaluation yields null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.system.EmptyValues;

class NumberToStringFunction extends BaseFunction
{
	public NumberToStringFunction()
	{
		super(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public Expression copy()
	{
		return new NumberToStringFunction();
	}

	@Override
	public Object convert(Object argument)
	{
		FormulaEvaluator evaluator = new FormulaEvaluator(getArguments().getItem(0).getValue());
		Object result = evaluator.evaluate(argument);
		// A null result returns null before toString would be called.
		return result != null ? EmptyValues.normalize(result.toString()) : null;
	}
	
	@Override
	protected int getArgCount()
	{
		return 1;
	}
}
