/*
 * Models a filter primitive that carries only the 'in' attribute naming its input, with no region
 * or result. It does not implement FilterRegion, so code that expects a FilterRegion cannot take
 * it. getIn casts the option's value to StringProperty.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.StringProperty;

/**
 * Filter primitive containing the "in" attribute.
 */
@Internal
@Exposed
public class InputFilterPrimitive extends SvgElement {
    /**
     * Like every field initializer, this option is bound to the element only after super(qname,
     * owner) returns.
     */
    private final StringValue inAttr = new StringValue(this, "in");

    public InputFilterPrimitive(QualifiedName qname, HtmlDocument owner) {
        super(qname, owner);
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
}
