/*
 * Models an offset filter-primitive element: the five standard region and result attributes, an
 * input reference, and dx and dy shift amounts exposed as animated numbers. All eight attributes
 * are wrapper fields bound to this element, and each getter hands back the wrapper's value cast to
 * the DOM type its signature declares.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.AttributeProperty;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.LengthAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.NumberAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGFEOffsetElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    private final AttributeProperty result = new AttributeProperty(this, "result");
    private final AttributeProperty in = new AttributeProperty(this, "in");
    /**
     * dx and dy are built without a default string, unlike the length wrappers above, which carry
     * "0%" or "100%".
     */
    private final NumberAttribute dx = new NumberAttribute(this, "dx");
    private final NumberAttribute dy = new NumberAttribute(this, "dy");

    public SVGFEOffsetElement(QualifiedName qname, Document owner) {
        super(qname, owner);
    }

    @Override
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) this.x.getValue();
    }

    @Override
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) this.y.getValue();
    }

    @Override
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) this.width.getValue();
    }

    @Override
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) this.height.getValue();
    }

    @Override
    public SVGAnimatedString getResult() {
        return (SVGAnimatedString) this.result.getValue();
    }

    /**
     * in is read as an animated string under the name getIn1, the same name the other primitives
     * in this package use.
     */
    @DOMNameAttribute
    public SVGAnimatedString getIn1() {
        return (SVGAnimatedString) this.in.getValue();
    }

    /**
     * Each offset getter reads its own wrapper, so dx and dy are independent values, not one
     * paired wrapper like a radius.
     */
    @DOMNameAttribute
    public SVGAnimatedNumber getDx() {
        return (SVGAnimatedNumber) this.dx.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getDy() {
        return (SVGAnimatedNumber) this.dy.getValue();
    }
}
