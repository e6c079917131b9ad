package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.engine.markup.html.attributes.values.NumberPairOption;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.LengthProperty;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.NumberProperty;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.StringProperty;

/**
 * SVG filter primitive with a filter region, an input name, "dx"/"dy" values and a two-number
 * scale. Each getter casts the option's value, so an option that yields another property type
 * throws ClassCastException at the call.
 */
@Internal
@Exposed
public class DisplacementFilterPrimitive extends SvgElement implements FilterRegion {

    /**
     * x and y default to 0% and width and height to 100%, so an element with none of these set
     * starts at the origin and spans the full extent the percentages refer to.
     */
    private final NonNegativeFloatOption xAttr = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yAttr = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption widthAttr = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption heightAttr = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue resultAttr = new StringValue(this, "result");
    private final StringValue inAttr = new StringValue(this, "in");
    /**
     * Both offsets default to "2" when the attribute is absent.
     */
    private final FloatValue dxAttr = new FloatValue(this, "dx", "2");
    private final FloatValue dyAttr = new FloatValue(this, "dy", "2");
    /**
     * The scale pair is given the single default "2".
     */
    private final NumberPairOption scaleAttr = new NumberPairOption(this, "2");

    /**
     * The option fields are set only after super(qname, owner) returns, so a getter reached from
     * the SvgElement constructor would see null.
     */
    public DisplacementFilterPrimitive(QualifiedName qname, HtmlDocument owner) {
        super(qname, owner);
    }

    @Override
    public LengthProperty getX() {
        return (LengthProperty) xAttr.getValue();
    }

    @Override
    public LengthProperty getY() {
        return (LengthProperty) yAttr.getValue();
    }

    @Override
    public LengthProperty getWidth() {
        return (LengthProperty) widthAttr.getValue();
    }

    @Override
    public LengthProperty getHeight() {
        return (LengthProperty) heightAttr.getValue();
    }

    @Override
    public StringProperty getResult() {
        return (StringProperty) resultAttr.getValue();
    }

    /**
     * Gets the value of the "in" attribute.
     *
     * @return the value of the "in" attribute.
     */
    @Exposed
    public StringProperty getIn() {
        return (StringProperty) inAttr.getValue();
    }

    /**
     * Gets the value of the "dx" attribute.
     *
     * @return the value of the "dx" attribute.
     */
    @Exposed
    public NumberProperty getDx() {
        return (NumberProperty) dxAttr.getValue();
    }

    /**
     * Gets the value of the "dy" attribute.
     *
     * @return the value of the "dy" attribute.
     */
    @Exposed
    public NumberProperty getDy() {
        return (NumberProperty) dyAttr.getValue();
    }

    /**
     * Gets the first number of the scale pair.
     *
     * @return the first number of the scale pair.
     */
    @Exposed
    public NumberProperty getScaleX() {
        return (NumberProperty) scaleAttr.getFirst();
    }

    /**
     * Gets the second number of the scale pair.
     *
     * @return the second number of the scale pair.
     */
    @Exposed
    public NumberProperty getScaleY() {
        return (NumberProperty) scaleAttr.getSecond();
    }

    /**
     * Writes the first number, then the second, into the existing properties. If the second write
     * throws, scaleX stays changed.
     */
    @Exposed
    public void setScale(float scaleX, float scaleY) {
        ((NumberProperty) scaleAttr.getFirst()).setValue(scaleX);
        ((NumberProperty) scaleAttr.getSecond()).setValue(scaleY);
    }
}
