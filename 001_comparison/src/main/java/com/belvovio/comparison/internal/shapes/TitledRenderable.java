/*
 * Extends RenderableHolder with a settable shape and title and a read-only settings factory.
 */
package com.belvovio.comparison.internal.shapes;

public interface TitledRenderable extends RenderableHolder
{
	ImageData2 getShape();
	void setShape(ImageData2 value);
	String getTitle();
	void setTitle(String value);
	ShapeFactory getSettings();
}
