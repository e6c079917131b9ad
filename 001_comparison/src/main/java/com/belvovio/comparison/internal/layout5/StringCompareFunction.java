/*
 * A formula function that evaluates two or three arguments in the given context and compares the
 * first two as strings. It returns the sign of the result as -1, 0 or 1.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.core.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.defaults.NumberConverter;

class StringCompareFunction extends BaseFunction {
	public StringCompareFunction() {
		super(StringDecoder.decodeString(new byte[] { -90, 112, 23, -63, 21, -20, 10 }));
	}

	@Override
	public Expression copy() {
		return new StringCompareFunction();
	}

	@Override
	public Object invoke(Object context) {
		double value = 0;
		try {
			String str1 = new FormulaEvaluator(getArguments().get(0).getSource()).evaluate(context).toString();
			String str2 = new FormulaEvaluator(getArguments().get(1).getSource()).evaluate(context).toString();
			if (getArguments().size() > 2) {
				// the optional third argument selects the comparison options
				Double flag = NumberConverter.toDouble(new FormulaEvaluator(getArguments().get(2).getSource()).evaluate(context));
				// If the third argument does not convert to a number, value stays 0 and the call
				// returns 0.
				if (flag != null) {
					int nPTFlag = Iterables.toInt(flag, 14);
					// The flag must lie from 0 to 145; 0 selects option 4, and any value from 1 to
					// 145 selects option 1.
					if (nPTFlag < 0 || nPTFlag > 145)
						throw new ConversionException(getName());
					value = EmptyValues.compare(str1, str2, nPTFlag > 0 ? (short) 1 : (short) 4);
				}
			} else {
				value = EmptyValues.compare(str1, str2, (short) 0);
			}
		} catch (RuntimeException e) {
			throw new ConversionException(getName());
		}
		if (value > 0)
			return 1;
		else if (value < 0)
			return -1;
		else
			return 0;
	}

	@Override
	protected int getMaxArgumentCount() {
		return 3;
	}

	@Override
	public int getMinArgumentCount() {
		return 2;
	}
}
