/*
 * Models a turbulence filter-primitive element: the five standard region and result attributes
 * plus the noise parameters base frequency, octave count, seed, stitch-tiles mode and type. It
 * declares no in attribute and so no getIn1. Each attribute is a wrapper field constructed with
 * this element. Each getter casts the wrapper's value to the animated DOM type its signature
 * names: lengths for the region, a string for result, numbers for base frequency and seed, an
 * integer for numOctaves and enumerations for stitchTiles and type.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgfilterattributes.BaseFrequencyAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgfilterattributes.StitchTilesAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgfilterattributes.TypeAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.AttributeProperty;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.IntegerAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.LengthAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.internal.svgattributes.NumberAttribute;

@DOMNameAttribute
@DOMObjectAttribute
public class SVGFETurbulenceElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    private final AttributeProperty result = new AttributeProperty(this, "result");
    /**
     * BaseFrequencyAttribute, StitchTilesAttribute and TypeAttribute take only the element; no
     * name or default string is passed to them here.
     */
    private final BaseFrequencyAttribute baseFrequency = new BaseFrequencyAttribute(this);
    /**
     * numOctaves is an IntegerAttribute with default string "1", so its getter casts to
     * SVGAnimatedInteger; seed is a NumberAttribute with no default.
     */
    private final IntegerAttribute numOctaves = new IntegerAttribute(this, "numOctaves", "1");
    private final NumberAttribute seed = new NumberAttribute(this, "seed");
    private final StitchTilesAttribute stitchTiles = new StitchTilesAttribute(this);
    private final TypeAttribute type = new TypeAttribute(this);

    /**
     * The wrappers are assigned only after super(qname, owner) returns, so the SVGElement
     * constructor runs before any of them exist.
     */
    public SVGFETurbulenceElement(QualifiedName qname, Document owner) {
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
     * Both base-frequency getters read the one BaseFrequencyAttribute through getX and getY, not
     * getValue, so a single wrapper supplies two numbers.
     */
    @DOMNameAttribute
    public SVGAnimatedNumber getBaseFrequencyX() {
        return (SVGAnimatedNumber) this.baseFrequency.getX();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getBaseFrequencyY() {
        return (SVGAnimatedNumber) this.baseFrequency.getY();
    }

    @DOMNameAttribute
    public SVGAnimatedInteger getNumOctaves() {
        return (SVGAnimatedInteger) this.numOctaves.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getSeed() {
        return (SVGAnimatedNumber) this.seed.getValue();
    }

    /**
     * stitchTiles and type both come back as SVGAnimatedEnumeration, each from its own wrapper.
     */
    @DOMNameAttribute
    public SVGAnimatedEnumeration getStitchTiles() {
        return (SVGAnimatedEnumeration) this.stitchTiles.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getType() {
        return (SVGAnimatedEnumeration) this.type.getValue();
    }
}
