/*
 * Formula function with one argument. It evaluates that argument against the input and returns the
 * first character of the result, boxed, when the result is non-empty text; otherwise it returns
 * null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.interop.CastHelper;
import com.belvovio.comparison.internal.c.a.t.b.system.EmptyValues;

class FirstCharFunction extends BaseFunction
{
	public FirstCharFunction()
	{
		super(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public Expression copy()
	{
		return new FirstCharFunction();
	}

	@Override
	public Object convert(Object input)
	{
		// The argument's value is used as a formula and evaluated again on each call.
		FormulaEvaluator evaluator = new FormulaEvaluator(getArguments().getItem(0).getValue());
		Object result = evaluator.evaluate(input);

		String text = CastHelper.tryCast(result, String.class);
		// A null or empty string from tryCast takes the null branch. For "abc" the result is 'a'.
		if (!EmptyValues.isNullOrEmpty(text))
		{
			return CastHelper.boxChar(text.charAt(0));
		}
		else
		{
			return null;
		}
	}

	@Override
	protected int getArgCount()
	{
		return 1;
	}
}
