/*
 * Adds per-glyph positioning to SVG text content: x, y, dx and dy are exposed as animated length
 * lists and rotate as an animated number list. Each getter reads the value of its option, bound to
 * this element, and casts it to the list type.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.datatypes.SvgAnimatedLengthList;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.datatypes.SvgAnimatedNumberList;
import com.belvovio.comparison.internal.options.CollectionOption;
import com.belvovio.comparison.internal.options.ObjectOption;

@Internal
@Exposed
public class TextPositionElement extends TextContentElement {
    /**
     * The four position attributes share CollectionOption; each getValue must return an
     * SvgAnimatedLengthList, or the getter's cast fails.
     */
    private final CollectionOption x = new CollectionOption(this, "x");
    private final CollectionOption y = new CollectionOption(this, "y");
    private final CollectionOption dx = new CollectionOption(this, "dx");
    private final CollectionOption dy = new CollectionOption(this, "dy");
    /**
     * rotate uses ObjectOption instead, and its getter expects a number list rather than a length
     * list.
     */
    private final ObjectOption rotate = new ObjectOption(this, "rotate");

    public TextPositionElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }


    @Exposed
    public SvgAnimatedLengthList getX5() {
        return (SvgAnimatedLengthList) x.getValue();
    }


    @Exposed
    public SvgAnimatedLengthList getY5() {
        return (SvgAnimatedLengthList) y.getValue();
    }


    @Exposed
    public SvgAnimatedLengthList getDx() {
        return (SvgAnimatedLengthList) dx.getValue();
    }


    @Exposed
    public SvgAnimatedLengthList getDy() {
        return (SvgAnimatedLengthList) dy.getValue();
    }


    @Exposed
    public SvgAnimatedNumberList getRotate() {
        return (SvgAnimatedNumberList) rotate.getValue();
    }
}
