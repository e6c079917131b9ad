/*
 * Exposes the attributes of an feDropShadow filter primitive as animated DOM values. Fields bind
 * attribute names of this element to property objects, and getters cast their values to SVG DOM
 * types. setStdDeviation writes the blur amounts for both axes through the same stdDeviation
 * property object that getStdDeviationX and getStdDeviationY read.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.StdDeviationAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.NumberAttribute;

/**
 * The interface corresponds to the &lt;feDropShadow&gt; elements.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEDropShadowElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    /**
     * x, y, width and height are built with "0%" and "100%", as in the other primitives with a
     * subregion.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    private final AttributeProperty result = new AttributeProperty(this, "result");

    private final AttributeProperty in = new AttributeProperty(this, "in");
    /**
     * dx and dy are built with "2", the SVG default shadow offset in user units. The sign sets the
     * direction, so negative values move the shadow left or up.
     */
    private final NumberAttribute dx = new NumberAttribute(this, "dx", "2");
    private final NumberAttribute dy = new NumberAttribute(this, "dy", "2");
    /**
     * Unlike feGaussianBlur, which builds StdDeviationAttribute without a string, this one passes
     * "2", the SVG default blur for a drop shadow.
     */
    private final StdDeviationAttribute stdDeviation = new StdDeviationAttribute(this, "2");

    public SVGFEDropShadowElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    @Override
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) x.getValue();
    }

    @Override
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) y.getValue();
    }

    @Override
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) width.getValue();
    }

    @Override
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) height.getValue();
    }

    @Override
    public SVGAnimatedString getResult() {
        return (SVGAnimatedString) result.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedString getIn1() {
        return (SVGAnimatedString) in.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getDx() {
        return (SVGAnimatedNumber) dx.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getDy() {
        return (SVGAnimatedNumber) dy.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getStdDeviationX() {
        return (SVGAnimatedNumber) stdDeviation.getX();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getStdDeviationY() {
        return (SVGAnimatedNumber) stdDeviation.getY();
    }

    /**
     * Sets the base value of the X number first and then the Y number, so if the cast fails on Y,
     * X has already been changed. For example, setStdDeviation(3, 1) asks for three units of blur
     * horizontally and one vertically.
     */
    @DOMNameAttribute
    public void setStdDeviation(float stdDeviationX, float stdDeviationY) {
        ((SVGAnimatedNumber) stdDeviation.getX()).setBaseVal(stdDeviationX);
        ((SVGAnimatedNumber) stdDeviation.getY()).setBaseVal(stdDeviationY);
    }
}
