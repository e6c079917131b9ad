/*
 * Extends Parented with a label setter, a settable double weight and a read-only scale.
 */
package com.belvovio.comparison.internal.shapes;

public interface WeightedItem extends Parented
{
	void setLabel(String value);
	double getWeight();
	void setWeight(double value);
	double getScale();
}
