/*
 * Represents an ellipse shape with four length attributes for centre and radii. Its constructor
 * flags the node as both a shape and a graphics element. Each getter casts its helper's getValue()
 * to SVGAnimatedLength. equivalentPath reads the animVal of those getters, not the base values,
 * and builds absolute path segments from them.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGEllipseElement extends SVGGeometryElement {

    private final LengthAttribute cx;
    private final LengthAttribute cy;
    private final LengthAttribute rx;
    private final LengthAttribute ry;

    public SVGEllipseElement(QualifiedName name, Document doc) {
        super(name, doc);
        // Each length helper gets an int argument of 1 rather than a default string.
        this.cx = new LengthAttribute(this, "cx", 1);
        this.cy = new LengthAttribute(this, "cy", 1);
        this.rx = new LengthAttribute(this, "rx", 1);
        this.ry = new LengthAttribute(this, "ry", 1);
        this.flags.set(Node.NodeFlags.nodeIsShapeFlag, true);
        this.flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);
    }

    @DOMNameAttribute
    public SVGAnimatedLength getCx() {
        return (SVGAnimatedLength) this.cx.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getCy() {
        return (SVGAnimatedLength) this.cy.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getRx() {
        return (SVGAnimatedLength) this.rx.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getRy() {
        return (SVGAnimatedLength) this.ry.getValue();
    }

    // the ellipse as a move to its rightmost point followed by four quarter arcs
    @Override
    public SVGPathSegList equivalentPath() {
        // Every coordinate re-reads the getters, so all values reflect the current animVal at the
        // moment of the call.
        List segments = new List<>();
        // The start point is (cx + rx, cy); with cx = 10, cy = 20, rx = 5, ry = 3 it is (15, 20).
        segments.addItem(new SVGPathSegMovetoAbs(getCx().getAnimVal().getValue() + getRx().getAnimVal().getValue(), getCy().getAnimVal().getValue()));
        // Each arc passes the radii rx and ry, rotation 0, large-arc false and sweep true. With
        // the example values, the endpoints run (10, 23), (5, 20), (10, 17) and then back to (15,
        // 20).
        segments.addItem(new SVGPathSegArcAbs(getCx().getAnimVal().getValue(), getCy().getAnimVal().getValue() + getRy().getAnimVal().getValue(), getRx().getAnimVal().getValue(), getRy().getAnimVal().getValue(), 0.0f, false, true));
        segments.addItem(new SVGPathSegArcAbs(getCx().getAnimVal().getValue() - getRx().getAnimVal().getValue(), getCy().getAnimVal().getValue(), getRx().getAnimVal().getValue(), getRy().getAnimVal().getValue(), 0.0f, false, true));
        segments.addItem(new SVGPathSegArcAbs(getCx().getAnimVal().getValue(), getCy().getAnimVal().getValue() - getRy().getAnimVal().getValue(), getRx().getAnimVal().getValue(), getRy().getAnimVal().getValue(), 0.0f, false, true));
        // This last arc ends exactly at the start point, closing the outline without a closepath
        // segment.
        segments.addItem(new SVGPathSegArcAbs(getCx().getAnimVal().getValue() + getRx().getAnimVal().getValue(), getCy().getAnimVal().getValue(), getRx().getAnimVal().getValue(), getRy().getAnimVal().getValue(), 0.0f, false, true));
        return new SVGPathSegList(segments);
    }
}
