/*
 * Models an SVG rectangle through six length options covering position, size and corner radii, and
 * turns them into a path. Each getter returns its option's value as an AnimatedLength.
 * getPathShape reads the animated value of all six and passes them to the rounded-rectangle path
 * builder. The constructor flags the node as both a shape and a graphics element.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.transform.AnimatedLength;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.c.a.h.f.paths.PathBuilder;

@Internal
@Exposed
public class SvgRect extends PathElement {
    private final NonNegativeFloatOption x;
    private final NonNegativeFloatOption y;
    private final NonNegativeFloatOption width;
    private final NonNegativeFloatOption height;
    private final NonNegativeFloatOption rx;
    private final NonNegativeFloatOption ry;

    public SvgRect(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        this.x = new NonNegativeFloatOption(this, "x", 1);
        this.y = new NonNegativeFloatOption(this, "y", 1);
        this.width = new NonNegativeFloatOption(this, "width", 1);
        this.height = new NonNegativeFloatOption(this, "height", 1);
        this.rx = new NonNegativeFloatOption(this, "rx", 1);
        this.ry = new NonNegativeFloatOption(this, "ry", 1);
        this.flags.set(NodeFlags.SHAPE, true);
        this.flags.set(NodeFlags.GRAPHICS, true);
    }

    @Exposed
    public AnimatedLength getX4() {
        // The cast assumes the option holds a length value; the other five getters share this
        // assumption.
        return (AnimatedLength) this.x.getValue();
    }

    @Exposed
    public AnimatedLength getY4() {
        return (AnimatedLength) this.y.getValue();
    }

    @Exposed
    public AnimatedLength getWidth3() {
        return (AnimatedLength) this.width.getValue();
    }

    @Exposed
    public AnimatedLength getHeight3() {
        return (AnimatedLength) this.height.getValue();
    }

    @Exposed
    public AnimatedLength getRx() {
        return (AnimatedLength) this.rx.getValue();
    }

    @Exposed
    public AnimatedLength getRy() {
        return (AnimatedLength) this.ry.getValue();
    }

    @Override // com.belvovio.comparison.internal.svg.elements.PathElement
    public ShapeCollection2 getPathShape() {
        // Animated rather than base values are read, so an active animation changes the outline
        // that is built. The arguments must stay in the order x, y, width, height, rx, ry, because
        // swapping any two would distort the rectangle. For example, x=0, y=0, width=100,
        // height=50 and rx=ry=5 reach the builder as exactly those six numbers.
        return PathBuilder.buildRoundedRectPath(getX4().getAnimVal().getValue(), getY4().getAnimVal().getValue(), getWidth3().getAnimVal().getValue(), getHeight3().getAnimVal().getValue(), getRx().getAnimVal().getValue(), getRy().getAnimVal().getValue());
    }
}
