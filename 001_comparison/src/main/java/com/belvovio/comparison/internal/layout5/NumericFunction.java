package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;

/**
 * Function that converts its argument to a date.
 */
class NumericFunction extends
	com.belvovio.comparison.internal.layout5.BaseFunction
{
	/**
	 * Initializes a new instance of the class.
	 */
	public NumericFunction()
	{
		super(StringDecoder.decode(new byte[] { }));
	}

	/**
	 * Creates a copy of the expression.
	 * @return The copy of the expression.
	 */
	@Override
	public Expression copy()
	{
		return new NumericFunction();
	}

	/**
	 * Evaluates the function.
	 * @param context Evaluation context.
	 * @return The argument converted to a date.
	 * @throws ConversionException If the argument cannot be converted.
	 */
	@Override
	public Object calculate(Object context)
	{
		Object arg = new FormulaEvaluator(getArguments().getAt(0).getExpression()).evaluate(context);
		DateTime[] result = { new DateTime() };
		if (!tryAssign(arg, result))
		{
			throw new ConversionException(getName());
		}
		return result[0];
	}

	/**
	 * Gets number of arguments required by the function.
	 */				@Override
	protected int getArgumentCount()
	{
		return 1;
	}
}
