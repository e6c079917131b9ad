/*
 * Extends RenderableHolder with settable text, a format list and a style sink.
 */
package com.belvovio.comparison.internal.shapes;

public interface TextElement2 extends RenderableHolder
{
	TextElementList getFormat();
	String getText();
	void setText(String value);
	StyleSink getStyle();
}
