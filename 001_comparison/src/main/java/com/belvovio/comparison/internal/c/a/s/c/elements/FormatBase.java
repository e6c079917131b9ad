/*
 * Abstract base declaring fill, line, effects and text-property accessors plus a shape-properties
 * creator for format subclasses.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class FormatBase extends OdfElementBase
{
    public abstract ShapeFillBase getFill();

    public abstract BlipFillElement getLine();

    public abstract ShapeProperties5 addSpPr();

    public abstract ShapeStyle3 getEffects();

    public abstract ShapeStyle3 getTextProps();
}
