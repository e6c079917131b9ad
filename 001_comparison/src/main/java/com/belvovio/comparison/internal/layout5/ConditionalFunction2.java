/*
 * Conditional formula function taking two or three arguments: the first is evaluated to a number,
 * and the third argument is evaluated when that number is approximately zero, the second
 * otherwise.
 */
package com.belvovio.comparison.internal.layout5;

final class ConditionalFunction2 extends BaseFunction
{
	public ConditionalFunction2()
	{
		super(StringDecoder.decode(new byte[]{}));
	}

	@Override
	public Expression copy()
	{
		return new ConditionalFunction2();
	}

	@Override
	public Object calculate(Object context)
	{
		Object condition = new FormulaEvaluator(getArguments().get(0).getTokens()).evaluate(context);
		// Results that are neither Boolean nor Double stay at 0, so they select the third
		// argument.
		double d = 0.0D;
		if ((condition instanceof Boolean))
		{
			d = NumberParser.toDouble((Boolean) condition);
		}
		else if ((condition instanceof Double))
		{
			d = (Double) condition;
		}
		// With only two arguments an empty token list is appended as the third, so a false
		// condition evaluates that empty list; the list is changed in place, so later calls see
		// three arguments.
		if (getArguments().size() == 2)
		{
			getArguments().add(new FormulaTokenList());
		}
		return ValueHelper.isApproxEqual(d, 0.0D) ? new FormulaEvaluator(getArguments().get(2).getTokens()).evaluate(context) : new FormulaEvaluator(getArguments().get(1).getTokens()).evaluate(context);
	}

	@Override
	protected int getMaxArgumentCount()
	{
		return 3;
	}

	@Override
	public int getMinArgumentCount()
	{
		return 2;
	}
}
