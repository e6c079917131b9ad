/*
 * Contract for a slide paragraph that is also a slide component, exposing its text, its portion
 * collection, its paragraph format and a float bounding rectangle.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.awt.geom.Rectangle2D;

public interface IParagraph extends ISlideComponent {
    IPortionCollection getPortions();
    IParagraphFormat getParagraphFormat();
    /**
     * Deprecated, so compilers warn on use; getParagraphFormat().getEffective() returns the same
     * effective-data type.
     */
    @Deprecated
    IParagraphFormatEffectiveData createParagraphFormatEffective();
    String getText();
    void setText(String value);
    Rectangle2D.Float getRect();
}
