/*
 * Exposes the attributes of an SVG component-transfer filter primitive: the standard filter
 * region, a result name and a single input. The constructor creates six final makers, one per
 * attribute, each bound to this element. Every getter delegates to its maker and casts the result.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEComponentTransferElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    private final LengthAttribute xPropertyMaker;
    private final LengthAttribute yPropertyMaker;
    private final LengthAttribute widthPropertyMaker;
    private final LengthAttribute heightPropertyMaker;
    private final AttributeProperty resultPropertyMaker;
    /**
     * Holds the maker for the "in" attribute, which getIn1 returns.
     */
    private final AttributeProperty in1PropertyMaker;

    public SVGFEComponentTransferElement(QualifiedName qualifiedName, Document owner) {
        // super runs first, as Java requires, so the element exists before the makers receive
        // this.
        super(qualifiedName, owner);
        // x and y get "0%", and width and height get "100%", as the string passed after the
        // attribute name.
        this.xPropertyMaker = new LengthAttribute(this, "x", "0%");;
        this.yPropertyMaker = new LengthAttribute(this, "y", "0%");
        this.widthPropertyMaker = new LengthAttribute(this, "width", "100%");
        this.heightPropertyMaker = new LengthAttribute(this, "height", "100%");;
        this.resultPropertyMaker = new AttributeProperty(this, "result");
        this.in1PropertyMaker = new AttributeProperty(this, "in");;
    }

    @Override
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) this.xPropertyMaker.getValue();
    }

    @Override
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) this.yPropertyMaker.getValue();
    }

    @Override
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) this.widthPropertyMaker.getValue();
    }

    @Override
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) this.heightPropertyMaker.getValue();
    }

    @Override
    public SVGAnimatedString getResult() {
        return (SVGAnimatedString) this.resultPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedString getIn1() {
        // Each call goes back to the maker; the element caches no attribute value of its own, and
        // a mismatched result type throws ClassCastException.
        return (SVGAnimatedString) this.in1PropertyMaker.getValue();
    }
}
