/*
 * Models an offset filter primitive element with a single input and the usual filter region. The
 * constructor builds one option per attribute, each owned by this element. Each getter reads that
 * option's value and casts it to its animated type. Unlike the color-matrix and composite
 * elements, it declares no enum or extra data option, so it exposes only the region, the result
 * name and getIn.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.svg.FilterPrimitiveElement;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.svg.transform.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;

@Internal
@Exposed
public class FeOffset extends FilterPrimitiveElement implements FilterRegion {

    private final NonNegativeFloatOption xAttr;
    private final NonNegativeFloatOption yAttr;
    private final NonNegativeFloatOption widthAttr;
    private final NonNegativeFloatOption heightAttr;
    /**
     * Holds the result name option; getResult reads it to meet FilterRegion, and it is given no
     * default text.
     */
    private final StringValue resultAttr;
    private final StringValue inAttr;


    public FeOffset(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);

        // x and y default to "0%", and width and height to "100%", matching the other filter
        // primitives.
        xAttr = new NonNegativeFloatOption(this, "x", "0%");
        yAttr = new NonNegativeFloatOption(this, "y", "0%");
        widthAttr = new NonNegativeFloatOption(this, "width", "100%");
        heightAttr = new NonNegativeFloatOption(this, "height", "100%");
        resultAttr = new StringValue(this, "result");
        inAttr = new StringValue(this, "in");
    }

    @Override
    public SvgAnimatedLength getX() {
        return (SvgAnimatedLength) xAttr.getValue();
    }

    @Override
    public SvgAnimatedLength getY() {
        return (SvgAnimatedLength) yAttr.getValue();
    }

    @Override
    public SvgAnimatedLength getWidth() {
        return (SvgAnimatedLength) widthAttr.getValue();
    }

    @Override
    public SvgAnimatedLength getHeight() {
        return (SvgAnimatedLength) heightAttr.getValue();
    }

    @Override
    public SvgAnimatedString getResult() {
        return (SvgAnimatedString) resultAttr.getValue();
    }


    @Exposed
    public SvgAnimatedString getIn() {
        // A value that is not an SvgAnimatedString makes this cast throw ClassCastException.
        return (SvgAnimatedString) inAttr.getValue();
    }
}
