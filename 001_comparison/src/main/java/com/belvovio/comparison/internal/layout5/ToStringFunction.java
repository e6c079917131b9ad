package com.belvovio.comparison.internal.layout5;

/// <summary>
/// This function converts an expression to a string.
/// </summary>
class ToStringFunction extends BaseFunction {

	/// <summary>
	/// Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.layout5.ToStringFunction" /> class.
	/// </summary>
	public ToStringFunction() {
		super(StringDecoder.decode(new byte[] {  }));
	}

	/// <summary>Copies this instance.</summary>
	/// <returns>
	/// A copy of this instance.
	/// </returns>
	@Override
	public Expression copy() {
		return new ToStringFunction();
	}

	/// <summary>Applies the function to an object.</summary>
	/// <param name="value">The value.</param>
	/// <returns>
	/// The result of the function on <paramref name="value" />.
	/// </returns>
	/// <exception cref="T:com.belvovio.comparison.internal.layout5.ConversionException">Thrown if the argument cannot be evaluated.</exception>
	@Override
	public Object apply(Object value) {
		try {
			return new FormulaEvaluator(getArgs().get(0).getNode()).evaluate(value).toString();
		} catch (RuntimeException e) {
			throw new ConversionException(getName());

		}

	}

	/// <summary>Gets the maximum arguments allowed by the function.</summary>
	/// <returns>
	/// The maximum number of arguments allowed by the function.
	/// </returns>
	@Override
	protected int getMaxArgs() {
		return 1;
	}


}
