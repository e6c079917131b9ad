/*
 * Models a morphology filter-primitive element. Besides the five standard region and result
 * attributes shared through ISVGFilterPrimitiveStandardAttributes, it holds an input reference, an
 * operator enumeration and a radius that is read as two numbers. Every attribute lives in a
 * wrapper field constructed with this element, and every getter returns that wrapper's value cast
 * to an animated DOM type. Reads go straight to the wrappers, with no other state kept in this
 * class.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgfilterattributes.EnumerationAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgfilterattributes.RadiusAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.AttributeProperty;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.LengthAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGFEMorphologyElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    private final AttributeProperty result = new AttributeProperty(this, "result");
    private final AttributeProperty in = new AttributeProperty(this, "in");
    /**
     * EnumerationAttribute and RadiusAttribute take only the element; unlike the length and string
     * wrappers, they receive no attribute name or default string here.
     */
    private final EnumerationAttribute operator = new EnumerationAttribute(this);
    private final RadiusAttribute radius = new RadiusAttribute(this);

    /**
     * Field initializers run only after super(qname, owner) returns, so the attribute wrappers do
     * not yet exist while the SVGElement constructor runs.
     */
    public SVGFEMorphologyElement(QualifiedName qname, Document owner) {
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

    @DOMNameAttribute
    public SVGAnimatedString getIn1() {
        return (SVGAnimatedString) this.in.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getOperator() {
        return (SVGAnimatedEnumeration) this.operator.getValue();
    }

    /**
     * Both radius getters read the same RadiusAttribute, taking its X and Y parts through getX and
     * getY rather than getValue, so one wrapper backs two DOM numbers.
     */
    @DOMNameAttribute
    public SVGAnimatedNumber getRadiusX() {
        return (SVGAnimatedNumber) this.radius.getX();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getRadiusY() {
        return (SVGAnimatedNumber) this.radius.getY();
    }
}
