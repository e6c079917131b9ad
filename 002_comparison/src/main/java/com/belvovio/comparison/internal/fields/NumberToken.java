/*
 * Type-26 token carrying the number given at construction; getValue boxes it, and setValue
 * discards its argument, so the value never changes.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.core.fields.runtime.lang.BitUtils;

class NumberToken extends Token {
	private double number;

	public NumberToken(String text, double number) {
		super(26, text);
		this.number = number;
	}

	@Override
	public Object getValue() {
		return BitUtils.box(Double.valueOf(number));
	}

	@Override
	public void setValue(Object value) {
	}
}
