/*
 * One-argument formula function that evaluates its argument and returns the trimmed string form of
 * the result, or null when the argument evaluates to null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;

class TextFunction2 extends BaseFunction
{
	public TextFunction2()
	{
		super(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public Expression copy()
	{
		return new TextFunction2();
	}

	@Override
	public Object calculate(Object context)
	{
		Object value = new FormulaEvaluator(getArguments().get(0).getTokens()).evaluate(context);
		String text = null;
		if (value != null)
		{
			// An empty char array is passed as the trim set, so what gets trimmed is up to
			// EmptyValues.trim.
			text = EmptyValues.trim(value.toString(), new char[0]);
		}
		return text;
	}

	@Override
	protected int getMaxArgumentCount()
	{
		return 1;
	}
}
