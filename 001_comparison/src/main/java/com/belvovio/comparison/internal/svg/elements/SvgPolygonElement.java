/*
 * Models an SVG element backed by the points attribute and turns its point list into a path shape.
 * A single PathValue option holds the list, read as SvgAnimatedPointList for both the base and the
 * animated points. getPathShape walks the animated points and builds segments of the same types
 * that SvgPathElement's factories create.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PointList;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.datatypes.SvgAnimatedPointList;
import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.options.PathValue;
import com.belvovio.comparison.internal.engine.markup.html.foundation.base.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.markup.html.foundation.base.utils.TypeUtils;

@Internal
@Exposed
public class SvgPolygonElement extends PathElement implements PathShapeAware {
    private final PathValue points = new PathValue(this, "points");

    public SvgPolygonElement(QualifiedName qName, HtmlDocument document) {
        super(qName, document);
        flags.set(NodeFlags.PATH_GEOMETRY, true);
        flags.set(NodeFlags.GEOMETRY_PROVIDER, true);
    }

    public PointList getPoints() {
        return (PointList) ((SvgAnimatedPointList) points.getValue()).getBaseVal();
    }

    public PointList getAnimatedPoints() {
        return (PointList) ((SvgAnimatedPointList) points.getValue()).getAnimVal();
    }

    @Override
    public ShapeCollection2 getPathShape() {
        ElementList segments = new ElementList();
        PointList pointList = getAnimatedPoints();
        // With no points, an empty ShapeCollection2 is returned rather than null.
        if (pointList.getLength() == 0)
            return new ShapeCollection2(segments);

        // The first point becomes a Translation; index 0 is passed through TypeUtils.toLong before
        // getItem.
        segments.addItem(new Translation(pointList.getItem(TypeUtils.toLong(0, 9)).getX(),
                pointList.getItem(TypeUtils.toLong(0, 9)).getY()));
        // Each later point becomes a Position; getLength is read again on each pass.
        for (long index = 1; index < pointList.getLength(); index++) {
            segments.addItem(new Position(pointList.getItem(index).getX(), pointList.getItem(index).getY()));
        }
        // Example: (0,0), (10,0), (10,10) yields Translation(0,0), Position(10,0), Position(10,10)
        // and a ClosePathSegment; a single point yields only the Translation, with no close.
        if (pointList.getLength() > 1)
            segments.addItem(new ClosePathSegment());

        return new ShapeCollection2(segments);
    }
}
