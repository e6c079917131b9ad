/*
 * Models an offset filter primitive element: the four region attributes, the "result" and "in"
 * strings, and the dx and dy numbers. Each attribute lives in its own option object, bound to this
 * element by attribute name, and each getter casts that option's value to the animated type its
 * signature declares. The class extends SvgElement directly, so it repeats the region and string
 * fields of FeFilterPrimitive rather than inheriting them. A change to those defaults must be made
 * in each class that declares them.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;

/**
 * Filter primitive element that shifts its input by the {@code dx} and {@code dy} offsets.
 */
@Internal
@Exposed
public class FeOffset2 extends SvgElement implements FilterRegion {
    /**
     * x and y start from "0%" and width and height from "100%", the same initial strings the other
     * region-bearing elements in this package use.
     */
    private final NonNegativeFloatOption xPosition = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yPosition = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption width = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption height = new NonNegativeFloatOption(this, "height", "100%");
    private final StringValue result = new StringValue(this, "result");
    private final StringValue input = new StringValue(this, "in");
    /**
     * dx and dy are built without an initial string, so their starting value rests on FloatValue's
     * two-argument constructor.
     */
    private final FloatValue dx = new FloatValue(this, "dx");
    private final FloatValue dy = new FloatValue(this, "dy");

    public FeOffset2(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Override
    public SvgAnimatedLength getX() {
        // The parentheses change nothing: the cast applies to the result of getValue and throws
        // ClassCastException if that result is not an SvgAnimatedLength.
        return (SvgAnimatedLength) (this.xPosition.getValue());
    }

    @Override
    public SvgAnimatedLength getY() {
        return (SvgAnimatedLength) (this.yPosition.getValue());
    }

    @Override
    public SvgAnimatedLength getWidth() {
        return (SvgAnimatedLength) (this.width.getValue());
    }

    @Override
    public SvgAnimatedLength getHeight() {
        return (SvgAnimatedLength) (this.height.getValue());
    }

    @Override
    public SvgAnimatedString getResult() {
        return (SvgAnimatedString) (this.result.getValue());
    }

    @Exposed
    public SvgAnimatedString getInput() {
        return (SvgAnimatedString) (this.input.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getDx() {
        // dx and dy are cast to SvgAnimatedNumber, while the region getters cast to
        // SvgAnimatedLength, so the two kinds of option are read through different animated types.
        return (SvgAnimatedNumber) (this.dx.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getDy() {
        return (SvgAnimatedNumber) (this.dy.getValue());
    }
}
