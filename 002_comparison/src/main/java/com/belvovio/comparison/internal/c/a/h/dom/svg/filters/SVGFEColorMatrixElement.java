/*
 * Exposes the attributes of an SVG color-matrix filter primitive as animated DOM values. The
 * constructor creates eight final makers, each bound to this element. Each getter delegates to one
 * maker and casts its result to the type the getter declares. The region, result and input follow
 * ISVGFilterPrimitiveStandardAttributes, while type and values are specific to this primitive.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.TypePropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.EnumPropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.NumberListPropertyMaker;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEColorMatrixElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    /**
     * Reads the "values" attribute as a list of numbers; unlike the length makers, it is given no
     * default string.
     */
    private final NumberListPropertyMaker values;
    private final LengthAttribute xPropertyMaker;
    private final LengthAttribute yPropertyMaker;
    private final LengthAttribute widthPropertyMaker;
    private final LengthAttribute heightPropertyMaker;
    private final AttributeProperty resultPropertyMaker;
    private final AttributeProperty inPropertyMaker;
    /**
     * Declared as EnumPropertyMaker but filled with a TypePropertyMaker, which takes only the
     * element and no attribute name here.
     */
    private final EnumPropertyMaker typePropertyMaker;

    public SVGFEColorMatrixElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
        this.values = new NumberListPropertyMaker(this, "values");
        // The region strings passed here are "0%" for x and y and "100%" for width and height, the
        // same as in the other filter elements in this package.
        this.xPropertyMaker = new LengthAttribute(this, "x", "0%");
        this.yPropertyMaker = new LengthAttribute(this, "y", "0%");
        this.widthPropertyMaker = new LengthAttribute(this, "width", "100%");
        this.heightPropertyMaker = new LengthAttribute(this, "height", "100%");
        this.resultPropertyMaker = new AttributeProperty(this, "result");
        this.inPropertyMaker = new AttributeProperty(this, "in");
        this.typePropertyMaker = new TypePropertyMaker(this);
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
        // getIn1 reads the attribute named "in"; this element has no second input.
        return (SVGAnimatedString) this.inPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getType() {
        return (SVGAnimatedEnumeration) this.typePropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumberList getValues() {
        // A wrong maker result type surfaces here as ClassCastException, since the cast is
        // unchecked at compile time.
        return (SVGAnimatedNumberList) this.values.getValue();
    }
}
