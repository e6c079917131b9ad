/*
 * Declares a single read-only int count; this is the element type of CountableList.
 */
package com.belvovio.comparison.internal.shapes;

public interface Countable
{
	int getCount();
}
