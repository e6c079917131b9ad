/*
 * Exposes the attributes of an feDiffuseLighting filter primitive as animated DOM values. Each
 * private field binds one attribute name of this element to a property object. Each getter returns
 * that property's value cast to the animated type the SVG DOM expects, so a property holding
 * another type would throw ClassCastException at the call. The x, y, width, height and result
 * getters fulfil ISVGFilterPrimitiveStandardAttributes; the rest belong to diffuse lighting.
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
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.KernelUnitLengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.NumberAttribute;

/**
 * The interface corresponds to the &lt;feDiffuseLighting&gt; elements.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEDiffuseLightingElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    /**
     * The subregion fields are built with "0%" for x and y and "100%" for width and height. These
     * match the SVG defaults, under which a primitive covers the whole filter region.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    /**
     * result is built without a default string; it names this primitive's output so that later
     * primitives can refer to it through their in attribute.
     */
    private final AttributeProperty result = new AttributeProperty(this, "result");

    /**
     * The attribute is named "in", but its DOM getter is getIn1, following the SVG DOM naming for
     * the first input.
     */
    private final AttributeProperty in = new AttributeProperty(this, "in");
    /**
     * surfaceScale and diffuseConstant are both built with "1", the SVG default for each.
     */
    private final NumberAttribute surfaceScale = new NumberAttribute(this, "surfaceScale", "1");
    private final NumberAttribute diffuseConstant = new NumberAttribute(this, "diffuseConstant", "1");
    /**
     * kernelUnitLength is one attribute holding two numbers, so it is read through getX and getY
     * rather than getValue.
     */
    private final KernelUnitLengthAttribute kernelUnitLength = new KernelUnitLengthAttribute(this);

    public SVGFEDiffuseLightingElement(QualifiedName name, Document doc) {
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
    public SVGAnimatedNumber getSurfaceScale() {
        return (SVGAnimatedNumber) surfaceScale.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getDiffuseConstant() {
        return (SVGAnimatedNumber) diffuseConstant.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getKernelUnitLengthX() {
        return (SVGAnimatedNumber) kernelUnitLength.getX();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getKernelUnitLengthY() {
        return (SVGAnimatedNumber) kernelUnitLength.getY();
    }
}
