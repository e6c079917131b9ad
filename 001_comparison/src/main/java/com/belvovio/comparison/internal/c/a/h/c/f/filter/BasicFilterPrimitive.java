/*
 * Represents an SVG filter primitive element that carries the filter region attributes x, y, width
 * and height plus a result name. Each attribute lives in its own option object bound to this
 * element. The FilterRegion getters cast that option's current value to the property type the
 * interface asks for. No state is shared between the getters, so once construction is done they
 * can be called in any order.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.LengthProperty;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.StringProperty;

/**
 * Filter primitive containing the x, y, width, height and result attributes.
 */
@Internal
@Exposed
public class BasicFilterPrimitive extends SvgElement implements FilterRegion {

    /**
     * These initializers run after super(qname, owner) returns, so the options exist only once the
     * SvgElement constructor has finished.
     */
    private final NonNegativeFloatOption xAttr = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yAttr = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption widthAttr = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption heightAttr = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue resultAttr = new StringValue(this, "result");

    public BasicFilterPrimitive(QualifiedName qname, HtmlDocument owner) {
        super(qname, owner);
    }

    @Override
    public LengthProperty getX() {
        // If the option held a value of another type, this cast would throw ClassCastException.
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
}
