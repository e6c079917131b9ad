/*
 * Read-only view of a fully resolved style. It gives the box position as ints, width and height as
 * Dimension values, and margins, padding, border widths, font size and text indent as Measure
 * values. Colors come back as CssValue, along with SVG-related properties such as stroke width,
 * dash array, fill opacity, markers and a transform list. Implementations are Disposable, so a
 * holder should release the style once it has finished reading it.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.core.engine.html.drawing.Dimension;
import com.belvovio.comparison.internal.css.units.Measure;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.Disposable;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.formats.cad.CadFormatReader;
import com.belvovio.comparison.internal.render.drawing.DrawableElement;

public interface CssComputedStyle extends Disposable {
    int getLeftPos();

    int getTopPos();

    Dimension getWidth();

    Dimension getHeight();

    CadFormatReader getFontStyle();

    Measure getMarginTop();

    Measure getMarginRight();

    int getDisplay();

    float getLineHeight();

    int getFontWeight();

    Measure getPaddingTop();

    float[] getDashArray();

    Measure getPaddingRight();

    Measure getPaddingBottom();

    Measure getPaddingLeft();

    Measure getBorderTopWidth();

    Measure getBorderRightWidth();

    Measure getBorderBottomWidth();

    Measure getBorderLeftWidth();

    Measure getMarginBottom();

    Measure getMarginLeft();

    Measure getFontSize();

    Measure getTextIndent();

    CssValue getBackgroundColor();

    float getStrokeWidth();

    float getFillOpacity();

    float getOpacity();

    CssValue getBorderColor();

    DrawableElement getDrawable();

    SvgElement getMarkerStart();

    SvgElement getMarkerMid();

    SvgElement getMarkerEnd();

    CssValue getFillColor();

    /**
     * Transforms come back as one CssValueList, whose items can be read by index or iterated.
     */
    CssValueList getTransformList();
}
