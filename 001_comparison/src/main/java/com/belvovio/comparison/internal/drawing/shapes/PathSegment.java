/*
 * Base of the segment classes: it stores a numeric segment type and its letter, both fixed when a
 * subclass calls the constructor. It also offers one typed view method per segment kind. Every
 * view method here throws NotSupportedException. Each segment class shown overrides just one of
 * them to return itself, so asking for any other view fails at run time.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.engine.core.html.runtime.system.base.NotSupportedException;

@Internal
@Exposed
public abstract class PathSegment extends ElementBase {
    /**
     * Set once from the constructor; the setters are private, so outside code can read but never
     * change the type code or letter.
     */
    private int auto_PathSegType;
    private String auto_PathSegTypeAsLetter;

    /**
     * ArcSegment passes 10 and "A", so its getPathSegType returns 10 and its
     * getPathSegTypeAsLetter returns "A".
     */
    public PathSegment(int pathSegType, String pathSegTypeAsLetter) {
        setPathSegType(pathSegType);
        setPathSegTypeAsLetter(pathSegTypeAsLetter);
    }

    @Exposed
    public int getPathSegType() {
        return auto_PathSegType;
    }

    @Exposed
    private void setPathSegType(int value) {
        auto_PathSegType = value;
    }

    @Exposed
    public String getPathSegTypeAsLetter() {
        return auto_PathSegTypeAsLetter;
    }

    @Exposed
    private void setPathSegTypeAsLetter(String value) {
        auto_PathSegTypeAsLetter = value;
    }

    // Typed views of the segment; each subclass overrides the one matching its own kind.
    public Translation asMoveTo() {
        // Calling asMoveTo on a ClosePathSegment, for example, ends here and throws, since that
        // class overrides only asClosePathSegment.
        throw new NotSupportedException();
    }

    public Scale2 asMoveToRel() {
        throw new NotSupportedException();
    }

    public YCoordinate asLineTo() {
        throw new NotSupportedException();
    }

    public YOffset asLineToRel() {
        throw new NotSupportedException();
    }

    public Position asHorizontalLineTo() {
        throw new NotSupportedException();
    }

    public Location asHorizontalLineToRel() {
        throw new NotSupportedException();
    }

    public XCoordinate asVerticalLineTo() {
        throw new NotSupportedException();
    }

    public XOffset asVerticalLineToRel() {
        throw new NotSupportedException();
    }

    public Anchor asQuadTo() {
        throw new NotSupportedException();
    }

    public Vertex asQuadToRel() {
        throw new NotSupportedException();
    }

    public Ellipse2 asSmoothQuadTo() {
        throw new NotSupportedException();
    }

    public Rectangle2 asSmoothQuadToRel() {
        throw new NotSupportedException();
    }

    public LineSegment asSmoothCurveToRel() {
        throw new NotSupportedException();
    }

    public SmoothCurveSegment asSmoothCurveTo() {
        throw new NotSupportedException();
    }

    public RelativeCubicCurveSegment asRelativeCubicCurveSegment() {
        throw new NotSupportedException();
    }

    public CubicCurveSegment asCubicCurveSegment() {
        throw new NotSupportedException();
    }

    public ClosePathSegment asClosePathSegment() {
        throw new NotSupportedException();
    }

    public RelativeArcSegment asRelativeArcSegment() {
        throw new NotSupportedException();
    }

    /**
     * ArcSegment overrides this one; each other segment class shown leaves it throwing.
     */
    public ArcSegment asArcSegment() {
        throw new NotSupportedException();
    }
}
