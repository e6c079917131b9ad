/*
 * Keeps a connector shape attached to connection sites on up to two other shapes and recomputes
 * its frame, flips and adjustment values when those sites move. The setters for connected shapes
 * and site indices validate input, subscribe to each connected shape's removal event and clamp
 * out-of-range indices, while the removal handlers clear the link again. updateConnectorGeometry,
 * reached from setShapeType and getRefreshedAttributes, compares current shape ids and site
 * indices with a cached snapshot and returns early when nothing changed. Otherwise it reads both
 * site points and either places a straight frame, builds a routed frame in a coordinate system
 * rotated to the start site's direction, or shifts the whole connector when only one end is
 * attached. Route builders pick a type variant and write adjustments scaled so a distance equal to
 * the frame's width or height maps to 100000.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.thirdparty.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.helpers.ChartLayoutBase;
import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.EnumUtil;
import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;

public class Connector extends ShapeBase implements IConnector {
    /**
     * Connected shapes; each setter stores its argument cast to AnimationContext, so any IShape
     * passed in must be one.
     */
    private AnimationContext startShape = null;
    private AnimationContext endShape = null;
    /**
     * Indices are stored as given, but every comparison and range check works on
     * BitOps.lowBits(index, 10) of them.
     */
    private long startSiteIndex;
    private long endSiteIndex;
    /**
     * Site positions recorded by updateConnectionPoints or by the one-end branch; the origin means
     * nothing recorded yet or the end was detached.
     */
    private FloatPoint startPoint = FloatPoint.origin.copy();
    private FloatPoint endPoint = FloatPoint.origin.copy();
    /**
     * Snapshot written by saveCachedState; the site-index entries start at -1, which differs from
     * the reduced index 0 of a fresh connector, so the first geometry check fails and computation
     * runs.
     */
    private long cachedStartShapeId;
    private long cachedEndShapeId;
    private int cachedStartSiteIndex = -1;
    private int cachedEndSiteIndex = -1;
    /**
     * Accepted shape types; the routing code treats 1 and 96 as straight, the isCurvedType range
     * 97–100 as one four-variant family and the isElbowType range 101–104 as another.
     */
    static final Dictionary<Integer, Integer> validShapeTypes = toDictionary(1, 96, 97, 98, 99, 100, 101, 102, 103, 104);

    @Override
    public ConnectorFormat getLineFormat() {
        return (ConnectorFormat) super.getFormat();
    }

    @Override
    public int getShapeType() {
        return super.getShapeType();
    }

    @Override
    public void setShapeType(int value) {
        // Rejecting other values keeps the type inside the families isStraightType and
        // updateShapeTypeVariant handle; the message names the value through EnumUtil.
        if (!validShapeTypes.containsKey(value)) {
            throw new UnsupportedFormatException(StringUtil.concat("Incorrect ShapeType value for Connector specified: ", EnumUtil.getEnumName(ShapeType.class, value)));
        }

        super.setShapeType(value);
        // Recomputes right away; when reached from a route builder through updateShapeTypeVariant,
        // the snapshot saved before routing makes this nested call return at its first check.
        updateConnectorGeometry();
    }

    @Override
    public IShape getStartConnectedShape() {
        return this.startShape;
    }

    @Override
    public final IShape getEndConnectedShape() {
        return this.endShape;
    }

    @Override
    public final long getStartShapeConnectionSiteIndex() {
        return this.startSiteIndex;
    }

    @Override
    public final long getEndShapeConnectionSiteIndex() {
        return this.endSiteIndex;
    }

    ShapeStyleHolder getConnectorImpl() {
        return (ShapeStyleHolder) super.getStyleHolder();
    }

    Connector(Nestable p) {
        super(p, new ShapeStyleHolder());
        super.addListener(new ConnectorListener());
    }

    @Override
    ShapeCollection getRefreshedAttributes() {
        // Geometry is brought up to date before the parent class builds its result, so the
        // returned attributes reflect moved connected shapes.
        updateConnectorGeometry();
        return super.getRefreshedAttributes();
    }

    /**
     * Returns false and changes nothing when the same shape is passed again; null detaches the
     * start end. Throws before any state changes if the new shape has no connection sites.
     */
    final boolean setStartConnectedShape(IShape value) {
        if (value == this.startShape) {
            return false;
        }

        if ((value != null) && (value.getConnectionSiteCount() == 0)) {
            throw new ArgumentValueException("Connected shape doesn't has any connection sites (IShape.ConnectionSiteCount equals zero)");
        }

        // The listener passed for removal carries the same delegate id as the one added when this
        // shape was attached.
        if (this.startShape != null) {
            this.startShape.shapeRemovedEvent.removeListener(new AnimationContext.ShapeRemovedListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.Connector.OnStartConnectedShapeRemoved(Aspose.Slides.Shape)";
                }

                @Override
                public void onShapeRemoved(AnimationContext sender) {
                    Connector.this.onStartShapeRemoved(sender);
                }
            });
        }

        // The cast requires an AnimationContext; a different IShape implementation throws
        // ClassCastException here, after the old listener was removed.
        this.startShape = (AnimationContext) value;

        if (value != null) {
            // Subscribing lets onStartShapeRemoved clear the link when this shape is removed.
            this.startShape.shapeRemovedEvent.addListener(new AnimationContext.ShapeRemovedListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.Connector.OnStartConnectedShapeRemoved(Aspose.Slides.Shape)";
                }

                @Override
                public void onShapeRemoved(AnimationContext sender) {
                    Connector.this.onStartShapeRemoved(sender);
                }
            });

            // Clamp: with a stored index of 5 and a new shape of 4 sites, 5 >= 4 resets the index
            // to 0; an index in range is kept.
            if (BitOps.lowBits(this.startSiteIndex, 10) >= value.getConnectionSiteCount()) {
                this.startSiteIndex = 0L;
            }
        }

        return true;
    }

    /**
     * Returns false when the reduced index is unchanged, even if higher bits differ, and then
     * those bits are not stored. With no start shape any index is accepted; otherwise a reduced
     * index at or past the site count throws.
     */
    final boolean setStartSiteIndex(long value) {
        if (BitOps.lowBits(Long.valueOf(this.startSiteIndex), 10) == BitOps.lowBits(Long.valueOf(value), 10)) {
            return false;
        }

        if ((this.startShape != null) && (this.startShape.getConnectionSiteCount() <= BitOps.lowBits(value, 10))) {
            throw new ArgumentValueException("Index of connection site must be less than StartShapeConnectedTo.ConnectionSiteCount");
        }

        this.startSiteIndex = value;
        return true;
    }

    /**
     * End-side counterpart of setStartConnectedShape, wired to onEndShapeRemoved instead.
     */
    final boolean setEndConnectedShape(IShape value) {
        if (value == this.endShape) {
            return false;
        }

        if ((value != null) && (value.getConnectionSiteCount() == 0)) {
            throw new ArgumentValueException("Connected shape doesn't has any connection sites (IShape.ConnectionSiteCount equals zero)");
        }

        // As on the start side, the end site index is not reset here; it is only clamped below if
        // out of range for the new shape.
        if (this.endShape != null) {
            this.endShape.shapeRemovedEvent.removeListener(new AnimationContext.ShapeRemovedListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.Connector.OnEndConnectedShapeRemoved(Aspose.Slides.Shape)";
                }

                @Override
                public void onShapeRemoved(AnimationContext sender) {
                    Connector.this.onEndShapeRemoved(sender);
                }
            });
        }

        this.endShape = (AnimationContext) value;

        if (value != null) {
            this.endShape.shapeRemovedEvent.addListener(new AnimationContext.ShapeRemovedListener() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.Connector.OnEndConnectedShapeRemoved(Aspose.Slides.Shape)";
                }

                @Override
                public void onShapeRemoved(AnimationContext sender) {
                    Connector.this.onEndShapeRemoved(sender);
                }
            });

            // Same clamp as the start side: an out-of-range reduced index becomes 0.
            if (BitOps.lowBits(this.endSiteIndex, 10) >= value.getConnectionSiteCount()) {
                this.endSiteIndex = 0L;
            }
        }

        return true;
    }

    /**
     * Same rules as setStartSiteIndex, checked against the end shape's site count.
     */
    final boolean setEndSiteIndex(long value) {
        if (BitOps.lowBits(Long.valueOf(this.endSiteIndex), 10) == BitOps.lowBits(Long.valueOf(value), 10)) {
            return false;
        }

        if ((this.endShape != null) && (this.endShape.getConnectionSiteCount() <= BitOps.lowBits(value, 10))) {
            throw new ArgumentValueException("Index of connection site must be less than EndShapeConnectedTo.ConnectionSiteCount");
        }

        this.endSiteIndex = value;
        return true;
    }

    /**
     * Records the current site point of each end, then snapshots ids and indices, so the next
     * updateConnectorGeometry returns early until a shape or index changes. A missing shape or
     * out-of-range index records the origin.
     */
    final void updateConnectionPoints() {
        getSitePoint(this.startShape, this.startSiteIndex).copyTo(this.startPoint);
        getSitePoint(this.endShape, this.endSiteIndex).copyTo(this.endPoint);
        saveCachedState();
    }

    private void updateConnectorGeometry() {
        // Nothing to do while the connected shapes and site indices are unchanged since the last update.
        if ((BitOps.lowBits(Long.valueOf(getShapeId(this.startShape)), 10) == BitOps.lowBits(Long.valueOf(this.cachedStartShapeId), 10)) && (BitOps.lowBits(Long.valueOf(getShapeId(this.endShape)), 10) == BitOps.lowBits(Long.valueOf(this.cachedEndShapeId), 10)) && (BitOps.lowBits(Long.valueOf(this.startSiteIndex), 10) == this.cachedStartSiteIndex) && (BitOps.lowBits(Long.valueOf(this.endSiteIndex), 10) == this.cachedEndSiteIndex)) {
            return;
        }

        // The snapshot is taken before any routing so the nested updateConnectorGeometry triggered
        // by setShapeType inside updateShapeTypeVariant sees matching state and returns at once.
        saveCachedState();
        // One-element arrays serve as out-parameters for computeEndpointBounds.
        boolean[] startPointExists = new boolean[1];
        boolean[] endPointExists = new boolean[1];

        // bounds holds the start site point as its top-left and the end site point as its
        // bottom-right, unordered, so left can exceed right.
        Bounds bounds = computeEndpointBounds(startPointExists, endPointExists);
        boolean markerAtStart = startPointExists[0];
        boolean markerAtEnd = endPointExists[0];

        // Routing runs only when a site point differs from the one recorded last time; if both
        // match, only the snapshot above has been refreshed.
        if ((FloatPoint.isNotEqual(bounds.getTopLeft(), this.startPoint))
                || (FloatPoint.isNotEqual(bounds.getBottomRight(), this.endPoint))) {
            // Both ends attached: straight types get a plain frame; other types need each site's
            // direction, and when either shape lacks an entry for its index no route is applied,
            // though the points are still re-read below.
            if ((markerAtStart) && (markerAtEnd)) {
                if (isStraightType()) {
                    applyStraightRoute(bounds);
                } else {
                    float[] startPositions = this.startShape.getSiteXCoords();
                    float[] endPositions = this.endShape.getSiteXCoords();
                    if ((startPositions != null) && (startPositions.length > BitOps.lowBits(this.startSiteIndex, 10))
                            && (endPositions != null) && (endPositions.length > BitOps.lowBits(this.endSiteIndex, 10))) {
                        // Direction is the site's value from getSiteXCoords plus the shape
                        // rotation snapped by getQuantizedRotation; a value of 90 on a shape
                        // rotated 100 degrees gives 90 + 90 = 180.
                        float startPointRotation = startPositions[(int) this.startSiteIndex] + getQuantizedRotation(this.startShape);
                        float endPointRotation = endPositions[(int) this.endSiteIndex] + getQuantizedRotation(this.endShape);
                        applyRotatedRoute(bounds, startPointRotation, endPointRotation);
                    }
                }
            } else if ((markerAtStart) || (markerAtEnd)) {
                // Only one end is attached: move the connector by the offset of that end.
                float dx = 0.0F;
                float dy = 0.0F;
                // Example: start site recorded at (10, 10) and now at (12, 15) gives dx = 2, dy =
                // 5, and the whole frame moves by that, keeping size, flips and rotation.
                if (markerAtStart) {
                    dx = bounds.getLeft() - this.startPoint.getX();
                    dy = bounds.getTop() - this.startPoint.getY();
                    bounds.getTopLeft().copyTo(this.startPoint);
                } else if (markerAtEnd) {
                    dx = bounds.getRight() - this.endPoint.getX();
                    dy = bounds.getBottom() - this.endPoint.getY();
                    bounds.getBottomRight().copyTo(this.endPoint);
                }
                // Offsets of 1.0E-4 or less on both axes leave the frame untouched.
                if ((MathHelper.abs(dx) > 1.0E-4D) || (MathHelper.abs(dy) > 1.0E-4D)) {
                    ShapeBounds b = getBounds();
                    setBounds(new ShapeBounds(b.getX() + dx, b.getY() + dy, b.getWidth(), b.getHeight(), b.getFlipH(), b.getFlipV(), b.getRotation()));
                }
            }

            // Re-reads both site points so startPoint and endPoint match the new state, refreshing
            // the snapshot as well.
            updateConnectionPoints();
        }
    }

    /**
     * Indices are stored through lowBitsAsInt(…, 10), matching the reduced values the early-return
     * check compares against.
     */
    private void saveCachedState() {
        this.cachedStartShapeId = getShapeId(this.startShape);
        this.cachedEndShapeId = getShapeId(this.endShape);
        this.cachedStartSiteIndex = BitOps.lowBitsAsInt(this.startSiteIndex, 10);
        this.cachedEndSiteIndex = BitOps.lowBitsAsInt(this.endSiteIndex, 10);
    }

    /**
     * A detached end counts as id 0, the same value the removal handlers write into the cached id.
     */
    private static long getShapeId(AnimationContext shape) {
        return shape != null ? shape.getId() : 0L;
    }

    /**
     * Connectors report no handles: null is returned for both handle points and handle values.
     */
    @Override
    FloatPoint[] getHandlePoints() {
        return null;
    }

    @Override
    float[] getHandleValues() {
        return null;
    }

    /**
     * Sets each flag to whether that end's site point differs from the origin, so an end whose
     * site lies exactly at (0, 0) is handled like an unattached one. The points are fresh copies
     * from getSitePoint.
     */
    private Bounds computeEndpointBounds(boolean[] markerAtStart, boolean[] markerAtEnd) {
        FloatPoint startPoint = getSitePoint(this.startShape, this.startSiteIndex).copy();
        FloatPoint endPoint = getSitePoint(this.endShape, this.endSiteIndex).copy();

        markerAtStart[0] = FloatPoint.isNotEqual(startPoint, FloatPoint.origin);
        markerAtEnd[0] = FloatPoint.isNotEqual(endPoint, FloatPoint.origin);

        return new Bounds(startPoint.copy(), endPoint.copy());
    }

    /**
     * Example: start (100, 50), end (20, 80): left 100 > right 20 gives flipH 1, top 50 < bottom
     * 80 gives flipV 0, and the frame is centred at (60, 65), 80 by 30, unrotated. A zero width or
     * height becomes 1.
     */
    private void applyStraightRoute(Bounds bounds) {
        int flipH = bounds.getLeft() > bounds.getRight() ? 1 : 0;
        int flipV = bounds.getTop() > bounds.getBottom() ? 1 : 0;
        setGeometry((IShapeFrame) new ShapeBounds(bounds.getCenterX(), bounds.getCenterY(), bounds.getNonZeroWidth(), bounds.getNonZeroHeight(), (byte) flipH, (byte) flipV, 0.0F));
    }

    /**
     * Routes between two sites whose directions are given in degrees, choosing a builder from the
     * difference of those directions.
     */
    private void applyRotatedRoute(Bounds bounds, float startPointRotation, float endPointRotation) {
        float deltaAngle = endPointRotation - startPointRotation;
        // Normalises the difference into [-180, 180]: start 270 and end 0 give -270, then +360 =
        // 90, which selects buildRightAngleRoute.
        if (deltaAngle < -180.0F) {
            deltaAngle += 360.0F;
        }

        if (deltaAngle > 180.0F) {
            deltaAngle -= 360.0F;
        }
        // Work in a frame where the start connection site points along the unrotated axis.
        Matrix m = new Matrix();
        m.rotateAround(-startPointRotation, bounds.getCenter().copy());
        bounds = bounds.transformBounds(m).copy();

        // Both shapes' bounds go through the same matrix, so each builder compares shapes and
        // endpoints in one frame.
        Rect startShapeBounds = computeRotatedBounds(m, this.startShape).toRect();
        Rect endShapeBounds = computeRotatedBounds(m, this.endShape).toRect();

        RouteFlags flags = new RouteFlags();
        // Exact comparisons: only a difference of exactly ±180, 0 or +90 picks a special builder;
        // -90 and any other angle fall through to buildGeneralRoute.
        if (MathHelper.abs(deltaAngle) == 180.0F) {
            buildOppositeSidesRoute(startShapeBounds.toRect(), endShapeBounds.toRect(), bounds.copy()).copyTo(flags);
        } else if (MathHelper.abs(deltaAngle) == 0.0F) {
            buildParallelRoute(startShapeBounds.toRect(), endShapeBounds.toRect(), bounds.copy()).copyTo(flags);
        } else if (deltaAngle == 90.0F) {
            buildRightAngleRoute(startShapeBounds.toRect(), endShapeBounds.toRect(), bounds.copy()).copyTo(flags);
        } else {
            buildGeneralRoute(startShapeBounds.toRect(), endShapeBounds.toRect(), bounds.copy()).copyTo(flags);
        }
        // The frame uses the rotated endpoints, startFlip becomes the horizontal flip and endFlip
        // the vertical one, and rotation startPointRotation turns the result back to the original
        // orientation.
        setGeometry((IShapeFrame) new ShapeBounds(bounds.getCenterX(), bounds.getCenterY(), bounds.getNonZeroWidth(), bounds.getNonZeroHeight(), flags.startFlip ? (byte) 1 : (byte) 0, flags.endFlip ? (byte) 1 : (byte) 0, startPointRotation));
    }

    /**
     * Handles sites facing opposite directions. If the start shape lies fully left of the end
     * shape, variant 1 with adjustment 0 at 50000 puts the bend halfway, since xScale maps the
     * full width to 100000. Otherwise variant 3 sets three adjustments that lead the route out and
     * around the shapes.
     */
    private RouteFlags buildOppositeSidesRoute(Rect startShapeBounds, Rect endShapeBounds, Bounds bounds) {
        RouteFlags flags = new RouteFlags();
        if (startShapeBounds.getRight() < endShapeBounds.getLeft()) {
            if (bounds.getTop() > bounds.getBottom()) {
                flags.endFlip = true;
            } else {
                flags.endFlip = false;
            }
            updateShapeTypeVariant(1);
            getAdjustments().getAdjustment(0).setRawValue(50000L);
        } else {
            // Scales convert frame distances into adjustment units: width 200 gives xScale 100000
            // / 200 = 500, so 18 units become 9000.
            double xScale = bounds.getXScale();
            double yScale = bounds.getYScale();
            updateShapeTypeVariant(3);
            if (bounds.getLeft() > bounds.getRight()) {
                getAdjustments().getAdjustment(0).setRawValue(Double.valueOf(-18.0D * xScale).longValue());
                getAdjustments().getAdjustment(2).setRawValue(Double.valueOf(100000.0D + 18.0D * xScale).longValue());

                flags.startFlip = true;
            } else {
                // With the start point left of the end point, the two horizontal adjustments sit
                // symmetrically about 50000, offset by x; for width 200 the value passed to
                // toFixed is (36 - 200) / 2 * 500 = -41000.
                long x = BitOps.toFixed(((36.0F - bounds.getWidth()) / 2.0F) * xScale, 14);
                getAdjustments().getAdjustment(0).setRawValue(50000L + x);
                getAdjustments().getAdjustment(2).setRawValue(50000L - x);
            }
            // Adjustment 1 places the horizontal run: midway in the gap when the shapes are
            // separated vertically, otherwise 18 units beyond them, with endFlip set whenever the
            // end lies above the start.
            if (startShapeBounds.getTop() > endShapeBounds.getBottom()) {
                getAdjustments().getAdjustment(1).setRawValue(BitOps.toFixed(yScale * (bounds.getTop() - startShapeBounds.getTop() + (startShapeBounds.getTop() - endShapeBounds.getBottom()) / 2.0F), 14));
                flags.endFlip = true;
            } else if (endShapeBounds.getTop() > startShapeBounds.getBottom()) {
                getAdjustments().getAdjustment(1).setRawValue(BitOps.toFixed(yScale * (startShapeBounds.getBottom() - bounds.getTop() + (endShapeBounds.getTop() - startShapeBounds.getBottom()) / 2.0F), 14));
            } else if (bounds.getTop() > bounds.getBottom()) {
                getAdjustments().getAdjustment(1).setRawValue(BitOps.toFixed(yScale * (bounds.getTop() - MathHelper.average(startShapeBounds.getTop(), endShapeBounds.getTop()) + 18.0F), 14));
                flags.endFlip = true;
            } else {
                getAdjustments().getAdjustment(1).setRawValue(BitOps.toFixed(yScale * (MathHelper.max(startShapeBounds.getBottom(), endShapeBounds.getBottom()) - bounds.getTop() + 18.0F), 14));
            }
        }
        return flags;
    }

    /**
     * Handles sites facing the same direction. adj2 is the distance from the farther-right
     * endpoint to the rightmost shape edge plus 18, in x units: right edges 300 and 250 with
     * endpoints at 280 and 120 give 300 - 280 + 18 = 38, times xScale.
     */
    private RouteFlags buildParallelRoute(Rect startShapeBounds, Rect endShapeBounds, Bounds bounds) {
        RouteFlags flags = new RouteFlags();
        double xScale = bounds.getXScale();
        double yScale = bounds.getYScale();
        long adj2 = BitOps.toFixed((MathHelper.max(startShapeBounds.getRight(), endShapeBounds.getRight()) - MathHelper.max(bounds.getRight(), bounds.getLeft()) + 18.0F) * xScale, 14);
        // Start shape fully left of end shape: one bend (variant 1) past the right side when the
        // end shape is not in the way, otherwise variant 3 routing around the end shape.
        if (startShapeBounds.getRight() < endShapeBounds.getLeft()) {
            if (bounds.getTop() > bounds.getBottom()) {
                flags.endFlip = true;
                if (bounds.getTop() > endShapeBounds.getBottom()) {
                    updateShapeTypeVariant(1);

                    getAdjustments().getAdjustment(0).setRawValue(BitOps.toFixed(100000.0D + 18.0D * xScale, 14));
                } else {
                    updateShapeTypeVariant(3);
                    getAdjustments().getAdjustment(0).setRawValue(BitOps.toFixed(((bounds.getWidth() - endShapeBounds.getWidth() - (startShapeBounds.getRight() - bounds.getLeft())) / 2.0F) * xScale, 14));
                    getAdjustments().getAdjustment(1).setRawValue(BitOps.toFixed(100000.0D + (bounds.getBottom() - endShapeBounds.getTop() + 18.0F) * yScale, 14));
                    getAdjustments().getAdjustment(2).setRawValue(BitOps.toFixed(100000.0D + 18.0D * xScale, 14));
                }
            } else {
                // A frame under 1 unit tall is given a vertical flip.
                if (bounds.getHeight() < 1.0F) {
                    flags.endFlip = true;
                }
                if (bounds.getTop() < endShapeBounds.getTop()) {
                    updateShapeTypeVariant(1);
                    getAdjustments().getAdjustment(0).setRawValue(BitOps.toFixed(100000.0D + 18.0D * xScale, 14));
                } else {
                    updateShapeTypeVariant(3);
                    getAdjustments().getAdjustment(0).setRawValue(BitOps.toFixed(((bounds.getWidth() - endShapeBounds.getWidth() - (startShapeBounds.getRight() - bounds.getLeft())) / 2.0F) * xScale, 14));
                    getAdjustments().getAdjustment(1).setRawValue(BitOps.toFixed((endShapeBounds.getTop() - bounds.getTop() - 18.0F) * yScale, 14));
                    getAdjustments().getAdjustment(2).setRawValue(BitOps.toFixed(100000.0D + 18.0D * xScale, 14));
                }
            }
        } else if (startShapeBounds.getLeft() <= endShapeBounds.getRight()) {
            updateShapeTypeVariant(1);
            if (bounds.getLeft() < bounds.getRight()) {
                getAdjustments().getAdjustment(0).setRawValue(100000L + adj2);
            } else {
                getAdjustments().getAdjustment(0).setRawValue(-adj2);
                flags.startFlip = true;
            }
            if (bounds.getTop() > bounds.getBottom()) {
                flags.endFlip = true;
            }
        } else if ((bounds.getBottom() >= startShapeBounds.getTop()) && (bounds.getBottom() <= startShapeBounds.getBottom())) {
            updateShapeTypeVariant(3);
            long adj1 = BitOps.toFixed((startShapeBounds.getBottom() - bounds.getTop() + 18.0F) * yScale, 14);
            getAdjustments().getAdjustment(0).setRawValue(-adj2);
            getAdjustments().getAdjustment(2).setRawValue(BitOps.toFixed(100000.0D - ((bounds.getWidth() - startShapeBounds.getWidth()) / 2.0F) * xScale, 14));
            if (bounds.getTop() > bounds.getBottom()) {
                getAdjustments().getAdjustment(1).setRawValue(-adj1);
                flags.endFlip = true;
            } else {
                getAdjustments().getAdjustment(1).setRawValue(adj1);
                if (bounds.getHeight() < 1.0F) {
                    flags.endFlip = true;
                }
            }
            flags.startFlip = true;
        } else {
            updateShapeTypeVariant(1);
            getAdjustments().getAdjustment(0).setRawValue(-adj2);
            flags.startFlip = true;
            if (bounds.getBottom() < startShapeBounds.getTop()) {
                flags.endFlip = true;
            }
        }
        return flags;
    }

    /**
     * Handles a +90 difference. The first branch routes directly: variant 0 with no adjustments
     * when the end is above, otherwise variant 2 with adjustment 0 centred in the horizontal gap
     * between the shapes.
     */
    private RouteFlags buildRightAngleRoute(Rect startShapeBounds, Rect endShapeBounds, Bounds bounds) {
        RouteFlags flags = new RouteFlags();
        double xScale = bounds.getXScale();
        double yScale = bounds.getYScale();
        if ((startShapeBounds.getRight() < endShapeBounds.getLeft()) || ((startShapeBounds.getRight() < bounds.getRight()) && (bounds.getTop() > bounds.getBottom()))) {
            if (bounds.getTop() > bounds.getBottom()) {
                updateShapeTypeVariant(0);
                flags.endFlip = true;
            } else {
                updateShapeTypeVariant(2);
                getAdjustments().getAdjustment(0).setRawValue(BitOps.toFixed(((bounds.getWidth() - (bounds.getRight() - endShapeBounds.getLeft()) - (startShapeBounds.getRight() - bounds.getLeft())) / 2.0F) * xScale, 14));
                getAdjustments().getAdjustment(1).setRawValue(BitOps.toFixed(100000.0D + 18.0D * yScale, 14));
            }
        } else if (endShapeBounds.getBottom() < startShapeBounds.getTop()) {
            long adj2 = BitOps.toFixed(((startShapeBounds.getTop() - bounds.getBottom()) / 2.0F) * yScale, 14);
            long adj1 = BitOps.toFixed(18.0D * xScale, 14);
            updateShapeTypeVariant(2);
            flags.endFlip = true;
            if (bounds.getLeft() > bounds.getRight()) {
                getAdjustments().getAdjustment(0).setRawValue(-adj1);
                getAdjustments().getAdjustment(1).setRawValue(100000L - adj2);
                flags.startFlip = true;
            } else {
                getAdjustments().getAdjustment(0).setRawValue(adj1);
                getAdjustments().getAdjustment(1).setRawValue(100000L - adj2);
            }
        } else {
            updateShapeTypeVariant(2);
            long adj2 = BitOps.toFixed((MathHelper.max(startShapeBounds.getBottom(), endShapeBounds.getBottom()) - bounds.getTop() + 18.0F) * yScale, 14);
            long adj1 = BitOps.toFixed((MathHelper.max(startShapeBounds.getRight(), endShapeBounds.getRight()) - MathHelper.max(bounds.getRight(), bounds.getLeft()) + 18.0F) * xScale, 14);

            if (bounds.getLeft() < bounds.getRight()) {
                getAdjustments().getAdjustment(0).setRawValue(100000L + adj1);
            } else {
                getAdjustments().getAdjustment(0).setRawValue(-adj1);
                flags.startFlip = true;
            }
            if (bounds.getTop() > bounds.getBottom()) {
                getAdjustments().getAdjustment(1).setRawValue(-adj2);
                flags.endFlip = true;
            } else {
                getAdjustments().getAdjustment(1).setRawValue(adj2);
            }
        }
        return flags;
    }

    /**
     * Handles every other difference, including -90. The branches mirror buildRightAngleRoute with
     * vertical tests reversed: the direct case applies when the end point lies below the start
     * point, the middle case when the end shape is entirely below the start shape.
     */
    private RouteFlags buildGeneralRoute(Rect startShapeBounds, Rect endShapeBounds, Bounds bounds) {
        RouteFlags flags = new RouteFlags();
        double xScale = bounds.getXScale();
        double yScale = bounds.getYScale();
        if ((startShapeBounds.getRight() < endShapeBounds.getLeft()) || ((startShapeBounds.getRight() < bounds.getRight()) && (bounds.getTop() < bounds.getBottom()))) {
            if (bounds.getTop() < bounds.getBottom()) {
                updateShapeTypeVariant(0);
            } else {
                flags.endFlip = true;
                updateShapeTypeVariant(2);
                getAdjustments().getAdjustment(0).setRawValue(BitOps.toFixed(((bounds.getWidth() - (bounds.getRight() - endShapeBounds.getLeft()) - (startShapeBounds.getRight() - bounds.getLeft())) / 2.0F) * xScale, 14));
                getAdjustments().getAdjustment(1).setRawValue(BitOps.toFixed(100000.0D + (bounds.getTop() - MathHelper.average(startShapeBounds.getTop(), bounds.getBottom()) - bounds.getHeight() + 18.0F) * yScale, 14));
            }
        } else if (endShapeBounds.getTop() > startShapeBounds.getBottom()) {
            long adj2 = BitOps.toFixed(((endShapeBounds.getTop() - startShapeBounds.getBottom()) / 2.0F) * yScale, 14);
            long adj1 = BitOps.toFixed(18.0D * xScale, 14);
            updateShapeTypeVariant(2);
            if (bounds.getLeft() > bounds.getRight()) {
                getAdjustments().getAdjustment(0).setRawValue(-adj1);
                getAdjustments().getAdjustment(1).setRawValue(100000L - adj2);
                flags.startFlip = true;
            } else {
                getAdjustments().getAdjustment(0).setRawValue(adj1);
                getAdjustments().getAdjustment(1).setRawValue(100000L - adj2);
            }
        } else {
            updateShapeTypeVariant(2);
            // Example: top 0, start shape top -20, end point y 40, height 40: average(-20, 40) =
            // 10, so 0 - 10 - 40 + 18 = -32, times yScale, plus 100000.
            long adj2 = BitOps.toFixed(100000.0D + (bounds.getTop() - MathHelper.average(startShapeBounds.getTop(), bounds.getBottom()) - bounds.getHeight() + 18.0F) * yScale, 14);
            long adj1 = BitOps.toFixed((MathHelper.max(startShapeBounds.getRight(), endShapeBounds.getRight()) - MathHelper.max(bounds.getRight(), bounds.getLeft()) + 18.0F) * xScale, 14);

            if (bounds.getLeft() < bounds.getRight()) {
                getAdjustments().getAdjustment(0).setRawValue(100000L + adj1);
            } else {
                getAdjustments().getAdjustment(0).setRawValue(-adj1);
                flags.startFlip = true;
            }

            if (bounds.getTop() > bounds.getBottom()) {
                getAdjustments().getAdjustment(1).setRawValue(adj2);
                flags.endFlip = true;
            } else {
                getAdjustments().getAdjustment(1).setRawValue(-adj2);
            }
        }
        return flags;
    }

    /**
     * Types 1 and 96 route as a single straight frame.
     */
    private boolean isStraightType() {
        return getShapeType() == 1 || getShapeType() == 96;
    }

    private boolean isCurvedType() {
        return (getShapeType() >= 97) && (getShapeType() <= 100);
    }

    private boolean isElbowType() {
        return (getShapeType() >= 101) && (getShapeType() <= 104);
    }

    /**
     * Variants 0–3 map onto 101–104 for the isElbowType range and 97–100 for the isCurvedType
     * range; straight types keep their type. Each call goes through setShapeType, whose nested
     * geometry update returns early because the snapshot was already saved.
     */
    private void updateShapeTypeVariant(int variantIndex) {
        if (isElbowType()) {
            setShapeType(101 + variantIndex);
        } else if (isCurvedType()) {
            setShapeType(97 + variantIndex);
        }
    }

    /**
     * Reached through the listener added in setStartConnectedShape; clears the link, index, point
     * and cached id, while cachedStartSiteIndex keeps its old value.
     */
    private void onStartShapeRemoved(AnimationContext sender) {
        this.startShape = null;
        this.startSiteIndex = 0L;
        FloatPoint.origin.copyTo(this.startPoint);
        this.cachedStartShapeId = 0L;
    }

    /**
     * End-side counterpart of onStartShapeRemoved.
     */
    private void onEndShapeRemoved(AnimationContext sender) {
        this.endShape = null;
        this.endSiteIndex = 0L;
        FloatPoint.origin.copyTo(this.endPoint);
        this.cachedEndShapeId = 0L;
    }

    /**
     * Always returns a new point, the origin when the shape is null, has no site points or the
     * reduced index is out of range, so callers may change it freely.
     */
    private static FloatPoint getSitePoint(AnimationContext shape, long siteIndex) {
        FloatPoint p = FloatPoint.origin.copy();

        if (shape != null) {
            FloatPoint[] points = shape.getSitePoints();
            if ((points != null) && (points.length > BitOps.lowBits(siteIndex, 10))) {
                points[(int) siteIndex].copyTo(p);
            }
        }

        return p;
    }

    // Snaps the shape rotation to the nearest multiple of 90 degrees.
    private static int getQuantizedRotation(AnimationContext shape) {
        // Normalises into [0, 360): -30 % 360 is -30, plus 360 gives 330, which is 315 or more and
        // returns 0; an angle of 100 returns 90.
        float angle = shape.getBounds().getRotation() % 360.0F;
        if (angle < 0.0F) {
            angle += 360.0F;
        }

        if (angle < 45.0F) {
            return 0;
        }
        if (angle < 135.0F) {
            return 90;
        }
        if (angle < 225.0F) {
            return 180;
        }
        if (angle < 315.0F) {
            return 270;
        }

        // Angles from 315 up to 360 wrap back to 0.
        return 0;
    }

    /**
     * Axis-aligned box of the shape's rectangle after the matrix: all four corners are transformed
     * and the extremes kept, so a 45-degree turn yields a larger box. Values are rounded to 3
     * decimals and passed as left, top, width and height.
     */
    private static Rect computeRotatedBounds(Matrix m, AnimationContext shape) {
        Rect bounds = shape.getBounds().toBounds().toRect();

        float minX = bounds.getLeft();
        float minY = bounds.getTop();
        float maxX = bounds.getRight();
        float maxY = bounds.getBottom();

        FloatPoint[] transformedPoints = new FloatPoint[]{
                new FloatPoint(minX, minY),
                new FloatPoint(maxX, minY),
                new FloatPoint(minX, maxY),
                new FloatPoint(maxX, maxY)
        };

        m.transformPoints(transformedPoints);

        minX = maxX = transformedPoints[0].getX();
        minY = maxY = transformedPoints[0].getY();

        for (int i = 1; i < transformedPoints.length; i++) {
            FloatPoint p = transformedPoints[i].copy();

            if (minX > p.getX()) {
                minX = p.getX();
            }
            if (maxX < p.getX()) {
                maxX = p.getX();
            }

            if (minY > p.getY()) {
                minY = p.getY();
            }
            if (maxY < p.getY()) {
                maxY = p.getY();
            }
        }

        return new Rect((float) MathHelper.round(minX, 3), (float) MathHelper.round(minY, 3), (float) MathHelper.round(maxX - minX, 3), (float) MathHelper.round(maxY - minY, 3));
    }

    /**
     * Both holder views return the ShapeStyleHolder from getConnectorImpl.
     */
    @Override
    IShapeOwner getStyleHolder() {
        return getConnectorImpl();
    }

    @Override
    ShapeTransferState getTransferState() {
        return getConnectorImpl();
    }

    /**
     * Two corner points kept as given, not normalised: left/top is the start point and
     * right/bottom the end point, so width and height take absolute differences and the builders
     * read direction from left > right or top > bottom.
     */
    private static class Bounds extends ChartLayoutBase {
        private float left;
        private float top;
        private float right;
        private float bottom;

        public Bounds() {
        }

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getRight() {
            return right;
        }

        public float getBottom() {
            return bottom;
        }


        public float getCenterX() {
            return MathHelper.average(getLeft(), getRight());
        }

        public float getCenterY() {
            return MathHelper.average(getTop(), getBottom());
        }

        public float getWidth() {
            return MathHelper.abs(getRight() - getLeft());
        }

        public float getHeight() {
            return MathHelper.abs(getBottom() - getTop());
        }

        public FloatPoint getCenter() {
            return new FloatPoint(getCenterX(), getCenterY());
        }

        public FloatPoint getTopLeft() {
            return new FloatPoint(getLeft(), getTop());
        }

        public FloatPoint getBottomRight() {
            return new FloatPoint(getRight(), getBottom());
        }

        /**
         * Substituting 1 for a zero size keeps getXScale and getYScale finite: a zero width gives
         * xScale 100000.
         */
        public float getNonZeroWidth() {
            return getWidth() == 0.0F ? 1.0F : getWidth();
        }

        public float getNonZeroHeight() {
            return getHeight() == 0.0F ? 1.0F : getHeight();
        }

        /**
         * Maps a distance equal to the frame's width to 100000 adjustment units.
         */
        public double getXScale() {
            return 100000.0F / getNonZeroWidth();
        }

        public double getYScale() {
            return 100000.0F / getNonZeroHeight();
        }

        public Bounds(FloatPoint topLeft, FloatPoint bottomRight) {
            this.left = topLeft.getX();
            this.top = topLeft.getY();
            this.right = bottomRight.getX();
            this.bottom = bottomRight.getY();
        }

        /**
         * Transforms only the two stored points, so the result is again a start and end point, not
         * a box around the rotated rectangle.
         */
        public Bounds transformBounds(Matrix matrix) {
            FloatPoint[] points = new FloatPoint[]{getTopLeft(), getBottomRight()};

            matrix.transformPoints(points);

            return new Bounds(points[0].copy(), points[1].copy());
        }

        /**
         * Field-wise copy that copy and both clone methods build on.
         */
        public void copyTo(Bounds obj) {
            obj.left = this.left;
            obj.top = this.top;
            obj.right = this.right;
            obj.bottom = this.bottom;
        }

        public Bounds copy() {
            Bounds result = new Bounds();

            copyTo(result);

            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Exact float comparison of all four fields.
         */
        private boolean isEqualTo(Bounds other) {
            return (other.left == left) && (other.top == top) && (other.right == right) && (other.bottom == bottom);
        }

        /**
         * Null and non-Bounds objects are unequal; the same reference short-circuits to true.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjectUtils.referenceEquals(null, obj)) {
                return false;
            }

            if (ObjectUtils.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof Bounds)) {
                return false;
            }

            return isEqualTo((Bounds) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * Flip choices returned by the route builders; applyRotatedRoute turns startFlip into the
     * horizontal flip and endFlip into the vertical flip.
     */
    private static class RouteFlags extends ChartLayoutBase {
        public boolean startFlip;
        public boolean endFlip;

        public RouteFlags() {
        }

        public void copyTo(RouteFlags obj) {
            obj.startFlip = this.startFlip;
            obj.endFlip = this.endFlip;
        }

        public RouteFlags copy() {
            RouteFlags result = new RouteFlags();

            copyTo(result);

            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Equal when both flags match.
         */
        private boolean isEqualTo(RouteFlags other) {
            return (other.startFlip == startFlip) && (other.endFlip == endFlip);
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectUtils.referenceEquals(null, obj)) {
                return false;
            }

            if (ObjectUtils.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof RouteFlags)) {
                return false;
            }

            return isEqualTo((RouteFlags) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
