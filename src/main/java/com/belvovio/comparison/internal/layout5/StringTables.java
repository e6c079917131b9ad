/*
 * Holds one private shared constant, a zero-length string array.
 */
package com.belvovio.comparison.internal.layout5;

class StringTables {
	private static final String[] EMPTY_ARRAY = {};
}
