/*
 * Function token with one argument that evaluates it through a nested Evaluator and returns a
 * wrapped Boolean that is true only when the result is null.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.lang.BitUtils;

class IsNullFunction extends ListValue2 {
	
	public IsNullFunction() {
		super(XorStringDecoder.decode(new byte[] {}));
	}
	
	@Override
	protected int computeCount() {
		return 1;
	}

	@Override
	public Token copy() {
		return new IsNullFunction();
	}

	@Override
	public Object convertValue(Object value) {
		Evaluator subArg0 = new Evaluator((this.getItems().itemAt(0)).getTokens());
		Object arg0Value = subArg0.evaluate(value);
		
		return BitUtils.wrap(Boolean.valueOf((arg0Value == null)));
	}
}
