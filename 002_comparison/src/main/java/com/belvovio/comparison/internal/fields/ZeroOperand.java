/*
 * Type 32 operand token whose value is always 0.0; Evaluator copies it straight to the postfix
 * output.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.lang.BitUtils;

class ZeroOperand extends Token {

	
	public ZeroOperand() {
		super(32);
	}
	

	public ZeroOperand(String text) {
		super(32, text);
	}
	
	
	/**
	 * Ignores whatever setValue stored.
	 */
	@Override
	public Object getValue() {
		return BitUtils.wrap(Double.valueOf(0));
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
	}

	@Override
	public Token copy() {
		return new ZeroOperand(this.getText());
	}
}
