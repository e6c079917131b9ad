/*
 * Models a specular lighting filter primitive element. It holds the four region attributes, the
 * "result" and "in" strings, three number attributes that each start from "1", and a compound
 * KernelUnitLengthProperty that carries two values. Each single attribute is an option bound to
 * this element by name and is read back through a casting getter. The compound property is read
 * through two getters, one for its first value and one for its second. The light source classes
 * FePointLight and FeSpotLight are separate elements and are not referenced here.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.lib.markup.html.support.compound.KernelUnitLengthProperty;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;

/**
 * Specular lighting filter primitive element.
 */
@Internal
@Exposed
public class FeSpecularLighting extends SvgElement implements FilterRegion {

    /**
     * Region defaults are "0%" for x and y and "100%" for width and height, matching the other
     * filter primitives in this package.
     */
    private final NonNegativeFloatOption xPosition = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yPosition = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption width = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption height = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue result = new StringValue(this, "result");
    private final StringValue input = new StringValue(this, "in");
    /**
     * surfaceScale, specularConstant and specularExponent are the only options here built with the
     * initial string "1"; result and in get no initial string.
     */
    private final FloatValue surfaceScale = new FloatValue(this, "surfaceScale", "1");
    private final FloatValue specularConstant = new FloatValue(this, "specularConstant", "1");
    private final FloatValue specularExponent = new FloatValue(this, "specularExponent", "1");
    /**
     * A single KernelUnitLengthProperty backs both getLightInputA and getLightInputB, so both
     * getters depend on this one field.
     */
    private final KernelUnitLengthProperty lightInputs = new KernelUnitLengthProperty(this);

    public FeSpecularLighting(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Override
    public SvgAnimatedLength getX() {
        // Each region getter casts the option value to SvgAnimatedLength and throws
        // ClassCastException on any other runtime type.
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
    public SvgAnimatedString getInput() {
        return (SvgAnimatedString) (this.input.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getSurfaceScale() {
        // The three number getters cast to SvgAnimatedNumber instead of the SvgAnimatedLength used
        // by the region getters.
        return (SvgAnimatedNumber) (this.surfaceScale.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getSpecularConstant() {
        return (SvgAnimatedNumber) (this.specularConstant.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getSpecularExponent() {
        return (SvgAnimatedNumber) (this.specularExponent.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getLightInputA() {
        // Reads the first value of the compound property, and getLightInputB reads the second. The
        // cast to SvgAnimatedNumber throws ClassCastException if that value has another type.
        return (SvgAnimatedNumber) this.lightInputs.getFirstValue();
    }

    @Exposed
    public SvgAnimatedNumber getLightInputB() {
        return (SvgAnimatedNumber) this.lightInputs.getSecondValue();
    }
}
