/*
 * Extends BaseProp with a boolean flag, initially false, and an int limit, initially
 * Integer.MAX_VALUE.
 */
package com.belvovio.comparison.internal.binary.records;

public class BoundedFlag extends BaseProp
{
	private boolean enabled = false;
	private int maxValue = Integer.MAX_VALUE;
}
