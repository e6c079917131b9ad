/*
 * Models a turbulence filter primitive element. It holds the four region attributes and a "result"
 * string, but unlike FeFilterPrimitive, FeOffset2 and FeSpecularLighting it has no "in" attribute
 * and no getInput. The other attributes are numOctaves, a LongOption starting from "1"; seed, a
 * FloatValue; and three compound properties. A BaseFrequencyProperty is read through two getters,
 * one for its first value and one for its second, while a StitchTilesProperty and a
 * TurbulenceTypeProperty are each read through getValue. Each getter casts the backing object's
 * value to the animated type it declares.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedEnumeration;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedInteger;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.lib.markup.html.support.compound.BaseFrequencyProperty;
import com.belvovio.comparison.internal.lib.markup.html.support.compound.StitchTilesProperty;
import com.belvovio.comparison.internal.lib.markup.html.support.compound.TurbulenceTypeProperty;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.LongOption;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;

/**
 * Turbulence filter primitive element.
 */
@Internal
@Exposed
public class FeTurbulence extends SvgElement implements FilterRegion {

    /**
     * Region defaults match the other primitives: "0%" for x and y, and "100%" for width and
     * height.
     */
    private final NonNegativeFloatOption xPosition = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yPosition = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption width = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption height = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue result = new StringValue(this, "result");
    /**
     * The field names do not follow the property types: stitchInputs holds a
     * BaseFrequencyProperty, pointsHolder a StitchTilesProperty and filterHolder a
     * TurbulenceTypeProperty. Go by the type when tracing an attribute.
     */
    private final BaseFrequencyProperty stitchInputs = new BaseFrequencyProperty(this);
    /**
     * numOctaves is a LongOption with the initial string "1" and is read as SvgAnimatedInteger.
     * seed gets no initial string and is read as SvgAnimatedNumber.
     */
    private final LongOption numOctaves = new LongOption(this, "numOctaves", "1");
    private final FloatValue seed = new FloatValue(this, "seed");
    private final StitchTilesProperty pointsHolder = new StitchTilesProperty(this);
    private final TurbulenceTypeProperty filterHolder = new TurbulenceTypeProperty(this);

    public FeTurbulence(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Override
    public SvgAnimatedLength getX() {
        // Each region getter casts to SvgAnimatedLength and throws ClassCastException if the
        // option's value has another runtime type.
        return (SvgAnimatedLength) (this.xPosition.getValue());
    }

    @Override
    public SvgAnimatedLength getY() {
        return (SvgAnimatedLength) (this.yPosition.getValue());
    }

    @Override
    public SvgAnimatedLength getWidth() {
        return (SvgAnimatedLength) (this.width.getValue());
    }

    @Override
    public SvgAnimatedLength getHeight() {
        return (SvgAnimatedLength) (this.height.getValue());
    }

    @Override
    public SvgAnimatedString getResult() {
        return (SvgAnimatedString) (this.result.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getStitchInputA() {
        // Reads the first value of the BaseFrequencyProperty, and getStitchInputB reads its
        // second, so both getters depend on that one field.
        return (SvgAnimatedNumber) this.stitchInputs.getFirstValue();
    }

    @Exposed
    public SvgAnimatedNumber getStitchInputB() {
        return (SvgAnimatedNumber) this.stitchInputs.getSecondValue();
    }

    @Exposed
    public SvgAnimatedInteger getNumOctaves() {
        // Casts to SvgAnimatedInteger rather than SvgAnimatedNumber, and throws ClassCastException
        // if the LongOption's value has another type.
        return (SvgAnimatedInteger) (this.numOctaves.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getSeed() {
        return (SvgAnimatedNumber) (this.seed.getValue());
    }

    @Exposed
    public SvgAnimatedEnumeration getPointsHolder() {
        // Reads the StitchTilesProperty held in pointsHolder through getValue, not through the
        // first and second accessors used for the frequency pair, and casts the result to
        // SvgAnimatedEnumeration.
        return (SvgAnimatedEnumeration) (this.pointsHolder.getValue());
    }

    @Exposed
    public SvgAnimatedEnumeration getFilterHolder() {
        // Reads the TurbulenceTypeProperty held in filterHolder the same way, and a value of
        // another runtime type makes the cast throw ClassCastException.
        return (SvgAnimatedEnumeration) (this.filterHolder.getValue());
    }
}
