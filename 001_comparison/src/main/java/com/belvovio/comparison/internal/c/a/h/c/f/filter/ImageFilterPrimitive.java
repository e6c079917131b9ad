/*
 * Models an image filter primitive as an SVG element with the filter region, a result name, a link
 * target and an aspect-ratio setting, exposed through FilterRegion and HrefAware. Each getter
 * casts one option's value to the property type it returns, and no state is kept beyond the option
 * fields. It has no 'in' option, unlike the primitives here that read an input.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.PreserveAspectRatioValue;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.svg.elements.HrefAware;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.AspectRatioProperty;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.LengthProperty;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.transform.StringProperty;

@Internal
@Exposed
public class ImageFilterPrimitive extends SvgElement implements FilterRegion, HrefAware {

    /**
     * The link option is built with 'href' as its name, null as its text value and 'xlink:href' as
     * a further name.
     */
    private final StringValue hrefAttr = new StringValue(this, "href", null, "xlink:href");
    private final NonNegativeFloatOption xAttr = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yAttr = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption widthAttr = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption heightAttr = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue resultAttr = new StringValue(this, "result");
    /**
     * This option is built from the element alone. Its value is exposed as AspectRatioProperty
     * through getSource rather than under a getter named after an attribute.
     */
    private final PreserveAspectRatioValue sourceAttr = new PreserveAspectRatioValue(this);

    public ImageFilterPrimitive(QualifiedName qname, HtmlDocument owner) {
        super(qname, owner);
    }

    @Override
    public StringProperty getHref() {
        // getHref satisfies HrefAware, so code that only knows that interface reaches the link
        // through this cast.
        return (StringProperty) hrefAttr.getValue();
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

    @Exposed
    public AspectRatioProperty getSource() {
        return (AspectRatioProperty) sourceAttr.getValue();
    }
}
