/*
 * Abstract base requiring shapes to expose fill, geometry, text frame and style sheet parts.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Base class for shape elements.
 */
public abstract class ShapeBase extends OdfElementBase
{
    public abstract ExtendedElement2 getFillFormat();

    public abstract ShapeProperties5 getGeometry();

    public abstract ShapeStyle3 getTextFrame();

    public abstract ShapeStyle3 getStyleSheet();

    /**
     * Defaults: no extension list, and the setter discards its argument.
     */
    public ChildContainerElement getExtList() { return null; }

    public void setExtList(ChildContainerElement value) { }
}
