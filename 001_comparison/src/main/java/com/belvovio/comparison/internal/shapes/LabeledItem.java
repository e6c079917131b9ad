/*
 * Declares a TextLabel with a settable label, a description and attachment to a Cell2 parent.
 */
package com.belvovio.comparison.internal.shapes;

public interface LabeledItem extends TextLabel
{
	String getLabel();
	void setLabel(String value);
	@Override
	String toString();
	void attach(Cell2 parent);
	String getDescription();
}
