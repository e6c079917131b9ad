/*
 * One-argument function that evaluates its argument's tokens. A Double result is rounded through
 * Formatter2.round and boxed again; a result of any other type is returned unchanged.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.Formatter2;

class NumericFunction2 extends FunctionBase
{
	public NumericFunction2()
	{
		super(StringDecoder2.decode(new byte[] { }));
	}

	@Override
	public Expression copy()
	{
		return new NumericFunction2();
	}

	@Override
	public Object evaluate(Object ctx)
	{
		FormulaEvaluator evaluator = new FormulaEvaluator(getArguments().getItem(0).getTokens());
		Object result = evaluator.evaluate(ctx);
		// A non-Double result, including text or null, skips rounding.
		if (result instanceof Double)
		{
			Object value = Iterables.box(Formatter2.round((Double)result));
			return value;
		}
		return result;
	}

	@Override
	protected int getArgumentCount()
	{
		return 1;
	}
}
