/*
 * Reports a count as an int through one getter.
 */
package com.belvovio.comparison.internal.pdf;

public interface CountProvider
{
	int getCount();
}
