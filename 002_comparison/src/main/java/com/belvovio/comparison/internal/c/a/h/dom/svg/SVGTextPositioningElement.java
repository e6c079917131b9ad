/*
 * Adds per-glyph positioning lists to a text content element: x, y, dx and dy as length lists, and
 * rotate as a number list. Each list is wrapped once in the constructor, after the superclass has
 * built its text length and length-adjust wrappers. Each getter returns the wrapper's animated
 * value. This class sets no node flags itself; subclasses such as the text and tspan elements add
 * the text content and graphics flags.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLengthList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.LengthListAttribute;
import com.belvovio.comparison.internal.vendor.rendering.html.internal.svgattributes.NumberListPropertyMaker;

/**
 A text positioning element is a text content element that can
 define the position of the individual glyphs.
 */
@DOMNameAttribute
@DOMObjectAttribute
public class SVGTextPositioningElement extends SVGTextContentElement {
    private final LengthListAttribute x;
    private final LengthListAttribute y;
    private final LengthListAttribute dx;
    private final LengthListAttribute dy;
    /**
     * Built by NumberListPropertyMaker rather than LengthListAttribute, since rotate is a list of
     * numbers, not lengths.
     */
    private final NumberListPropertyMaker rotate;

    /**
     * Initializes a new instance of the SVGTextPositioningElement class.
     */
    public SVGTextPositioningElement(QualifiedName localName, Document ownerDocument) {
        super(localName, ownerDocument);

        x = new LengthListAttribute(this, "x");
        y = new LengthListAttribute(this, "y");
        dx = new LengthListAttribute(this, "dx");
        dy = new LengthListAttribute(this, "dy");
        rotate = new NumberListPropertyMaker(this, "rotate");
    }

    @DOMNameAttribute
    public SVGAnimatedLengthList getX() {
        return x.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLengthList getY() {
        return y.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLengthList getDx() {
        return dx.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLengthList getDy() {
        return dy.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumberList getRotate() {
        return rotate.getValue();
    }

}
