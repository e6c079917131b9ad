/*
 * A style that holds a TextFormat and may point to a parent style.
 */
package com.belvovio.comparison.model.elements;

public interface StyleContainer extends BaseElement
{
	TextFormat getFormat();

	void setFormat(TextFormat value);

	StyleContainer getParentStyle();
	@Override
	boolean equals(Object obj);
}
