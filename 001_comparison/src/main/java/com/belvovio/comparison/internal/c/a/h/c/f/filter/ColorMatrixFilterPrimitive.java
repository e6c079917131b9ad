/*
 * Models a color-matrix filter primitive as an SVG element with the filter region attributes, a
 * result name, an input name 'in' and an unnamed pair of numbers. The region and string getters
 * each cast a single option's value. getPointA and getPointB read the two halves of the same pair
 * option, and setPoints writes both halves, so reads and writes all go through matrixAttr.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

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

@Internal
@Exposed
public class ColorMatrixFilterPrimitive extends SvgElement implements FilterRegion {

    /**
     * These region options sit alongside inAttr and resultAttr, so this element both names its
     * input and labels its output.
     */
    private final NonNegativeFloatOption xAttr = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yAttr = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption widthAttr = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption heightAttr = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue resultAttr = new StringValue(this, "result");
    private final StringValue inAttr = new StringValue(this, "in");
    /**
     * Unlike the other options, this one is created from the element alone, with no attribute name
     * or text value.
     */
    private final NumberPairOption matrixAttr = new NumberPairOption(this);

    public ColorMatrixFilterPrimitive(QualifiedName qname, HtmlDocument owner) {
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
     * Gets the first number of the pair.
     *
     * @return the first number of the pair.
     */
    @Exposed
    public NumberProperty getPointA() {
        return (NumberProperty) matrixAttr.getFirst();
    }

    /**
     * Gets the second number of the pair.
     *
     * @return the second number of the pair.
     */
    @Exposed
    public NumberProperty getPointB() {
        return (NumberProperty) matrixAttr.getSecond();
    }

    /**
     * setPoints writes pointA first and pointB second, with no rollback. If the second cast or
     * setValue throws, the first number stays changed: setPoints(1.5f, 2f) leaves the first at 1.5
     * if the second write fails.
     */
    @Exposed
    public void setPoints(float pointA, float pointB) {
        ((NumberProperty) matrixAttr.getFirst()).setValue(pointA);
        ((NumberProperty) matrixAttr.getSecond()).setValue(pointB);
    }
}
