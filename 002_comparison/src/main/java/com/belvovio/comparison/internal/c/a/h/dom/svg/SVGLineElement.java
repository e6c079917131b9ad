/*
 * Models an SVG line between the points given by the x1, y1, x2 and y2 lengths. Its geometry is
 * equivalentPath, a two-segment path that SVGGeometryElement uses for length and point lookups.
 * Because the constructor sets the shape flag, getBBox hands the same path to
 * PathBoundsCalculator.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.attributes.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGLineElement extends SVGGeometryElement {
    /**
     * The shape flag sends getBBox into its path-bounds branch; the graphics flag lets a parent
     * group include this line when it is rendered.
     */
    public SVGLineElement(QualifiedName qualifiedName, Document owner) {
        super(qualifiedName, owner);
        this.flags.set(Node.NodeFlags.nodeIsShapeFlag, true);
        this.flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);
    }

    /**
     * These lengths are built without the extra argument that SVGForeignObjectElement and
     * SVGImageElement pass.
     */
    private final LengthAttribute x1 = new LengthAttribute(this, "x1");

    @DOMNameAttribute
    public SVGAnimatedLength getX1() {
        return (SVGAnimatedLength) this.x1.getValue();
    }

    private final LengthAttribute y1 = new LengthAttribute(this, "y1");

    @DOMNameAttribute
    public SVGAnimatedLength getY1() {
        return (SVGAnimatedLength) this.y1.getValue();
    }

    private final LengthAttribute x2 = new LengthAttribute(this, "x2");

    @DOMNameAttribute
    public SVGAnimatedLength getX2() {
        return (SVGAnimatedLength) this.x2.getValue();
    }

    private final LengthAttribute y2 = new LengthAttribute(this, "y2");

    @DOMNameAttribute
    public SVGAnimatedLength getY2() {
        return (SVGAnimatedLength) this.y2.getValue();
    }

    /**
     * Builds a fresh path from base values rather than animated ones: an absolute move to (x1, y1)
     * followed by an absolute line to (x2, y2). For x1 0, y1 0, x2 3, y2 4, the path moves to (0,
     * 0) and draws to (3, 4).
     */
    @Override
    public SVGPathSegList equivalentPath() {
        List segs = new List<>();
        segs.addItem(new SVGPathSegMovetoAbs(getX1().getBaseVal().getValue(), getY1().getBaseVal().getValue()));
        segs.addItem(new SVGPathSegLinetoAbs(getX2().getBaseVal().getValue(), getY2().getBaseVal().getValue()));
        return new SVGPathSegList(segs);
    }
}
