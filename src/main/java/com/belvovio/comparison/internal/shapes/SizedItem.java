/*
 * Declares a read-only double height and a read-only int level.
 */
package com.belvovio.comparison.internal.shapes;

public interface SizedItem
{
	double getHeight();
	int getLevel();
}
