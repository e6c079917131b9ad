/*
 * Models a filter-primitive element whose fifteen attributes live in option fields bound to the
 * element. Getters cast each option's current value, or one item of a paired option, to the
 * animated wrapper type callers expect. Most options are field initializers, but primaryInput and
 * preserveAlpha are built in the constructor after super returns, because primaryInput needs the
 * document's engine and a field initializer cannot reach a constructor parameter. Two options hold
 * pairs, so four getters read first and second items instead of a single value.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.ext.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.ext.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedBooleanObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedInteger;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedNumberList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.BooleanOption;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.LongOption;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.ObjectOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.ext.rendering.html.impl.svgattributes.EdgeModeOption;
import com.belvovio.comparison.internal.ext.rendering.html.impl.svgattributes.IntegerPairOption;
import com.belvovio.comparison.internal.ext.rendering.html.impl.svgattributes.NumberPairOption;

@Internal
@Exposed
public class FeConvolveMatrix extends com.belvovio.comparison.internal.ext.rendering.html.dom.svg.SvgElement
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
     * Pair option built from the element alone; getSourceImage and getSourceAlpha read its first
     * and second items and cast them to integer wrappers.
     */
    private final IntegerPairOption sourceInputs = new IntegerPairOption(this);

    /**
     * kernelMatrix has no default string; getKernelMatrix reads its value back as a number list.
     */
    private final ObjectOption kernelMatrix = new ObjectOption(this, "kernelMatrix");

    /**
     * divisor defaults to "1" and bias to "0", so both read as numbers even when the element omits
     * them.
     */
    private final FloatValue divisor = new FloatValue(this, "divisor", "1");

    private final FloatValue bias = new FloatValue(this, "bias", "0");

    /**
     * targetX and targetY pass a name but no default, and are cast to integer wrappers when read.
     */
    private final LongOption targetX = new LongOption(this, "targetX");

    private final LongOption targetY = new LongOption(this, "targetY");

    private final EdgeModeOption edgeMode = new EdgeModeOption(this);

    /**
     * Left unassigned here because these final fields are set in the constructor body, and Java
     * requires each to be assigned exactly once there.
     */
    private final NumberPairOption primaryInput;

    private final BooleanOption preserveAlpha;

    public FeConvolveMatrix(QualifiedName qualifiedName, HtmlDocument document)
    {
        super(qualifiedName, document);
        // Must come after super, because this call needs document.getEngine(), which only the
        // constructor parameter provides, and it ties the option to this element.
        primaryInput = new NumberPairOption(this, document.getEngine());
        // Defaults to "false", so an absent attribute reads as false; this assignment is the last
        // step of construction.
        preserveAlpha = new BooleanOption(this, "preserveAlpha", "false");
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
    public SvgAnimatedInteger getSourceImage()
    {
        // First item of sourceInputs, cast to an integer wrapper; getSourceAlpha reads the second
        // item of the same pair.
        return (SvgAnimatedInteger)sourceInputs.getFirstItem();
    }

    @Exposed
    public SvgAnimatedInteger getSourceAlpha()
    {
        return (SvgAnimatedInteger)sourceInputs.getSecondItem();
    }

    @Exposed
    public SvgAnimatedNumberList getKernelMatrix()
    {
        return (SvgAnimatedNumberList)kernelMatrix.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getDivisor()
    {
        return (SvgAnimatedNumber)divisor.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getBias()
    {
        return (SvgAnimatedNumber)bias.getValue();
    }

    @Exposed
    public SvgAnimatedInteger getTargetX()
    {
        return (SvgAnimatedInteger)targetX.getValue();
    }

    @Exposed
    public SvgAnimatedInteger getTargetY()
    {
        return (SvgAnimatedInteger)targetY.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getEdgeMode()
    {
        return (SvgAnimatedEnumObject)edgeMode.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getInputImage()
    {
        // Reads primaryInput, a pair distinct from sourceInputs, and casts to a number wrapper
        // rather than an integer one.
        return (SvgAnimatedNumber)primaryInput.getFirstItem();
    }

    @Exposed
    public SvgAnimatedNumber getInputAlpha()
    {
        return (SvgAnimatedNumber)primaryInput.getSecondItem();
    }

    @Exposed
    public SvgAnimatedBooleanObject getPreserveAlpha()
    {
        return (SvgAnimatedBooleanObject)preserveAlpha.getValue();
    }
}
