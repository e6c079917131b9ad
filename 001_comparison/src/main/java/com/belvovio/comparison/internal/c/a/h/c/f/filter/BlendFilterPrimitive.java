/*
 * Models a blend filter primitive as an SVG element exposing only the region attributes x, y,
 * width and height and the result name. It adds no blend-specific attribute of its own. Each
 * getter reads one option field and casts its value, so the class holds no extra state.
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

@Internal
@Exposed
public class BlendFilterPrimitive extends SvgElement implements FilterRegion {

    /**
     * Each option receives this element, the attribute name and a text value: '0%' for the offsets
     * and '100%' for the sizes.
     */
    private final NonNegativeFloatOption xAttr = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yAttr = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption widthAttr = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption heightAttr = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue resultAttr = new StringValue(this, "result");

    public BlendFilterPrimitive(QualifiedName qname, HtmlDocument owner) {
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
        // getValue is called on every request; nothing is cached in this class.
        return (StringProperty) resultAttr.getValue();
    }
}
