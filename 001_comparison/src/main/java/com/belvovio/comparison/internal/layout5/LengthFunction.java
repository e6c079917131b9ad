package com.belvovio.comparison.internal.layout5;

/**
 * Length expression implementation.
 */
class LengthFunction extends
	com.belvovio.comparison.internal.layout5.BaseFunction
{
	/**
	 * Creates a copy of the expression.
	 * @return The copy of the expression
	 */
	@Override
	public Expression copy()
	{
		return new LengthFunction();
	}

	/**
	 * Initializes a new instance of the class.
	 */
	public LengthFunction()
	{
		super(StringDecoder.decode(new byte[] { }));
	}

	/**
	 * Evaluates the function.
	 * @param context Evaluation context.
	 * @return The length of the argument's text, or null if the argument is null.
	 */
	@Override
	public Object calculate(Object context)
	{
		Object arg = new FormulaEvaluator(getArguments().getAt(0).getExpression()).evaluate(context);
		if (arg != null)
		{
			return (double) arg.toString().length();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets number of arguments required by the function.
	 */			@Override
	protected int getArgumentCount()
	{
		return 1;
	}
}
