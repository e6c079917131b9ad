/*
 * Models a composite filter primitive as an SVG element holding the filter region, a result name,
 * an input name 'in', a color source option and a pair of points. Every getter reads one option
 * and casts its value to the property type it returns, so the element keeps no state beyond these
 * option fields. Unlike ColorMatrixFilterPrimitive, it offers no method that writes both numbers
 * of the pair at once.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.engine.markup.html.attributes.values.ColorSourceOption;
import com.belvovio.comparison.internal.engine.markup.html.attributes.values.PointPairOption;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.ColorSourceProperty;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.LengthProperty;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.NumberProperty;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.StringProperty;

@Internal
@Exposed
public class CompositeFilterPrimitive extends SvgElement implements FilterRegion {

    /**
     * Field initializers run after the SvgElement constructor, so the options are bound to this
     * element only once super(qname, owner) has returned.
     */
    private final NonNegativeFloatOption xAttr = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yAttr = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption widthAttr = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption heightAttr = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue resultAttr = new StringValue(this, "result");
    private final StringValue inAttr = new StringValue(this, "in");
    /**
     * The color source and point pair are built from the element alone, with no name or text
     * value.
     */
    private final ColorSourceOption colorSourceAttr = new ColorSourceOption(this);
    private final PointPairOption pointsAttr = new PointPairOption(this);

    public CompositeFilterPrimitive(QualifiedName qname, HtmlDocument owner) {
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
     * Gets the color source value.
     *
     * @return the color source value.
     */
    @Exposed
    public ColorSourceProperty getColorSource() {
        // The option's value is cast to ColorSourceProperty. No name is given to that option here,
        // so which markup it reads is settled inside ColorSourceOption.
        return (ColorSourceProperty) colorSourceAttr.getValue();
    }

    /**
     * Gets the first number of the pair.
     *
     * @return the first number of the pair.
     */
    @Exposed
    public NumberProperty getPointA() {
        // Both point getters read the same pointsAttr option: getPointA takes its first half and
        // getPointB its second. Each is cast to NumberProperty, so a value of another type would
        // throw ClassCastException.
        return (NumberProperty) pointsAttr.getFirst();
    }

    /**
     * Gets the second number of the pair.
     *
     * @return the second number of the pair.
     */
    @Exposed
    public NumberProperty getPointB() {
        return (NumberProperty) pointsAttr.getSecond();
    }
}
