/*
 * Models a specular-lighting filter-primitive element. It holds the five standard region and
 * result attributes, an input reference, three numeric lighting parameters and a kernel unit
 * length read as two numbers. Every attribute is a wrapper field constructed with this element.
 * Every getter returns the wrapper's value cast to the animated DOM type in its signature.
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
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgfilterattributes.KernelUnitLengthAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.AttributeProperty;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.LengthAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.NumberAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGFESpecularLightingElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    private final AttributeProperty result = new AttributeProperty(this, "result");
    private final AttributeProperty in = new AttributeProperty(this, "in");
    /**
     * surfaceScale, specularConstant and specularExponent all get the default string "1", unlike
     * the dx, dy and seed numbers elsewhere in this package, which get none.
     */
    private final NumberAttribute surfaceScale = new NumberAttribute(this, "surfaceScale", "1");
    private final NumberAttribute specularConstant = new NumberAttribute(this, "specularConstant", "1");
    private final NumberAttribute specularExponent = new NumberAttribute(this, "specularExponent", "1");
    /**
     * KernelUnitLengthAttribute takes only the element, with no name or default string passed
     * here.
     */
    private final KernelUnitLengthAttribute kernelUnitLength = new KernelUnitLengthAttribute(this);

    /**
     * As in the other elements, the wrappers are assigned after super(qname, owner) returns, so
     * the SVGElement constructor cannot reach them.
     */
    public SVGFESpecularLightingElement(QualifiedName qname, Document owner) {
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

    /**
     * These three getters each read a separate wrapper and cast its value to SVGAnimatedNumber;
     * the markup names match the field names, including their capitals.
     */
    @DOMNameAttribute
    public SVGAnimatedNumber getSurfaceScale() {
        return (SVGAnimatedNumber) this.surfaceScale.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getSpecularConstant() {
        return (SVGAnimatedNumber) this.specularConstant.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getSpecularExponent() {
        return (SVGAnimatedNumber) this.specularExponent.getValue();
    }

    /**
     * The two kernel-unit-length getters read one shared wrapper through getX and getY instead of
     * getValue, so both numbers come from the same KernelUnitLengthAttribute.
     */
    @DOMNameAttribute
    public SVGAnimatedNumber getKernelUnitLengthX() {
        return (SVGAnimatedNumber) this.kernelUnitLength.getX();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getKernelUnitLengthY() {
        return (SVGAnimatedNumber) this.kernelUnitLength.getY();
    }
}
