/*
 * Models an SVG element backed by the path data attribute d, and also offers factory methods for
 * segment and shape objects. The base and animated path data both come from one TransformValue
 * read as SvgAnimatedPathData: getFirstPoint returns the base value, while getSecondPoint returns
 * the animated one, which getPathShape also returns. The factories only construct objects from
 * their arguments, and none of them reads or changes pathData or this element.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.datatypes.SvgAnimatedPathData;
import com.belvovio.comparison.internal.drawing.shapes.Anchor;
import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.drawing.shapes.CubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Ellipse2;
import com.belvovio.comparison.internal.drawing.shapes.LineSegment;
import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.drawing.shapes.PathSegmentSource;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.drawing.shapes.Rectangle2;
import com.belvovio.comparison.internal.drawing.shapes.RelativeArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.RelativeCubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Scale2;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.drawing.shapes.SmoothCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.drawing.shapes.Vertex;
import com.belvovio.comparison.internal.drawing.shapes.XCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.XOffset;
import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.YOffset;
import com.belvovio.comparison.internal.options.TransformValue;

@Internal
@Exposed
public class SvgPathElement extends PathElement implements PathSegmentSource {
    /**
     * Both views of the path are read through this one option, so base and animated data stay tied
     * to the same d attribute.
     */
    private final TransformValue pathData = new TransformValue(this, "d", 1);

    public SvgPathElement(QualifiedName qName, HtmlDocument document) {
        super(qName, document);
        // This class and SvgPolygonElement, both PathElement subclasses, set PATH_GEOMETRY and
        // GEOMETRY_PROVIDER here rather than the flags the SvgBaseElement subclasses set.
        flags.set(NodeFlags.PATH_GEOMETRY, true);
        flags.set(NodeFlags.GEOMETRY_PROVIDER, true);
    }

    @Override
    public ShapeCollection2 getFirstPoint() {
        // Returns the base value of d, cast first to SvgAnimatedPathData and then to
        // ShapeCollection2; either cast throws ClassCastException if the stored type differs.
        return (ShapeCollection2) ((SvgAnimatedPathData) pathData.getValue()).getBaseVal();
    }

    @Override
    public ShapeCollection2 getSecondPoint() {
        // Follows the same casts as getFirstPoint but returns the animated value.
        return (ShapeCollection2) ((SvgAnimatedPathData) pathData.getValue()).getAnimVal();
    }

    @Exposed
    public ClosePathSegment createClosePath() {
        // Each factory from here down returns a new object built only from its arguments; these
        // methods check none of the values, so NaN or infinite floats are passed straight to the
        // constructors.
        return new ClosePathSegment();
    }

    @Exposed
    public Translation createTranslation(float x, float y) {
        // Translation and Position are the same segment types SvgPolygonElement.getPathShape emits
        // for a polygon's first and later points.
        return new Translation(x, y);
    }

    @Exposed
    public Scale2 createScale(float x, float y) {
        return new Scale2(x, y);
    }

    @Exposed
    public Position createPosition(float x, float y) {
        return new Position(x, y);
    }

    @Exposed
    public Location createLocation(float x, float y) {
        return new Location(x, y);
    }

    @Exposed
    public CubicCurveSegment createCubicCurve(float x1, float y1, float x2, float y2, float x, float y) {
        // Arguments are forwarded in the order given (x1, y1, x2, y2, then x, y), so callers must
        // follow CubicCurveSegment's constructor order.
        return new CubicCurveSegment(x1, y1, x2, y2, x, y);
    }

    @Exposed
    public RelativeCubicCurveSegment createRelativeCubicCurve(float x1, float y1, float x2, float y2, float x, float y) {
        return new RelativeCubicCurveSegment(x1, y1, x2, y2, x, y);
    }

    @Exposed
    public Rectangle2 createRectangle(float x, float y, float width, float height) {
        return new Rectangle2(x, y, width, height);
    }

    @Exposed
    public Ellipse2 createEllipse(float cx, float cy, float rx, float ry) {
        return new Ellipse2(cx, cy, rx, ry);
    }

    @Exposed
    public ArcSegment createArc(float rx, float ry, float angle, float x, float y, boolean largeArc, boolean sweep) {
        // The largeArc and sweep booleans come after rx, ry, angle, x and y; createRelativeArc
        // below uses the same order.
        return new ArcSegment(rx, ry, angle, x, y, largeArc, sweep);
    }

    @Exposed
    public RelativeArcSegment createRelativeArc(float rx, float ry, float angle, float x, float y, boolean largeArc, boolean sweep) {
        return new RelativeArcSegment(rx, ry, angle, x, y, largeArc, sweep);
    }

    @Exposed
    public XCoordinate createXCoordinate(float value) {
        // X and Y values are separate wrapper types, each holding one float, so they cannot be
        // swapped for each other.
        return new XCoordinate(value);
    }

    @Exposed
    public XOffset createXOffset(float value) {
        return new XOffset(value);
    }

    @Exposed
    public YCoordinate createYCoordinate(float value) {
        return new YCoordinate(value);
    }

    @Exposed
    public YOffset createYOffset(float value) {
        return new YOffset(value);
    }

    @Exposed
    public SmoothCurveSegment createSmoothCurve(float x2, float y2, float x, float y) {
        return new SmoothCurveSegment(x2, y2, x, y);
    }

    @Exposed
    public LineSegment createLine(float x1, float y1, float x2, float y2) {
        return new LineSegment(x1, y1, x2, y2);
    }

    @Exposed
    public Vertex createVertex(float x, float y) {
        return new Vertex(x, y);
    }

    @Exposed
    public Anchor createAnchor(float x, float y) {
        return new Anchor(x, y);
    }

    @Override
    public ShapeCollection2 getPathShape() {
        // Delegates to the animated value, so callers of getPathShape see animated data;
        // getFirstPoint gives the base data.
        return getSecondPoint();
    }
}
