/*
 * Models a point light element whose coordinates x, y and z are each held in a FloatValue option
 * bound to this element by attribute name. Each getter returns the option's value cast to
 * SvgAnimatedNumber. The element has no filter region and does not implement FilterRegion.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.options.FloatValue;

/**
 * Light source element positioned by its {@code x}, {@code y} and {@code z} attributes.
 */
@Internal
@Exposed
public class FePointLight extends SvgElement {
    /**
     * No coordinate gets an initial string, unlike the number options of FeSpecularLighting, which
     * start from "1".
     */
    private final FloatValue xPosition = new FloatValue(this, "x");
    private final FloatValue yPosition = new FloatValue(this, "y");
    private final FloatValue zPosition = new FloatValue(this, "z");

    public FePointLight(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Exposed
    public SvgAnimatedNumber getXPosition() {
        // The cast throws ClassCastException if the option's value is not an SvgAnimatedNumber,
        // and the y and z getters behave the same way.
        return (SvgAnimatedNumber) (this.xPosition.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getYPosition() {
        return (SvgAnimatedNumber) (this.yPosition.getValue());
    }

    @Exposed
    public SvgAnimatedNumber getZPosition() {
        return (SvgAnimatedNumber) (this.zPosition.getValue());
    }
}
