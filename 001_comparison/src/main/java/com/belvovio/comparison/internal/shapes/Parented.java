/*
 * Adds a settable Cell2 parent to the ElementBase contract.
 */
package com.belvovio.comparison.internal.shapes;

public interface Parented extends ElementBase
{
	Cell2 getParent();
	void setParent(Cell2 value);
}
