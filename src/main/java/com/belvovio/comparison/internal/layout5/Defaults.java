/*
 * Holds a single private constant, an empty String array.
 */
package com.belvovio.comparison.internal.layout5;

class Defaults
{
	private static final String[] EMPTY = new String[]
			{};
}
