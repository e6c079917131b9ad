package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.runtime.Operators;

/// <summary>
/// The index lookup function: evaluates the first argument as an index and returns the value of the argument at that index.
/// </summary>
class IndexLookupFunction extends BaseFunction {

	/// <summary>
	/// Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.layout5.IndexLookupFunction" /> class.
	/// </summary>
	public IndexLookupFunction() {
		super(StringDecoder.decode(new byte[] {  }));
	}

	/// <summary>Copies this instance.</summary>
	/// <returns>
	/// A copy of this instance.
	/// </returns>
	@Override
	public Expression copy() {
		return new IndexLookupFunction();
	}

	/// <summary>Applies the function to an object.</summary>
	/// <param name="value">The value.</param>
	/// <returns>
	/// The value of the selected argument, or 0.0 if the index is not a number or out of range.
	/// </returns>
	@Override
	public Object apply(Object value) {
		Object n = new FormulaEvaluator(getArgs().get(0).getNode()).evaluate(value);
		if (n instanceof Double) {
			int num = Operators.castToInt(n, 14);
			if (num >= 1 && num < getArgs().size()) {
				return new FormulaEvaluator(getArgs().get(num).getNode()).evaluate(value);
			}

		}

		return Double.valueOf(0.0);

	}

	/// <summary>Gets the minimum arguments allowed by the function.</summary>
	/// <returns>
	/// The minimum number of arguments allowed by the function.
	/// </returns>
	@Override
	public int getMinArgs() {
		return 2;
	}

	/// <summary>Gets the maximum arguments allowed by the function.</summary>
	/// <returns>
	/// The maximum number of arguments allowed by the function.
	/// </returns>
	@Override
	protected int getMaxArgs() {
		return Integer.MAX_VALUE;
	}


}
