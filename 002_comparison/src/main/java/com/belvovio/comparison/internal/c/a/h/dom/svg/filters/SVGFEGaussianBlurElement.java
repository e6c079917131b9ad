/*
 * Exposes the attributes of an feGaussianBlur filter primitive as animated DOM values. Fields map
 * attribute names of this element to property objects, and getters cast their values to SVG DOM
 * types. setStdDeviation writes both axes through the same stdDeviation property that the two
 * getters read.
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

/**
 * The interface corresponds to the &lt;feGaussianBlur&gt; elements.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEGaussianBlurElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    /**
     * The subregion fields get "0%" for the origin and "100%" for the size, the SVG defaults.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    private final AttributeProperty result = new AttributeProperty(this, "result");

    /**
     * The "in" attribute is exposed as getIn1, following the SVG DOM naming.
     */
    private final AttributeProperty in = new AttributeProperty(this, "in");
    /**
     * Built without a default string, unlike the "2" passed for feDropShadow. Under SVG rules an
     * absent stdDeviation is 0, which turns the blur off.
     */
    private final StdDeviationAttribute stdDeviation = new StdDeviationAttribute(this);

    public SVGFEGaussianBlurElement(QualifiedName name, Document doc) {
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

    /**
     * stdDeviation holds one or two numbers in a single attribute, so X and Y come from getX and
     * getY instead of getValue.
     */
    @DOMNameAttribute
    public SVGAnimatedNumber getStdDeviationX() {
        return (SVGAnimatedNumber) stdDeviation.getX();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getStdDeviationY() {
        return (SVGAnimatedNumber) stdDeviation.getY();
    }

    /**
     * Sets X before Y on the base values, so a failed cast on the second call leaves X already
     * updated. For example, setStdDeviation(4, 4) gives the same blur as stdDeviation="4".
     */
    @DOMNameAttribute
    public void setStdDeviation(float stdDeviationX, float stdDeviationY) {
        ((SVGAnimatedNumber) stdDeviation.getX()).setBaseVal(stdDeviationX);
        ((SVGAnimatedNumber) stdDeviation.getY()).setBaseVal(stdDeviationY);
    }
}
