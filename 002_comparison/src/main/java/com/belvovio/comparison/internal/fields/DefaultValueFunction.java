/*
 * Supplies a value-list function whose result ignores its input: convertValue boxes whatever
 * Coordinate.getCurrent returns, and copy builds a new instance instead of duplicating one.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.core.Coordinate;
import com.belvovio.comparison.internal.fields.system.operators.BitUtils;

class DefaultValueFunction extends ListValue2 {

	/**
	 * Initializes a new instance of the DefaultValueFunction class
	 */
	public DefaultValueFunction() {
		super(XorStringDecoder.decode(new byte[]{}));
	}

	@Override
	public Object convertValue(Object value) {

		return BitUtils.box(Coordinate.getCurrent());
	}

	@Override
	public Token copy() {
		return new DefaultValueFunction();
	}
}
