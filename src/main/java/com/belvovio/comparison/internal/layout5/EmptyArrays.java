/*
 * Holds one private zero-length int array constant.
 */
package com.belvovio.comparison.internal.layout5;

class EmptyArrays {
	private static final int[] EMPTY_INTS = new int[] { };
}
