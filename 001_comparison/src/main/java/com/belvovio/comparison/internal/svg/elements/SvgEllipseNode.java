/*
 * Ellipse element that reads cx, cy, rx and ry as lengths and turns their animated values into a
 * closed outline: a move to a start point followed by four quarter arcs.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgLength;
import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.lib.markup.html.foundation.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;

@Internal
@Exposed
public class SvgEllipseNode extends PathElement {
    private final NonNegativeFloatOption cx;
    private final NonNegativeFloatOption cy;
    private final NonNegativeFloatOption rx;
    private final NonNegativeFloatOption ry;

    public SvgEllipseNode(QualifiedName fullname, HtmlDocument doc) {
        super(fullname, doc);

        this.cx = new NonNegativeFloatOption(this, "cx", 1);
        this.cy = new NonNegativeFloatOption(this, "cy", 1);
        this.rx = new NonNegativeFloatOption(this, "rx", 1);
        this.ry = new NonNegativeFloatOption(this, "ry", 1);
        // HasBoxModel and IsInputThroughHtmlApi are set once at construction, after the four
        // length options exist.
        this.flags.set(NodeFlags.HasBoxModel, true);
        this.flags.set(NodeFlags.IsInputThroughHtmlApi, true);
    }

    @Exposed
    public SvgLength getCx() {
        return (SvgLength) this.cx.getValue();
    }

    @Exposed
    public SvgLength getCy() {
        return (SvgLength) this.cy.getValue();
    }

    @Exposed
    public SvgLength getRx() {
        return (SvgLength) this.rx.getValue();
    }

    @Exposed
    public SvgLength getRy() {
        return (SvgLength) this.ry.getValue();
    }

    @Override
    public ShapeCollection2 getPathShape() {
        // Each getter call reads the current animated value, so the outline matches the animation
        // state at the moment getPathShape runs. A new list and ShapeCollection2 are built on
        // every call.
        ElementList list = new ElementList<>();
        // The outline starts at (cx + rx, cy), and the arcs end at (cx, cy + ry), (cx - rx, cy),
        // (cx, cy - ry) and then back at the start. With cx 10, cy 20, rx 5 and ry 3, the points
        // are (15,20), (10,23), (5,20), (10,17) and (15,20).
        list.addItem(new Translation(getCx().getAnimVal().getValue() + getRx().getAnimVal().getValue(),
                getCy().getAnimVal().getValue()));
        // Every arc gets radii rx and ry, rotation 0 and the same two boolean flags, so the four
        // arcs differ only in their end points.
        list.addItem(new ArcSegment(getCx().getAnimVal().getValue(),
                getCy().getAnimVal().getValue() + getRy().getAnimVal().getValue(), getRx().getAnimVal().getValue(),
                getRy().getAnimVal().getValue(), 0.0F, false, true));
        list.addItem(new ArcSegment(getCx().getAnimVal().getValue() - getRx().getAnimVal().getValue(),
                getCy().getAnimVal().getValue(), getRx().getAnimVal().getValue(), getRy().getAnimVal().getValue(),
                0.0F, false, true));
        list.addItem(new ArcSegment(getCx().getAnimVal().getValue(),
                getCy().getAnimVal().getValue() - getRy().getAnimVal().getValue(), getRx().getAnimVal().getValue(),
                getRy().getAnimVal().getValue(), 0.0F, false, true));
        list.addItem(new ArcSegment(getCx().getAnimVal().getValue() + getRx().getAnimVal().getValue(),
                getCy().getAnimVal().getValue(), getRx().getAnimVal().getValue(), getRy().getAnimVal().getValue(),
                0.0F, false, true));

        return new ShapeCollection2(list);
    }
}
