/*
 * Function token with one argument: a Double result of the argument is passed through LongMath.abs
 * and rewrapped as a Double, and any other result is returned unchanged.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.core.base.engine.runtime.system.LongMath;

class NumericFunction extends ListValue2 {
	
	public NumericFunction() {
		super(XorStringDecoder.decode(new byte[] {}));
	}
	
	@Override
	public Object convertValue(Object value) {
		Evaluator subArg0 = new Evaluator((this.getItems().itemAt(0)).getTokens());
		Object arg0Value = subArg0.evaluate(value);
		
		Double d = BitUtils.castTo(arg0Value, Double.class);
		if (d != null)
			return BitUtils.wrap(Double.valueOf(LongMath.abs(d.doubleValue())));
		else
			return arg0Value;
	}

	@Override
	protected int computeCount() {
		return 1;
	}

	@Override
	public Token copy() {
		return new NumericFunction();
	}
}
