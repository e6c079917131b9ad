package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.system.MathUtils;

/// <summary>
/// This function performs rounding.
/// </summary>
class RoundFunction extends BaseFunction
{
	/// <summary>
	/// Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.layout5.RoundFunction" /> class.
	/// </summary>
	public RoundFunction()
	{
		super(StringDecoder.decode(new byte[] {  }));
	}

	/// <summary>Copies this instance.</summary>
	/// <returns>
	/// A copy of this instance.
	/// </returns>
	@Override
	public Expression copy()
	{
		return new RoundFunction();
	}

	/// <summary>Applies the function to an object.</summary>
	/// <param name="value">The value.</param>
	/// <returns>
	/// The rounded value if the argument evaluates to a number; otherwise the evaluated argument.
	/// </returns>
	@Override
	public Object apply(Object value)
	{
		Object n = new FormulaEvaluator(getArgs().get(0).getNode()).evaluate(value);
		return n instanceof Double ? Double.valueOf(MathUtils.round(((Double)n).doubleValue())) : n;
	}

	/// <summary>
	/// Gets the maximum arguments allowed by the function.
	/// </summary>
	/// <returns>
	/// The maximum number of arguments allowed by the function.
	/// </returns>
	@Override
	protected int getMaxArgs()
	{
		return 1;
	}
}
