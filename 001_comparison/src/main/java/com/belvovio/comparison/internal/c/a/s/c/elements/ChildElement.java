/*
 * Abstract element whose subclasses must supply non-visual drawing properties and shape locks; by
 * default it has no picture.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class ChildElement extends OdfElementBase
{
	public abstract NonVisualDrawingProps getNonVisualDrawingProps();
	public abstract GroupShapeLocks getShapeLocks();
	public PictureElement getPictureElement()
	{
		return null;
	}
}
