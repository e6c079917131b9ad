/*
 * Creates an SvgGraphicsElement with four options bound to the x, y, width and height attributes,
 * and marks itself with the RECTANGLE_ELEMENT flag. Each getter returns its option's current value
 * cast to AnimatedLength, so an option that holds any other type fails at the cast.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.external.engine.html.dom.svg.transform.AnimatedLength;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;

@Internal
@Exposed
public class RectangleElement2 extends SvgGraphicsElement {
    /**
     * Final and created once in the constructor, so each getter always reads from the same option.
     */
    private final NonNegativeFloatOption xProperty;
    private final NonNegativeFloatOption yProperty;
    private final NonNegativeFloatOption widthProperty;
    private final NonNegativeFloatOption heightProperty;

    public RectangleElement2(QualifiedName name, HtmlDocument baseDocument) {
        super(name, baseDocument);
        // Each option receives this element, its attribute name and the same number 1; all four
        // are created before the flag is set.
        this.xProperty = new NonNegativeFloatOption(this, "x", 1);
        this.yProperty = new NonNegativeFloatOption(this, "y", 1);
        this.widthProperty = new NonNegativeFloatOption(this, "width", 1);
        this.heightProperty = new NonNegativeFloatOption(this, "height", 1);
        this.flags.set(Node2.NodeFlags.RECTANGLE_ELEMENT, true);
    }

    @Exposed
    public AnimatedLength getX() {
        return (AnimatedLength) this.xProperty.getValue();
    }

    @Exposed
    public AnimatedLength getY() {
        return (AnimatedLength) this.yProperty.getValue();
    }

    @Exposed
    public AnimatedLength getWidth() {
        return (AnimatedLength) this.widthProperty.getValue();
    }

    @Exposed
    public AnimatedLength getHeight() {
        return (AnimatedLength) this.heightProperty.getValue();
    }
}
