/*
 * Models a two-input filter-primitive element whose attributes are held in option fields owned by
 * the element. Getters read each option back by casting its current value to an animated wrapper.
 * Region and result getters are marked as overrides, while in, in2, scale and the two channel
 * selectors are published as Exposed getters. Every option is created in a field initializer,
 * which runs once the superclass constructor has returned.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.ext.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.ext.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.ext.rendering.html.impl.svgattributes.XChannelSelectorOption;
import com.belvovio.comparison.internal.ext.rendering.html.impl.svgattributes.YChannelSelectorOption;

@Internal
@Exposed
public class FeDisplacementMap extends com.belvovio.comparison.internal.ext.rendering.html.dom.svg.SvgElement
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
     * in2 is a separate string option, and getIn2 reads it independently of in.
     */
    private final StringValue in2 = new StringValue(this, "in2");

    /**
     * Unlike the numeric options that pass a default, scale has none, so FloatValue decides its
     * value when the attribute is missing.
     */
    private final FloatValue scale = new FloatValue(this, "scale");

    /**
     * Each selector has its own option type built from the element alone, and both are read as
     * enum wrappers.
     */
    private final XChannelSelectorOption xChannelSelector = new XChannelSelectorOption(this);

    private final YChannelSelectorOption yChannelSelector = new YChannelSelectorOption(this);

    public FeDisplacementMap(QualifiedName qualifiedName, HtmlDocument document)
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
    public SvgAnimatedString getIn2()
    {
        return (SvgAnimatedString)in2.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getScale()
    {
        return (SvgAnimatedNumber)scale.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getXChannelSelector()
    {
        // Each selector getter reads its own field, so the X and Y selectors are read
        // independently.
        return (SvgAnimatedEnumObject)xChannelSelector.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getYChannelSelector()
    {
        return (SvgAnimatedEnumObject)yChannelSelector.getValue();
    }
}
