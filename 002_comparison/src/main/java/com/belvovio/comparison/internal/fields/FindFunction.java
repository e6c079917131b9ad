/*
 * Function token that evaluates two or three argument expressions and returns a one-based position
 * found by StringUtils.indexOf, or 0 when either text argument is null.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.core.base.engine.runtime.system.StringUtils;

class FindFunction extends ListValue2 {
	
	public FindFunction() {
		super(XorStringDecoder.decode(new byte[] {}));
	}
	
	
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	protected int computeCount() {
		return 4;
	}

	@Override
	public Object convertValue(Object value) {
		Object arg1Value;
		Object arg2Value;
		int startIndex = 0;
		// With more than two arguments the first is a start index and must evaluate to a Double,
		// otherwise the result is null.
		if (this.getItems().size() > 2) {
			// the optional first argument is the start index
			Evaluator subArg0 = new Evaluator((this.getItems().itemAt(0)).getTokens());
			Object arg0Value = subArg0.evaluate(value);
			if (!(arg0Value instanceof Double))
				return null;
			
			startIndex = BitUtils.asInt(arg0Value, 14);
			Evaluator subArg1 = new Evaluator((this.getItems().itemAt(1)).getTokens());
			arg1Value = subArg1.evaluate(value);
			
			Evaluator subArg2 = new Evaluator((this.getItems().itemAt(2)).getTokens());
			arg2Value = subArg2.evaluate(value);
		}
		else {
			// With two arguments the start index stays 0.
			Evaluator subArg1 = new Evaluator((this.getItems().itemAt(0)).getTokens());
			arg1Value = subArg1.evaluate(value);
			
			Evaluator subArg2 = new Evaluator((this.getItems().itemAt(1)).getTokens());
			arg2Value = subArg2.evaluate(value);
		}
		
		if ((arg1Value == null) || (arg2Value == null))
			return BitUtils.wrap(Integer.valueOf(0));
		
		// One is added to the index StringUtils.indexOf returns, so an index of 0 gives 1.
		return BitUtils.wrap(Integer.valueOf(StringUtils.indexOf(arg1Value.toString(), arg2Value.toString(), startIndex, (short)0) + 1));
	}

	@Override
	public Token copy() {
		return new FindFunction();
	}
}
