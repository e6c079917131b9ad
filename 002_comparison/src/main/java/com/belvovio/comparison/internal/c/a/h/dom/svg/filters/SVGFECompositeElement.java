/*
 * Exposes the attributes of an SVG composite filter primitive as animated DOM values: the standard
 * filter region and result, two inputs, the operator and four numeric coefficients. The
 * constructor builds twelve final makers bound to this element. Each getter delegates to exactly
 * one of them and casts its value to the declared DOM type. This class holds no attribute value
 * itself, so every read returns whatever the maker gives at call time.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.OperatorPropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.EnumPropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.NumberAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGFECompositeElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    private final LengthAttribute xPropertyMaker;
    private final LengthAttribute yPropertyMaker;
    private final LengthAttribute widthPropertyMaker;
    private final LengthAttribute heightPropertyMaker;
    private final AttributeProperty resultPropertyMaker;
    /**
     * The two input makers read "in" and "in2"; getIn1 maps to "in", not to "in1".
     */
    private final AttributeProperty in1PropertyMaker;
    private final AttributeProperty in2PropertyMaker;
    /**
     * Coefficient makers for "k1" through "k4", each created with the string "0" after its
     * attribute name.
     */
    private final NumberAttribute k1PropertyMaker;
    private final NumberAttribute k2PropertyMaker;
    private final NumberAttribute k3PropertyMaker;
    private final NumberAttribute k4PropertyMaker;
    /**
     * Typed as EnumPropertyMaker; the concrete OperatorPropertyMaker is given only this element,
     * with no name or default string.
     */
    private final EnumPropertyMaker operatorPropertyMaker;

    public SVGFECompositeElement(QualifiedName qualifiedName, Document owner) {
        // super must come first in Java; the makers receive this only after it has run.
        super(qualifiedName, owner);
        this.xPropertyMaker = new LengthAttribute(this, "x", "0%");
        this.yPropertyMaker = new LengthAttribute(this, "y", "0%");
        this.widthPropertyMaker = new LengthAttribute(this, "width", "100%");
        this.heightPropertyMaker = new LengthAttribute(this, "height", "100%");
        this.resultPropertyMaker = new AttributeProperty(this, "result");
        this.in1PropertyMaker = new AttributeProperty(this, "in");
        this.in2PropertyMaker = new AttributeProperty(this, "in2");
        this.k1PropertyMaker = new NumberAttribute(this, "k1", "0");
        this.k2PropertyMaker = new NumberAttribute(this, "k2", "0");
        this.k3PropertyMaker = new NumberAttribute(this, "k3", "0");
        this.k4PropertyMaker = new NumberAttribute(this, "k4", "0");
        this.operatorPropertyMaker = new OperatorPropertyMaker(this);
    }

    /**
     * The region getters satisfy ISVGFilterPrimitiveStandardAttributes; x and y were built with
     * "0%", and width and height with "100%".
     */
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
        return (SVGAnimatedString) this.in1PropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedString getIn2() {
        return (SVGAnimatedString) this.in2PropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getOperator() {
        // Delegates to OperatorPropertyMaker; a value of any type other than
        // SVGAnimatedEnumeration throws ClassCastException here.
        return (SVGAnimatedEnumeration) this.operatorPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getK1() {
        // All four k getters follow one pattern: ask the matching NumberAttribute for its value
        // and cast it to SVGAnimatedNumber.
        return (SVGAnimatedNumber) this.k1PropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getK2() {
        return (SVGAnimatedNumber) this.k2PropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getK3() {
        return (SVGAnimatedNumber) this.k3PropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getK4() {
        return (SVGAnimatedNumber) this.k4PropertyMaker.getValue();
    }
}
