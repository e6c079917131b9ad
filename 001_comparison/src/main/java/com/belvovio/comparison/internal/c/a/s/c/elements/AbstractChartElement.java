/*
 * Subclasses must supply the two abstract getters; getExtension returns null unless a subclass
 * overrides it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class AbstractChartElement extends OdfElementBase {

    public abstract NonVisualDrawingProps getVisualProps();

    public abstract GraphicFrameElement3 getShapeStyle();

    public PictureElement getExtension() {
        return null;
    }
}
