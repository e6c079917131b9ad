/*
 * Turns a stream of PostScript-style path operators into CompositePath geometry for a CAD drawing,
 * and records the same operators as text alongside it. Callers begin with beginNewPath, which
 * creates the path, its first Subpath and the text buffer together. The move, line, curve and arc
 * methods then extend the current Subpath from currentPoint. appendFilledPath or appendStrokedPath
 * hands the finished path to a CadSettingsObject and starts a fresh one. Graphics state such as
 * line width, cap, join, dash, miter limit, color space and transform persists across paths, while
 * the clip region is a separate CompositePath narrowed by rectangle intersection.
 */
package com.belvovio.comparison.internal.pdf.graphics.path;

import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.conversion.engine.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.conversion.engine.cad.core.drawing2d.Matrix2;
import com.belvovio.comparison.internal.conversion.engine.cad.core.drawing2d.MaterialBinding;
import com.belvovio.comparison.internal.conversion.engine.cad.core.helpers.TypeUtils;
import com.belvovio.comparison.internal.conversion.engine.cad.core.helpers.KeyIndex;
import com.belvovio.comparison.internal.conversion.engine.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.conversion.engine.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.colorspace.CmykColorSpace;
import com.belvovio.comparison.internal.c.a.cd.f.colorspace.GrayColorSpace;
import com.belvovio.comparison.internal.c.a.cd.f.colorspace.DeviceRgbColorSpace;
import com.belvovio.comparison.internal.c.a.cd.f.colorspace.HsbColorSpace;
import com.belvovio.comparison.internal.c.a.cd.f.colorspace.ColorSpace2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ArcShape;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.conversion.engine.cad.core.collections.CadStack;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.conversion.engine.cad.core.text.TextBuilder;
import com.belvovio.comparison.internal.pdf.content.FontFactory;

import java.util.Iterator;

/**
 * Holds one path under construction plus the graphics state used to style it. While getPath() is
 * null, before the first beginNewPath, most methods return silently; the arc-to and curve methods
 * throw ParseException2 instead.
 */
@CadSerializable
public class GraphicsPathWriter {

    /**
     * Bounding box as x, y, width, height. setBoundingBox replaces the object, but beginNewPath
     * overwrites the current object in place with the empty rectangle, so a reference returned
     * earlier by getBoundingBox is reset as well.
     */
    private Sequence boundingBox;
    private ColorSpace2 colorSpace;
    /**
     * Dash lengths; an empty or null array produces solid lines when the stroke style is built.
     */
    private float dashPattern[];
    private float dashPhase;
    private float lineWidth;
    /**
     * Internal cap code, with 1 and 2 swapped relative to the value given to setLineCap; the
     * constructor's 1 therefore reads back as 2 from getLineCap.
     */
    private int lineCap;
    /**
     * Internal join code, with 1 and 2 swapped relative to the value given to setLineJoin; the
     * constructor's 0 reads back unchanged.
     */
    private int lineJoin;
    private float miterLimit;
    /**
     * Current clip region; null means none has been recorded yet. Once recomputeClipPath or
     * intersectClipPath narrows an existing region, it becomes a single rectangle path.
     */
    private CompositePath clipBounds;
    /**
     * Path under construction; only beginNewPath assigns it, together with subpath and
     * contentBuffer.
     */
    private CompositePath path;
    /**
     * String-keyed resources filled by setResourcesFrom; null until its first call with a non-null
     * map.
     */
    private com.belvovio.comparison.internal.collections3.Dictionary2<String, PostScriptObject> resources;

    public final com.belvovio.comparison.internal.collections3.Dictionary2<String, PostScriptObject> getResources() {
        return this.resources;
    }

    private void setResources(com.belvovio.comparison.internal.collections3.Dictionary2<String, PostScriptObject> value) {
        this.resources = value;
    }

    public final Sequence getBoundingBox() {
        return this.boundingBox;
    }

    public final ColorSpace2 getColorSpace() {
        return this.colorSpace;
    }

    public final CompositePath getPath() {
        return this.path;
    }

    /**
     * The Subpath most recently passed to path.addFigure; the drawing methods append their
     * segments to it.
     */
    private Subpath subpath;

    /**
     * Pen position; null after beginNewPath until a move or arc sets it. The relative move, arc-to
     * and curve methods need it.
     */
    private Vector3D currentPoint;


    public final Vector3D getCurrentPoint() {

        return currentPoint;
    }


    /**
     * Accumulated coordinate transform, null until setTransform receives a six-element array;
     * beginNewPath does not reset it.
     */
    private Matrix2 transform;

    public final Matrix2 getTransform() {

        return transform;
    }


    /**
     * PostScript-style text of the operators applied to the current path; beginNewPath replaces it
     * with an empty builder.
     */
    private TextBuilder contentBuffer;

    public final float getMiterLimit() {

        return miterLimit;
    }


    public final float[] getDashPattern() {

        return dashPattern;
    }


    public final float getDashPhase() {

        return dashPhase;
    }


    public final float getLineWidth() {

        return lineWidth;
    }


    /**
     * Translates the stored code back to the caller's numbering by swapping 1 and 2; any other
     * stored value reads as 2.
     */
    public final int getLineCap() {

        switch (lineCap) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 2;
        }
    }


    /**
     * Translates the stored code back to the caller's numbering by swapping 1 and 2; any other
     * stored value reads as 0.
     */
    public final int getLineJoin() {

        switch (lineJoin) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }


    private CadStack<CompositePath> pendingPaths;

    /**
     * Sets the default state: width 1, miter limit 10, solid dashes and gray color. No path exists
     * yet, so beginNewPath must run before the drawing methods have any effect.
     */
    public GraphicsPathWriter() {
        this.lineWidth = 1f;
        this.lineCap = 1;
        this.lineJoin = 0;
        this.miterLimit = 10f;
        this.dashPattern = new float[0];
        this.boundingBox = new Sequence();
        this.pendingPaths = new CadStack<CompositePath>();
        this.colorSpace = new GrayColorSpace();
    }

    /**
     * Emits the current path as a filled shape into cadSettingsObject, then starts a new path.
     * Nothing happens when either the target or the path is null; fillMode is stored on the path
     * unchanged.
     */
    public final void appendFilledPath(CadSettingsObject cadSettingsObject, int fillMode) {
        if (cadSettingsObject == null) {
            return;
        }
        if (this.getPath() == null) {
            return;
        }
        // The brush reflects the color space at the time of the fill, not the color in effect when
        // the segments were added.
        this.getPath().setBrush(this.getColorSpace().toColorObject());
        this.getPath().setFillMode(fillMode);
        // Filling closes the open figure. Only the latest subpath is marked closed; earlier
        // figures keep their own closed flag.
        if (this.subpath != null) {
            this.subpath.setClosed(true);
        }
        // Without a transform the path goes straight into the target. Otherwise it is wrapped in a
        // child group that carries transform.copy().
        if (this.transform == null) {
            cadSettingsObject.addPath(this.getPath());
        } else {
            CadSettingsObject cadSettingsObject1 = new CadSettingsObject();
            cadSettingsObject1.setTransform(this.transform.copy());
            cadSettingsObject1.addPath(this.getPath());
            cadSettingsObject.addGroup(cadSettingsObject1);
        }
        // Starting afresh keeps later segments out of the path object that was just handed over.
        this.beginNewPath();
    }

    public final void clearPendingPaths() {
        this.pendingPaths.clear();
    }

    /**
     * Emits the current path as an outline styled by createStrokeStyle, grouped under the
     * transform the same way as appendFilledPath. Unlike the fill, this does not close the open
     * figure, so an unclosed stroke keeps its gap.
     */
    public final void appendStrokedPath(CadSettingsObject cadSettingsObject) {
        if (cadSettingsObject == null) {
            return;
        }
        if (this.getPath() == null) {
            return;
        }
        this.getPath().setPen(this.createStrokeStyle());
        if (this.transform == null) {
            cadSettingsObject.addPath(this.getPath());
        } else {
            CadSettingsObject cadSettingsObject1 = new CadSettingsObject();
            cadSettingsObject1.setTransform(this.transform.copy());
            cadSettingsObject1.addPath(this.getPath());
            cadSettingsObject.addGroup(cadSettingsObject1);
        }
        this.beginNewPath();
    }

    /**
     * Stores the box as origin plus size: 10 20 110 70 becomes x=10, y=20, width=100, height=50.
     * An inverted corner pair throws ParseException2, while equal corners give a zero-size box.
     * The call is ignored entirely before the first beginNewPath.
     */
    public final void setBoundingBox(double llx, double lly, double urx, double ury) {
        if (this.getPath() == null) {
            return;
        }
        if (llx > urx || lly > ury) {
            throw new ParseException2("Not valid arguments range for setting bounding box.");
        }
        this.boundingBox = new Sequence((float) llx, (float) lly,
                (float) (urx - llx),
                (float) (ury - lly));
        if (this.contentBuffer != null) {
            this.contentBuffer.append(StringUtils.format("{0} {1} {2} {3} setbbox", new Object[]{
                    NumberUtils.formatNumber(llx, CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(lly, CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(urx, CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(ury, CultureInfo2.getInvariantCulture())}));
        }
    }

    /**
     * Appends a straight segment from currentPoint to p1 and makes p1 the new current point. A
     * null p1 or a missing subpath leaves everything unchanged. The text records p1's absolute
     * coordinates.
     */
    public final void lineTo(Vector3D p1) {
        if (!(this.subpath != null && p1 != null)) {
            return;
        }
        {
            // The old point has to be captured before currentPoint moves, since it is the start of
            // the segment.
            Vector3D p0 = this.currentPoint;
            this.currentPoint = p1;
            this.subpath.addLine(p0, this.currentPoint);
            if (this.contentBuffer != null) {
                this.contentBuffer.append(StringUtils.format("{0} {1} lineto", new Object[]{
                        NumberUtils.formatNumber(p1.getX(), CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(p1.getY(), CultureInfo2.getInvariantCulture())}));
            }
        }
    }

    /**
     * Works like lineTo with p1 as an offset: from current (5,5), p1 (2,-1) adds a line to (7,4).
     * The text keeps the offset, as 2 -1 rlineto.
     */
    public final void relativeLineTo(Vector3D p1) {
        if (!(this.subpath != null && p1 != null)) {
            return;
        }
        {
            Vector3D p0 = this.currentPoint;
            this.currentPoint = Vector3D.add(this.currentPoint, p1);
            Vector3D p2 = this.currentPoint;
            this.subpath.addLine(p0, p2);
            if (this.contentBuffer != null) {
                this.contentBuffer.append(StringUtils.format("{0} {1} rlineto", new Object[]{
                        NumberUtils.formatNumber(p1.getX(), CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(p1.getY(), CultureInfo2.getInvariantCulture())}));
            }
        }
    }

    /**
     * Moves the pen without drawing. A new Subpath opens only when the current one already has
     * segments, so repeated moves reuse one empty figure. A null p1 clears currentPoint and writes
     * no text.
     */
    public final void moveTo(Vector3D p1) {
        if (this.getPath() == null) {
            return;
        }
        this.currentPoint = p1;
        // subpath is non-null here because beginNewPath always sets it together with path.
        if (this.subpath.getSegmentCount() > 0) {
            this.subpath = new Subpath();
            this.getPath().addFigure(this.subpath);
        }
        if (this.contentBuffer != null && p1 != null) {
            this.contentBuffer.append(StringUtils.format("{0} {1} moveto", new Object[]{
                    NumberUtils.formatNumber(p1.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(p1.getY(), CultureInfo2.getInvariantCulture())}));
        }
    }

    /**
     * Copies entries whose PostScript key yields a string through extractString into the
     * string-keyed resources map, creating that map on first use. Entries with other keys are
     * skipped, and each value is looked up in the source map by its original key.
     */
    public final void setResourcesFrom(com.belvovio.comparison.internal.collections3.Dictionary2<PostScriptObject, PostScriptObject> resources) {
        if (resources == null) {
            return;
        }
        if (this.getResources() == null) {
            this.setResources(new com.belvovio.comparison.internal.collections3.Dictionary2<String, PostScriptObject>());
        }
        Iterator iterator = resources.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                PostScriptObject pKey = (PostScriptObject) iterator.next();
                // The one-element array serves as an out parameter for the extracted key text.
                String[] keyHolder = {null};
                boolean isString = PostScriptObject.extractString(pKey, keyHolder);
                String key = keyHolder[0];
                if (isString) {
                    this.getResources().set_Item(key, resources.get_Item(pKey));
                }
            }
        } finally {
            // An iterator that is Disposable is released even when copying throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Offsets the pen by p1. Unlike moveTo, it needs an existing current point and does nothing
     * without one; empty-subpath reuse works as in moveTo.
     */
    public final void relativeMoveTo(Vector3D p1) {
        if (!(this.currentPoint != null && p1 != null && this.getPath() != null)) {
            return;
        }
        {
            this.currentPoint = Vector3D.add(this.currentPoint, p1);
            if (this.subpath.getSegmentCount() > 0) {
                this.subpath = new Subpath();
                this.getPath().addFigure(this.subpath);
            }
            if (this.contentBuffer != null) {
                this.contentBuffer.append(StringUtils.format("{0} {1} rmoveto", new Object[]{
                        NumberUtils.formatNumber(p1.getX(), CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(p1.getY(), CultureInfo2.getInvariantCulture())}));
            }
        }
    }

    /**
     * Resets per-path state: a new CompositePath with one empty Subpath, an empty text buffer and
     * no current point. Graphics state, transform and clip bounds are kept. Both append methods
     * call this after handing over the path.
     */
    public final void beginNewPath() {
        this.path = this.createPath();
        this.subpath = new Subpath();
        this.getPath().addFigure(this.subpath);
        this.contentBuffer = new TextBuilder();
        this.currentPoint = null;
        // copies the empty rectangle into the bounding box
        Sequence.getEmpty().cloneTo(this.boundingBox);
    }

    /**
     * Snapshots the whole current path, curves included, as the clip region and replaces any
     * earlier one.
     */
    public final void saveClipBounds() {
        if (this.getPath() == null) {
            return;
        }
        this.clipBounds = this.path.deepCopy();
    }

    public final void clearClipBounds() {
        this.clipBounds = null;
    }

    public final void refreshClipPath() {
        this.recomputeClipPath(false);
    }

    /**
     * Narrows the clip to the overlap of two bounding rectangles: the existing clip's and the
     * current path's. With no clip yet, a deep copy of the path becomes the clip unchanged.
     * Example: clip bounds (0,0)-(100,100) and path bounds (50,50)-(150,120) intersect
     * Box(0,0,100,100) with Box(50,50,100,70), giving x=50, y=50, width 50, height 50.
     */
    public final void recomputeClipPath(boolean resetPreviousClipping) {
        if (this.path == null) {
            return;
        }
        if (this.clipBounds == null) {
            this.clipBounds = this.path.deepCopy();
            return;
        }
        // Min starts at +MAX and max at -MAX, so the first point measured replaces both. The
        // results are read back from the one-element arrays.
        Vector3D startBoundsMin = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
        Vector3D startBoundsMax = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
        Vector3D[] minRef = {startBoundsMin};
        Vector3D[] maxRef = {startBoundsMax};
        this.clipBounds.computeBounds(minRef, maxRef, null, false);
        Vector3D clipBoundsMin = minRef[0];
        Vector3D clipBoundsMax = maxRef[0];
        Box clipBoundsRect = new Box((float) clipBoundsMin.getX(),
                (float) clipBoundsMin.getY(),
                (float) (clipBoundsMax.getX() - clipBoundsMin.getX()),
                (float) (clipBoundsMax.getY() - clipBoundsMin.getY()));
        // The arrays are reseeded before the path is measured, so the clip's extremes do not carry
        // over into the path bounds.
        minRef[0] = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
        maxRef[0] = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
        this.path.computeBounds(minRef, maxRef, null, false);
        Vector3D pathBoundsMin = minRef[0];
        Vector3D pathBoundsMax = maxRef[0];
        Box pathBoundsRect = new Box((float) pathBoundsMin.getX(),
                (float) pathBoundsMin.getY(),
                (float) (pathBoundsMax.getX() - pathBoundsMin.getX()),
                (float) (pathBoundsMax.getY() - pathBoundsMin.getY()));
        clipBoundsRect.intersect(pathBoundsRect.copy());
        // Only a rectangle survives, so a curved clip is reduced to its clipped bounding box.
        this.clipBounds = CompositePath.fromRect(clipBoundsRect.copy());
    }

    /**
     * Intersects the clip's bounding rectangle with rect; with no clip yet, rect itself becomes
     * the clip. Unlike recomputeClipPath, this works even before any path exists.
     */
    public final void intersectClipPath(Box rect) {
        if (this.clipBounds == null) {
            this.clipBounds = CompositePath.fromRect(rect.copy());
            return;
        }
        Vector3D startBoundsMin = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
        Vector3D startBoundsMax = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
        Vector3D[] minRef = {startBoundsMin};
        Vector3D[] maxRef = {startBoundsMax};
        this.clipBounds.computeBounds(minRef, maxRef, null, false);
        Vector3D clipBoundsMin = minRef[0];
        Vector3D clipBoundsMax = maxRef[0];
        Box clipBoundsRect = new Box((float) clipBoundsMin.getX(),
                (float) clipBoundsMin.getY(),
                (float) (clipBoundsMax.getX() - clipBoundsMin.getX()),
                (float) (clipBoundsMax.getY() - clipBoundsMin.getY()));
        clipBoundsRect.intersect(rect.copy());
        this.clipBounds = CompositePath.fromRect(clipBoundsRect.copy());
    }

    public final void setLineWidth(double lineWidth) {
        this.lineWidth = (float) lineWidth;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array alter the dashes of future
     * strokes. A null pattern is accepted and stroked as solid.
     */
    public final void setDashPattern(double phase, float[] pattern) {
        this.dashPhase = (float) phase;
        this.dashPattern = pattern;
    }

    /**
     * Limits below 1 are ignored, and the previous value stays in force (10 by default).
     */
    public final void setMiterLimit(double miterLimit) {
        if (miterLimit < 1) {
            return;
        }
        this.miterLimit = (float) miterLimit;
    }

    /**
     * Stores 1 as 2 and 2 as 1; any other value leaves the cap unchanged. getLineCap undoes the
     * swap.
     */
    public final void setLineCap(int lineCap) {
        switch (lineCap) {
            case 0:
                this.lineCap = 0;
                break;
            case 1:
                this.lineCap = 2;
                break;
            case 2:
                this.lineCap = 1;
                break;
        }
    }

    /**
     * Stores 1 as 2 and 2 as 1; any other value leaves the join unchanged. getLineJoin undoes the
     * swap.
     */
    public final void setLineJoin(int lineJoin) {
        switch (lineJoin) {
            case 0:
                this.lineJoin = 0;
                break;
            case 1:
                this.lineJoin = 2;
                break;
            case 2:
                this.lineJoin = 1;
                break;
        }
    }

    /**
     * Marks the current figure closed and moves the pen back to the first point that
     * FontFactory.getFirstPoint reports, so a following lineTo starts from the figure's origin.
     */
    public final void closePath() {
        if (this.subpath == null) {
            return;
        }
        this.currentPoint = FontFactory.getFirstPoint(this.subpath);
        this.subpath.setClosed(true);
        if (this.contentBuffer != null) {
            this.contentBuffer.append("closepath");
        }
    }

    /**
     * Adds an arc with a positive sweep from sa to ea degrees around center, joined to any current
     * point by a straight line. A missing subpath or center, or a radius that is not positive,
     * leaves everything unchanged.
     */
    public final void addArc(Vector3D center, double radius, double sa, double ea) {
        if (!(!(this.subpath == null || center == null || radius < Double.MIN_VALUE))) {
            return;
        }
        {
            // Forces ea above sa: sa=90, ea=0 becomes ea=360, a 270-degree sweep, and equal angles
            // give a full 360-degree circle. The text records this adjusted ea.
            if (ea <= sa) {
                ea += 360f;
            }
            // The arc is described by the square around its circle: center (5,5) with radius 2
            // gives x=3, y=3 and width and height 4.
            Box arcRect = new Box((float) (center.getX() - radius),
                    (float) (center.getY() - radius),
                    (float) (2f * radius),
                    (float) (2f * radius));
            ArcShape arc = new ArcShape(arcRect.copy(), sa, ea - sa);
            Vector3D startPoint = arc.getStartPoint();
            Vector3D endPoint = arc.getEndPoint();
            // Without a current point, the arc begins its figure directly with no connecting line.
            if (this.currentPoint != null) {
                Vector3D oldPoint = this.currentPoint;
                this.currentPoint = startPoint;
                this.subpath.addLine(oldPoint, this.currentPoint);
            }
            this.subpath.addArc(arc);
            this.currentPoint = endPoint;
            if (this.contentBuffer != null) {
                this.contentBuffer.append(StringUtils.format("{0} {1} {2} {3} {4} arc", new Object[]{
                        NumberUtils.formatNumber(center.getX(), CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(center.getY(), CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(radius, CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(sa, CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(ea, CultureInfo2.getInvariantCulture())}));
            }
        }
    }

    /**
     * Mirror of addArc that produces a sweep of zero or less from sa to ea, again joined to any
     * current point by a line.
     */
    public final void addArcNegative(Vector3D center, double radius, double sa, double ea) {
        if (!(!(this.subpath == null || center == null || radius < Double.MIN_VALUE))) {
            return;
        }
        {
            // Forces ea to sa or below: sa=0, ea=90 becomes ea=-270 with a sweep of -270. Equal
            // angles give a zero sweep, unlike addArc. The text records this adjusted ea.
            if (ea > sa) {
                ea -= 360f;
            }
            Box arcRect = new Box((float) (center.getX() - radius),
                    (float) (center.getY() - radius),
                    (float) (2f * radius),
                    (float) (2f * radius));
            ArcShape arc = new ArcShape(arcRect.copy(), sa, ea - sa);
            Vector3D startPoint = arc.getStartPoint();
            Vector3D endPoint = arc.getEndPoint();
            if (this.currentPoint != null) {
                Vector3D oldPoint = this.currentPoint;
                this.currentPoint = startPoint;
                this.subpath.addLine(oldPoint, this.currentPoint);
            }
            this.subpath.addArc(arc);
            this.currentPoint = endPoint;
            if (this.contentBuffer != null) {
                this.contentBuffer.append(StringUtils.format("{0} {1} {2} {3} {4} arcn", new Object[]{
                        NumberUtils.formatNumber(center.getX(), CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(center.getY(), CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(radius, CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(sa, CultureInfo2.getInvariantCulture()),
                        NumberUtils.formatNumber(ea, CultureInfo2.getInvariantCulture())}));
            }
        }
    }

    /**
     * Adds the arc of the given radius that is tangent to the line from currentPoint to aps1 and
     * to the line from aps1 to aps2. When the pen is not already at the first tangent point, a
     * straight line to it comes first. Throws ParseException2 without a path or current point; the
     * pen ends at the second tangent point and the text keeps the original operands.
     */
    public final void addArcTo(Vector3D aps1, Vector3D aps2, double radius) {
        if (this.subpath == null) {
            throw new ParseException2("No current path error.");
        }
        if (this.currentPoint == null) {
            throw new ParseException2("No current point error.");
        }
        ArcShape arc = this.computeArcSegment(aps1, aps2, radius);
        Vector3D arcStartPoint = arc.getStartPoint();
        Vector3D arcEndPoint = arc.getEndPoint();
        // The equality check avoids adding a zero-length line when the pen already sits on the
        // tangent point.
        if (!this.currentPoint.equals(arcStartPoint)) {
            Vector3D oldPoint = this.currentPoint;
            this.currentPoint = arcStartPoint;
            this.subpath.addLine(oldPoint, this.currentPoint);
        }
        this.subpath.addArc(arc);
        this.currentPoint = arcEndPoint;
        if (this.contentBuffer != null) {
            this.contentBuffer.append(StringUtils.format("{0} {1} {2} {3} {4} arct", new Object[]{
                    NumberUtils.formatNumber(aps1.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps1.getY(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps2.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps2.getY(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(radius, CultureInfo2.getInvariantCulture())}));
        }
    }

    /**
     * Same geometry and path changes as addArcTo, but writes no text and returns the arc to the
     * caller.
     */
    public final ArcShape createArcTo(Vector3D aps1, Vector3D aps2, double radius) {
        if (this.subpath == null) {
            throw new ParseException2("No current path error.");
        }
        if (this.currentPoint == null) {
            throw new ParseException2("No current point error.");
        }
        ArcShape arcP = this.computeArcSegment(aps1, aps2, radius);
        Vector3D arcStartPoint = arcP.getStartPoint();
        Vector3D arcEndPoint = arcP.getEndPoint();
        if (!this.currentPoint.equals(arcStartPoint)) {
            Vector3D oldPoint = this.currentPoint;
            this.currentPoint = arcStartPoint;
            this.subpath.addLine(oldPoint, this.currentPoint);
        }
        this.subpath.addArc(arcP);
        this.currentPoint = arcEndPoint;
        return arcP;
    }

    /**
     * Adds a cubic Bezier from currentPoint through control points aps1 and aps2 to aps3, which
     * becomes the pen. Missing state or any null point throws before the path is touched.
     */
    public final void curveTo(Vector3D aps1, Vector3D aps2, Vector3D aps3) {
        if (this.subpath == null) {
            throw new ParseException2("No current path error.");
        }
        if (this.currentPoint == null) {
            throw new ParseException2("No current point error.");
        }
        if (aps1 == null) {
            throw new ArgumentNullException2("apsPoint1");
        }
        if (aps2 == null) {
            throw new ArgumentNullException2("apsPoint2");
        }
        if (aps3 == null) {
            throw new ArgumentNullException2("apsPoint3");
        }
        this.subpath.addBezier(new CubicSegment(this.currentPoint, aps1, aps2, aps3));
        this.currentPoint = aps3;
        if (this.contentBuffer != null) {
            this.contentBuffer.append(StringUtils.format("{0} {1} {2} {3} {4} {5} curveto", new Object[]{
                    NumberUtils.formatNumber(aps1.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps1.getY(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps2.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps2.getY(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps3.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps3.getY(), CultureInfo2.getInvariantCulture())}));
        }
    }

    /**
     * All three points are offsets from the same starting pen position, not chained: from (10,10),
     * offsets (1,0), (4,0) and (5,0) give (11,10), (14,10) and (15,10), and the pen ends at
     * (15,10).
     */
    public final void relativeCurveTo(Vector3D aps1, Vector3D aps2, Vector3D aps3) {
        if (this.subpath == null) {
            throw new ParseException2("No current path error.");
        }
        if (this.currentPoint == null) {
            throw new ParseException2("No current point error.");
        }
        if (aps1 == null) {
            throw new ArgumentNullException2("apsPoint1");
        }
        if (aps2 == null) {
            throw new ArgumentNullException2("apsPoint2");
        }
        if (aps3 == null) {
            throw new ArgumentNullException2("apsPoint3");
        }
        this.subpath.addBezier(new CubicSegment(this.currentPoint,
                Vector3D.add(this.currentPoint, aps1),
                Vector3D.add(this.currentPoint, aps2),
                Vector3D.add(this.currentPoint, aps3)));
        this.currentPoint = Vector3D.add(this.currentPoint, aps3);
        if (this.contentBuffer != null) {
            this.contentBuffer.append(StringUtils.format("{0} {1} {2} {3} {4} {5} rcurveto", new Object[]{
                    NumberUtils.formatNumber(aps1.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps1.getY(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps2.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps2.getY(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps3.getX(), CultureInfo2.getInvariantCulture()),
                    NumberUtils.formatNumber(aps3.getY(), CultureInfo2.getInvariantCulture())}));
        }
    }

    /**
     * Returns the recorded operator text, or null before the first beginNewPath. With useCache,
     * the prefix is inserted into the buffer itself, so every such call adds another copy and
     * later operators follow it.
     */
    public final String getPathData(boolean useCache) {
        if (this.contentBuffer == null) {
            return null;
        }
        if (useCache) {
            // prefix the user path with the ucache operator
            this.contentBuffer.insert(0, "ucache\r\n");
        }
        return this.contentBuffer.toString();
    }

    public final void setColorSpaceName(String name) {
        this.setColorSpace(name, null);
    }

    /**
     * Maps the name through colorSpaceNames to a new color space instance, discarding any previous
     * color values; operands is not read. DeviceRGB, for example, has index 1 and yields
     * DeviceRgbColorSpace, while unknown names throw ParseException2.
     */
    public final void setColorSpace(String name, PostScriptObject[] operands) {
        switch (GraphicsPathWriter.colorSpaceNames.indexOf(name)) {
            case 0:
                this.colorSpace = new HsbColorSpace();
                break;
            case 1:
                this.colorSpace = new DeviceRgbColorSpace();
                break;
            case 2:
                this.colorSpace = new GrayColorSpace();
                break;
            case 3:
                this.colorSpace = new CmykColorSpace();
                break;
            default:
                throw new ParseException2(StringUtils.concat(new String[]{"Unknown color space name: ", name}));
        }
    }

    /**
     * Arrays that are not exactly six long are ignored. The first valid matrix becomes the
     * transform, and later ones are multiplied into it, so successive calls accumulate across
     * paths.
     */
    public final void setTransform(double[] matrix) {
        if (matrix == null || matrix.length != 6) {
            return;
        }
        if (this.transform == null) {
            this.transform = FontFactory.matrixFromArray(matrix);
        } else {
            this.transform.multiply(FontFactory.matrixFromArray(matrix));
        }
    }

    /**
     * Builds the tangent arc for arct. With A the current point, B aps1 and C aps2, cosO is the
     * cosine of angle ABC. The tangent points lie r/tan(θ/2) from B along BA and BC, and the
     * center lies r/sin(θ/2) from B along the bisector through their midpoint.
     */
    private ArcShape computeArcSegment(Vector3D aps1, Vector3D aps2, double radius) {
        if (aps1 == null) {
            throw new ArgumentNullException2("apsPoint1");
        }
        if (aps2 == null) {
            throw new ArgumentNullException2("apsPoint2");
        }
        if (this.currentPoint == null) {
            throw new ParseException2("No current point error.");
        }
        double ba = Vector3D.length(Vector3D.subtract(aps1, this.currentPoint));
        double bc = Vector3D.length(Vector3D.subtract(aps1, aps2));
        double cosO = Vector3D.dot(Vector3D.subtract(aps1, this.currentPoint),
                Vector3D.subtract(aps1, aps2)) /
                ba /
                bc;
        // sinOdiv2 holds sqrt((1+cosO)/2), which is cos(θ/2), and cosOdiv2 holds sqrt((1-cosO)/2),
        // which is sin(θ/2); baNew is therefore radius/tan(θ/2).
        double sinOdiv2 = MathUtils.sqrt((1 + cosO) / 2f);
        double cosOdiv2 = MathUtils.sqrt((1 - cosO) / 2f);
        double baNew = radius * sinOdiv2 / cosOdiv2;
        // Example: A=(0,10), B=(0,0), C=(10,0) and r=2 give cosO=0 and baNew=2, tangent points
        // (0,2) and (2,0), midpoint (1,1), and a center at (2,2), 2/0.7071=2.83 from B.
        Vector3D startArcPoint = Vector3D.add(aps1, Vector3D.divide(Vector3D.multiply(Vector3D.subtract(this.currentPoint, aps1), baNew), ba));
        Vector3D endArcPoint = Vector3D.add(aps1, Vector3D.divide(Vector3D.multiply(Vector3D.subtract(aps2, aps1), baNew), bc));
        Vector3D arcCenterMiddlePoint = Vector3D.divide(Vector3D.add(startArcPoint, endArcPoint), 2);
        Vector3D arcCenterPoint = Vector3D.add(aps1, Vector3D.divide(Vector3D.multiply(Vector3D.subtract(arcCenterMiddlePoint, aps1), radius / cosOdiv2), Vector3D.length(Vector3D.subtract(aps1, arcCenterMiddlePoint))));
        // radians to degrees
        double startAngle = MathUtils.atan2(startArcPoint.getY() - arcCenterPoint.getY(),
                startArcPoint.getX() - arcCenterPoint.getX()) *
                57.29577951308232;
        double endAngle = MathUtils.atan2(endArcPoint.getY() - arcCenterPoint.getY(),
                endArcPoint.getX() - arcCenterPoint.getX()) *
                57.29577951308232;
        // Angles are normalized to the range 0 to 360; in the example above the start is 180 and
        // the end is -90 raised to 270, giving a 90-degree sweep.
        if (startAngle < 0) {
            startAngle += 360;
        }
        if (endAngle < 0) {
            endAngle += 360;
        }
        Box arcRect = new Box((float) (arcCenterPoint.getX() - radius),
                (float) (arcCenterPoint.getY() - radius),
                (float) (2f * radius),
                (float) (2f * radius));
        return new ArcShape(arcRect.copy(), startAngle, endAngle - startAngle);
    }

    private CompositePath createPath() {
        return new CompositePath();
    }

    /**
     * Builds the pen from the RGB form of the current color, the line width, the stored cap code
     * passed twice and the stored join code. A non-empty dash array is applied; otherwise dash
     * style 0 is set.
     */
    private MaterialBinding createStrokeStyle() {
        MaterialBinding strokeStyle = new MaterialBinding(this.getColorSpace().toRgb(), this.lineWidth, this.lineCap, this.lineCap, this.lineJoin);
        if (this.dashPattern != null && this.dashPattern.length != 0) {
            strokeStyle.setDashPattern(this.dashPattern);
        } else {
            strokeStyle.setDashStyle(0);
        }
        return strokeStyle;
    }

    /**
     * This order fixes the indices that setColorSpace switches on: 0 HSB, 1 RGB, 2 gray, 3 CMYK.
     */
    private static final KeyIndex colorSpaceNames = new KeyIndex("DeviceHSB", "DeviceRGB", "DeviceGray", "DeviceCMYK");
}
