/*
 * Models a filter primitive element that carries the four region attributes plus the "result" and
 * "in" string attributes. Each attribute is held in an option object built with this element and
 * the attribute name. Each getter returns that option's value cast to the animated SVG type it
 * declares, so callers get the typed view rather than the option itself.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;

/**
 * Filter primitive element with a single input and the filter region attributes.
 */
@Internal
@Exposed
public class FeFilterPrimitive extends SvgElement implements FilterRegion {
    /**
     * The region options get the initial strings "0%" for x and y and "100%" for width and height.
     * Field initializers run only after super returns, so these fields are still null while the
     * SvgElement constructor runs.
     */
    private final NonNegativeFloatOption xPosition = new NonNegativeFloatOption(this, "x", "0%");
    private final NonNegativeFloatOption yPosition = new NonNegativeFloatOption(this, "y", "0%");
    private final NonNegativeFloatOption width = new NonNegativeFloatOption(this, "width", "100%");
    private final NonNegativeFloatOption height = new NonNegativeFloatOption(this, "height", "100%");
    /**
     * result and in are built without an initial string, unlike the region options above.
     */
    private final StringValue result = new StringValue(this, "result");
    private final StringValue input = new StringValue(this, "in");

    public FeFilterPrimitive(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Override
    public SvgAnimatedLength getX() {
        // The cast throws ClassCastException if the option's value has another runtime type, and
        // each getter below does the same.
        return (SvgAnimatedLength) this.xPosition.getValue();
    }

    @Override
    public SvgAnimatedLength getY() {
        return (SvgAnimatedLength) this.yPosition.getValue();
    }

    @Override
    public SvgAnimatedLength getWidth() {
        return (SvgAnimatedLength) this.width.getValue();
    }

    @Override
    public SvgAnimatedLength getHeight() {
        return (SvgAnimatedLength) this.height.getValue();
    }

    @Override
    public SvgAnimatedString getResult() {
        return (SvgAnimatedString) this.result.getValue();
    }

    @Exposed
    public SvgAnimatedString getInput() {
        return (SvgAnimatedString) this.input.getValue();
    }
}
