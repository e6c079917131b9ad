/*
 * Models an SVG filter-primitive element that keeps twelve attributes in option objects owned by
 * the element. Each getter casts the matching option's current value to a typed animated wrapper.
 * The four region options and result back the getters marked as overrides, while in, in2, operator
 * and k1 to k4 are published through Exposed getters. Every option is created by a field
 * initializer, so all of them exist once the superclass constructor has returned.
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
import com.belvovio.comparison.internal.options.EnumOption;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.ext.rendering.html.impl.svgattributes.ArithmeticOperatorOption;

@Internal
@Exposed
public class FeArithmeticComposite extends com.belvovio.comparison.internal.ext.rendering.html.dom.svg.SvgElement
    implements FilterRegion
{
    /**
     * The option parses its default string: x and y start at 0% and width and height at 100%, so
     * an element that sets none of them reports a region offset 0% and sized 100%.
     */
    private final NonNegativeFloatOption xAttribute = new NonNegativeFloatOption(this, "x", "0%");

    private final NonNegativeFloatOption yAttribute = new NonNegativeFloatOption(this, "y", "0%");

    private final NonNegativeFloatOption widthAttribute =
        new NonNegativeFloatOption(this, "width", "100%");

    private final NonNegativeFloatOption heightAttribute =
        new NonNegativeFloatOption(this, "height", "100%");

    /**
     * result, in and in2 pass no default string, unlike the numeric options; StringValue decides
     * what their getters return when the attribute is absent.
     */
    private final StringValue result = new StringValue(this, "result");

    private final StringValue in = new StringValue(this, "in");

    private final StringValue in2 = new StringValue(this, "in2");

    /**
     * All four coefficients default to "0", so an omitted k attribute reads as zero rather than as
     * unset.
     */
    private final FloatValue k1 = new FloatValue(this, "k1", "0");

    private final FloatValue k2 = new FloatValue(this, "k2", "0");

    private final FloatValue k3 = new FloatValue(this, "k3", "0");

    private final FloatValue k4 = new FloatValue(this, "k4", "0");

    /**
     * Built from the owning element alone, unlike the other fields, which each pass an attribute
     * name and usually a default.
     */
    private final EnumOption operator = new ArithmeticOperatorOption(this);

    /**
     * Only forwards to the superclass; the option fields are initialized after that call returns,
     * so nothing run inside the superclass constructor may rely on them.
     */
    public FeArithmeticComposite(QualifiedName qualifiedName, HtmlDocument document)
    {
        super(qualifiedName, document);
    }

    @Override
    public SvgAnimatedLength getX()
    {
        // Each getter returns whatever getValue yields, cast to the wrapper type; a value of any
        // other type fails with ClassCastException rather than being converted.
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
    public SvgAnimatedEnumObject getOperator()
    {
        return (SvgAnimatedEnumObject)operator.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getK1()
    {
        return (SvgAnimatedNumber)k1.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getK2()
    {
        return (SvgAnimatedNumber)k2.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getK3()
    {
        return (SvgAnimatedNumber)k3.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getK4()
    {
        return (SvgAnimatedNumber)k4.getValue();
    }
}
