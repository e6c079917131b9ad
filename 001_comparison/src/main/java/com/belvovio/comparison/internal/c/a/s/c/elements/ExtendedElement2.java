/*
 * Abstract base whose subclasses must supply category and value data; extension data stays null
 * unless a subclass overrides it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class ExtendedElement2 extends OdfElementBase
{
	public abstract NonVisualDrawingProps getCategoryData();

	public abstract ConnectorShapeProperties getValueData();

	public PictureElement getExtensionData()
	{
		return null;
	}
}
