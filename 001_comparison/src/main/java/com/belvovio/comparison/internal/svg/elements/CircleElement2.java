/*
 * Models an SVG circle as a paintable shape whose centre and radius come from the cx, cy and r
 * attributes, each read as an animated length. getPathShape passes the current animated values of
 * the three to PathBuilder to get a ShapeCollection2, so the outline follows animation rather than
 * the base attribute values.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.c.a.h.f.paths.PathBuilder;

@Internal
@Exposed
public class CircleElement2 extends PathElement {
    private final NonNegativeFloatOption cx = new NonNegativeFloatOption(this, "cx", "0", 1);
    private final NonNegativeFloatOption cy = new NonNegativeFloatOption(this, "cy", "0", 1);
    private final NonNegativeFloatOption r = new NonNegativeFloatOption(this, "r", "0", true, 1);

    public CircleElement2(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        flags.set(Node2.NodeFlags.FLAG_SHAPE, true);
        flags.set(Node2.NodeFlags.FLAG_PAINTABLE, true);
    }

    @Exposed
    public SvgAnimatedLength getCx() {
        return (SvgAnimatedLength) cx.getValue();
    }

    @Exposed
    public SvgAnimatedLength getCy() {
        return (SvgAnimatedLength) cy.getValue();
    }

    @Exposed
    public SvgAnimatedLength getR() {
        return (SvgAnimatedLength) r.getValue();
    }

    @Override
    public ShapeCollection2 getPathShape() {
        // Reads getAnimVal().getValue() of each length, so every getter must return a non-null
        // SvgAnimatedLength. For example, cx=10, cy=20 and r=5 pass (10, 20, 5) to buildMarker.
        return PathBuilder.buildMarker(getCx().getAnimVal().getValue(), getCy().getAnimVal().getValue(), getR().getAnimVal().getValue());
    }

}
