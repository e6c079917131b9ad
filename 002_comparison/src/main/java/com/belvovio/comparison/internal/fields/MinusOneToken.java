/*
 * Type-31 token whose getValue always returns -1.0; setValue still reaches the superclass, but the
 * stored value is ignored, and copy keeps the text.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.core.fields.runtime.lang.BitUtils;

class MinusOneToken extends Token {
	public MinusOneToken() {
		super(31);
	}

	public MinusOneToken(String text) {
		super(31, text);
	}

	@Override
	public Object getValue() {
		return BitUtils.box(Double.valueOf(-1.0));
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
	}

	@Override
	public Token copy() {
		return new MinusOneToken(getText());
	}
}
