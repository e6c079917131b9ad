/*
 * Models a lighting filter-primitive element whose attributes live in option fields owned by the
 * element. Each getter casts an option's current value to an animated wrapper. Region and result
 * getters are marked as overrides, and in, surfaceScale and diffuseConstant are single-valued. One
 * paired option, lightSource, feeds two number getters through its first and second items. Every
 * option is created by a field initializer, so the constructor only forwards to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.ext.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.ext.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.ext.rendering.html.impl.svgattributes.LightNumberPairOption;

@Internal
@Exposed
public class FeDiffuseLighting extends com.belvovio.comparison.internal.ext.rendering.html.dom.svg.SvgElement
    implements FilterRegion
{
    private final NonNegativeFloatOption xAttribute = new NonNegativeFloatOption(this, "x", "0%");

    private final NonNegativeFloatOption yAttribute = new NonNegativeFloatOption(this, "y", "0%");

    private final NonNegativeFloatOption widthAttribute =
        new NonNegativeFloatOption(this, "width", "100%");

    private final NonNegativeFloatOption heightAttribute =
        new NonNegativeFloatOption(this, "height", "100%");

    private final StringValue result = new StringValue(this, "result");

    private final StringValue in = new StringValue(this, "in");

    /**
     * Both scalars default to "1", so an element that omits them reads as surface scale 1 and
     * diffuse constant 1.
     */
    private final FloatValue surfaceScale = new FloatValue(this, "surfaceScale", "1");

    private final FloatValue diffuseConstant =
        new FloatValue(this, "diffuseConstant", "1");

    /**
     * Built from the element alone; its two items back getSourceImage and getSourceAlpha, both
     * cast to number wrappers.
     */
    private final LightNumberPairOption lightSource = new LightNumberPairOption(this);

    public FeDiffuseLighting(QualifiedName qualifiedName, HtmlDocument document)
    {
        super(qualifiedName, document);
    }

    @Override
    public SvgAnimatedLength getX()
    {
        return (SvgAnimatedLength)xAttribute.getValue();
    }

    @Override
    public SvgAnimatedLength getY()
    {
        return (SvgAnimatedLength)yAttribute.getValue();
    }

    @Override
    public SvgAnimatedLength getWidth()
    {
        return (SvgAnimatedLength)widthAttribute.getValue();
    }

    @Override
    public SvgAnimatedLength getHeight()
    {
        return (SvgAnimatedLength)heightAttribute.getValue();
    }

    @Override
    public SvgAnimatedString getResult()
    {
        return (SvgAnimatedString)result.getValue();
    }

    @Exposed
    public SvgAnimatedString getIn()
    {
        return (SvgAnimatedString)in.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getSurfaceScale()
    {
        return (SvgAnimatedNumber)surfaceScale.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getDiffuseConstant()
    {
        return (SvgAnimatedNumber)diffuseConstant.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getSourceImage()
    {
        // Reads the first item of lightSource; FeConvolveMatrix has a getter with this name that
        // reads an integer pair, while here it reads a number pair.
        return (SvgAnimatedNumber)lightSource.getFirstItem();
    }

    @Exposed
    public SvgAnimatedNumber getSourceAlpha()
    {
        return (SvgAnimatedNumber)lightSource.getSecondItem();
    }
}
