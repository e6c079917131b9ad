/*
 * Turns the points attribute of an SVG polyline into a drawable shape list. The points field wraps
 * the attribute, and the two getters read its base and animated point lists. getPathShape walks
 * the animated list to emit one starting move followed by one position per remaining point. The
 * constructor marks the node as both a shape and a graphics element.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.transform.AnimatedPointList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PointList;
import com.belvovio.comparison.internal.options.PathValue;
import com.belvovio.comparison.internal.vendor.engine.html.platform.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.engine.html.platform.system.runtime.TypeUtils;

@Internal
@Exposed
public class SvgPolyline extends PathElement implements PointsAware {
    /**
     * Wrapper bound to this element's points attribute; both getters cast its value to
     * AnimatedPointList, so it must hold that type.
     */
    private final PathValue points;

    public SvgPolyline(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        this.points = new PathValue(this, "points");
        this.flags.set(NodeFlags.SHAPE, true);
        this.flags.set(NodeFlags.GRAPHICS, true);
    }

    public PointList getPoints() {
        return (PointList) ((AnimatedPointList) this.points.getValue()).getBaseVal();
    }

    public PointList getAnimatedPoints() {
        return (PointList) ((AnimatedPointList) this.points.getValue()).getAnimVal();
    }

    @Override // com.belvovio.comparison.internal.svg.elements.PathElement
    public ShapeCollection2 getPathShape() {
        ElementList shapes = new ElementList<>();
        PointList animatedPoints = getAnimatedPoints();
        // An empty point list yields an empty collection rather than a lone move, so there is
        // nothing to draw.
        if (animatedPoints.getLength() == 0) {
            return new ShapeCollection2(shapes);
        }
        // The first point becomes a Translation and every later one a Position: for points 10,20
        // 30,40 50,60 the result is Translation(10,20), Position(30,40), Position(50,60), while a
        // single point gives only the Translation.
        shapes.addItem(new Translation(animatedPoints.getItem(TypeUtils.toLong(0, 9)).getX(), animatedPoints.getItem(TypeUtils.toLong(0, 9)).getY()));
        for (long i = 1; i < animatedPoints.getLength(); i++) {
            shapes.addItem(new Position(animatedPoints.getItem(i).getX(), animatedPoints.getItem(i).getY()));
        }
        return new ShapeCollection2(shapes);
    }
}
