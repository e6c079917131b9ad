/*
 * Holds two private static constants: a fixed DateTime value and a zero-length byte array.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.system.core.DateTime;

class DefaultDates {
	private static final DateTime epoch = new DateTime(1984, 1, 1);

	private static final byte[] emptyBytes = {};
}
