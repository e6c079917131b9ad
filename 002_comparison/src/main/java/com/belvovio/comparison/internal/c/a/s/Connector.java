/*
 * Keeps a connector attached to up to two other shapes and recomputes its frame, flips, type
 * variant and adjustment values when those shapes or the chosen connection sites change. The start
 * and end setters go through update methods that validate input, move the removal listeners and
 * report whether anything changed, and only a change triggers recalculateRouting.
 * recalculateRouting compares the connected shapes' update counts and the site indices with a
 * cached snapshot and reads both connection points. It then lays out a straight line, picks one of
 * four elbow or curved cases by the angle between the sites, or only moves the frame when a single
 * end is attached. ConnectorBounds carries the two endpoints, whose order encodes flips, and
 * ConnectorFlip carries the resulting flip flags.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing2d.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.util.ValueBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.EnumUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class Connector extends GeometryShape implements IConnector {
    /**
     * Added to the start shape's listeners by updateStartShape and removed when that shape is
     * replaced; when invoked it drops the start connection through onStartShapeRemoved.
     * getDelegateId returns a fixed identifier string for this handler.
     */
    private final Shape.ShapeVisitor startShapeRemovedListener = new Shape.ShapeVisitor() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Connector.OnStartConnectedShapeRemoved(Aspose.Slides.Shape)";
        }

        @Override
        public void invoke(Shape shape) {
            onStartShapeRemoved(shape);
        }
    };
    /**
     * Counterpart of startShapeRemovedListener for the end shape: updateEndShape adds and removes
     * it, and invoking it runs onEndShapeRemoved.
     */
    private final Shape.ShapeVisitor endShapeRemovedListener = new Shape.ShapeVisitor() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Connector.OnEndConnectedShapeRemoved(Aspose.Slides.Shape)";
        }

        @Override
        public void invoke(Shape shape) {
            onEndShapeRemoved(shape);
        }
    };
    /**
     * Held as Shape even though the setters accept IShape; updateStartShape casts the value when
     * it is assigned.
     */
    private Shape startShape = null;
    private Shape endShape = null;
    /**
     * Stored as long but compared everywhere as an unsigned 32-bit value through & 0xFFFFFFFFL.
     */
    private long startSiteIndex;
    private long endSiteIndex;
    /**
     * Endpoints from the last routing. recalculateRouting compares fresh connection points against
     * these to decide whether layout is needed, and updateEndpoints refreshes them.
     */
    private PointF2 startPoint = PointF2.EMPTY.copy();
    private PointF2 endPoint = PointF2.EMPTY.copy();
    /**
     * Snapshot of the shapes' update counts and the site indices at the last routing, with 0
     * standing for a missing shape. The initial -1 site indices never equal a masked index, which
     * is at least 0, so the first recalculateRouting always gets past its early return.
     */
    private long cachedStartShapeId;
    private long cachedEndShapeId;
    private int cachedStartSiteIndex = -1;
    private int cachedEndSiteIndex = -1;
    /**
     * Shape type values that setShapeType accepts; only membership is checked, through
     * containsKey.
     */
    final static Dictionary<Integer, Integer> CONNECTOR_SHAPE_TYPES = createIntDictionary(1, 96, 97, 98, 99, 100, 101, 102, 103, 104);

    /**
     * Returns connector's lock properties.
     */
    @Override
    public final IConnectorLock getShapeLock() {
        // The constructor installs a ConnectorLock, and this cast relies on it.
        return (IConnectorLock) (super.getShapeLock());
    }

    /**
     * Returns connector's lock properties.
     */
    @Override
    public final IConnectorLock getConnectorLock() {
        // Returns the same lock object as getShapeLock.
        return (IConnectorLock) (super.getShapeLock());
    }

    /**
     * Gets the type of the shape.
     */
    @Override
    public int getShapeType() {
        return super.getShapeType();
    }

    /**
     * Sets the type of the shape.
     */
    @Override
    public void setShapeType(int value) {
        // Any type outside CONNECTOR_SHAPE_TYPES throws, with the type's enum name in the message.
        // An accepted type triggers routing because the straight, curved and elbow ranges are laid
        // out differently.
        if (!CONNECTOR_SHAPE_TYPES.containsKey(value)) {
            throw new PptxEditException(StringUtil.concat("Incorrect ShapeType value for Connector specified: ", EnumUtil.getName(ShapeType.class, value)));
        } else {
            super.setShapeType(value);
            recalculateRouting();
        }
    }

    /**
     * Gets a shape is connected to the 'stStartCxn' connection site on this {@link IConnector} object.
     * Please note that when a shape is deleted that was previously connected to a connection site on the connector,
     * the shape remains but the connection is removed.
     */
    @Override
    public final IShape getStartShapeConnectedTo() {
        return startShape;
    }

    /**
     * Sets a shape is connected to the 'stStartCxn' connection site on this {@link IConnector} object.
     * Please note that when a shape is deleted that was previously connected to a connection site on the connector,
     * the shape remains but the connection is removed.
     */
    public final void setStartShapeConnectedTo(IShape value) {
        // Routing runs only when updateStartShape reports a change, so assigning the current shape
        // again does nothing.
        if (updateStartShape(value)) {
            recalculateRouting();
        }
    }

    /**
     * Gets a shape is connected to the 'endCxn' connection site on this {@link IConnector} object.
     * Please note that when a shape is deleted that was previously connected to a connection site on the connector,
     * the shape remains but the connection is removed.
     */
    @Override
    public final IShape getEndShapeConnectedTo() {
        return endShape;
    }

    /**
     * Sets a shape is connected to the 'endCxn' connection site on this {@link IConnector} object.
     * Please note that when a shape is deleted that was previously connected to a connection site on the connector,
     * the shape remains but the connection is removed.
     */
    public final void setEndShapeConnectedTo(IShape value) {
        // Same pattern as the start setter: routing runs only on an actual change.
        if (updateEndShape(value)) {
            recalculateRouting();
        }
    }

    /**
     * Returns index of connection site on the connected shape represented by the IShape.StartShapeConnectedTo property
     * where this connector is connected.
     */
    @Override
    public final long getStartShapeConnectionSiteIndex() {
        return startSiteIndex;
    }

    /**
     * Sets index of connection site on the connected shape represented by the IShape.StartShapeConnectedTo property
     * where this connector is connected.
     */
    public final void setStartShapeConnectionSiteIndex(long value) {
        // An out-of-range index throws inside updateStartSiteIndex before the index or the layout
        // is touched.
        if (updateStartSiteIndex(value)) {
            recalculateRouting();
        }
    }

    /**
     * Returns index of connection site on the connected shape represented by the IShape.EndShapeConnectedTo property
     * where this connector is connected.
     */
    @Override
    public final long getEndShapeConnectionSiteIndex() {
        return endSiteIndex;
    }

    /**
     * Sets index of connection site on the connected shape represented by the IShape.EndShapeConnectedTo property
     * where this connector is connected.
     */
    public final void setEndShapeConnectionSiteIndex(long value) {
        // Same pattern as the start index setter.
        if (updateEndSiteIndex(value)) {
            recalculateRouting();
        }
    }

    final ConnectorData getConnectorData() {
        // Reads the base class state, which the constructor sets to a ConnectorData.
        return (ConnectorData) super.getShapeState();
    }

    /**
     * Passes a new ConnectorData as the shape state and replaces the lock with a ConnectorLock,
     * which getShapeLock and getConnectorLock cast back to.
     */
    Connector(ParentElement parentImmediate) {
        super(parentImmediate, new ConnectorData());
        super.setShapeLock(new ConnectorLock());
    }

    @Override
    ChangeArgs getChangeArgs() {
        // Routing is brought up to date before the change arguments are built, so they reflect the
        // connector's current frame. When nothing relevant has changed, recalculateRouting returns
        // at its cache check.
        recalculateRouting();
        return super.getChangeArgs();
    }

    /**
     * Returns true only when the start shape actually changes. A shape with zero connection sites
     * is rejected before any state is touched. The removal listener moves from the old shape to
     * the new one, so only the current start shape can clear the connection.
     */
    final boolean updateStartShape(IShape value) {
        if (value != startShape) {
            if (value != null && value.getConnectionSiteCount() == 0) {
                throw new ArgumentException("Connected shape doesn't has any connection sites (IShape.ConnectionSiteCount equals zero)");
            }

            if (startShape != null) {
                startShape.listeners.remove(startShapeRemovedListener);
            }

            // The cast requires the value to be a Shape; any other IShape implementation makes it
            // throw ClassCastException.
            startShape = (Shape) value;

            if (value != null) {
                startShape.listeners.add(startShapeRemovedListener);
                // A site index that does not fit the new shape falls back to 0. For example, index
                // 5 with a four-site shape becomes 0, while index 2 is kept.
                if ((startSiteIndex & 0xFFFFFFFFL) >= value.getConnectionSiteCount()) {
                    startSiteIndex = 0;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Compares and validates the index as unsigned 32 bits. With a four-site start shape, 4 and -1
     * (masked to 4294967295) both throw, while 3 is stored. With no start shape any value is
     * accepted, and getConnectionPoint's bounds test is then the only check.
     */
    final boolean updateStartSiteIndex(long value) {
        if ((startSiteIndex & 0xFFFFFFFFL) != (value & 0xFFFFFFFFL)) {
            if (startShape != null && startShape.getConnectionSiteCount() <= (value & 0xFFFFFFFFL)) {
                throw new ArgumentException("Index of connection site must be less than StartShapeConnectedTo.ConnectionSiteCount");
            }

            startSiteIndex = value;
            return true;
        }

        return false;
    }

    /**
     * Mirrors updateStartShape for the end: rejects shapes without sites, moves
     * endShapeRemovedListener, and resets an index that does not fit to 0.
     */
    final boolean updateEndShape(IShape value) {
        if (value != endShape) {
            if (value != null && value.getConnectionSiteCount() == 0) {
                throw new ArgumentException("Connected shape doesn't has any connection sites (IShape.ConnectionSiteCount equals zero)");
            }

            if (endShape != null) {
                endShape.listeners.remove(endShapeRemovedListener);
            }

            endShape = (Shape) value;

            if (value != null) {
                endShape.listeners.add(endShapeRemovedListener);
                if ((endSiteIndex & 0xFFFFFFFFL) >= value.getConnectionSiteCount()) {
                    endSiteIndex = 0;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Mirrors updateStartSiteIndex, validating against the end shape's site count.
     */
    final boolean updateEndSiteIndex(long value) {
        if ((endSiteIndex & 0xFFFFFFFFL) != (value & 0xFFFFFFFFL)) {
            if (endShape != null && endShape.getConnectionSiteCount() <= (value & 0xFFFFFFFFL)) {
                throw new ArgumentException("Index of connection site must be less than EndShapeConnectedTo.ConnectionSiteCount");
            }

            endSiteIndex = value;
            return true;
        }

        return false;
    }

    /**
     * Stores the current connection points of both ends as the routed endpoints and takes a new
     * cache snapshot, so later recalculateRouting calls return early until a shape's update count
     * or a site index changes.
     */
    final void updateEndpoints() {
        getConnectionPoint(startShape, startSiteIndex).copyTo(startPoint);
        getConnectionPoint(endShape, endSiteIndex).copyTo(endPoint);
        cacheConnectionState();
    }

    /**
     * Recomputes the frame only when a connected shape's update count or a site index differs from
     * the snapshot. Both ends attached means a straight or angle-based route. One end attached
     * means the frame is translated to follow it. In every case that reaches layout,
     * updateEndpoints records the new points.
     */
    private void recalculateRouting() {
        // A missing shape counts as update count 0, which is the value cacheConnectionState stores
        // for it.
        long currentStartShapeId = startShape != null ? startShape.getUpdateCount() : 0;
        long currentEndShapeId = endShape != null ? endShape.getUpdateCount() : 0;

        if (currentStartShapeId == cachedStartShapeId && currentEndShapeId == cachedEndShapeId
                && (startSiteIndex & 0xFFFFFFFFL) == cachedStartSiteIndex
                && (endSiteIndex & 0xFFFFFFFFL) == cachedEndSiteIndex) {
            return;
        }

        // The snapshot is refreshed before any layout work. setPresetVariant calls setShapeType,
        // which calls recalculateRouting again, and that nested call returns at the check above as
        // long as the counts and indices have not moved.
        cacheConnectionState();

        boolean startInit = false;
        boolean endInit = false;

        // One-element arrays serve as out parameters, so buildEndpoints can report both attached
        // flags along with the bounds.
        boolean[] inoutStartInit = new boolean[]{startInit};
        boolean[] inoutEndInit = new boolean[]{endInit};
        ConnectorBounds bounds = buildEndpoints(inoutStartInit, inoutEndInit).copy();
        startInit = inoutStartInit[0];
        endInit = inoutEndInit[0];
        // Layout is skipped when both fresh points equal the last routed ones, even though the
        // snapshot has already been updated.
        if (PointF2.notEquals(bounds.getTopLeft(), startPoint) || PointF2.notEquals(bounds.getBottomRight(), endPoint)) {
            if (startInit && endInit) {
                // Straight types need only the two points; the site angles are not consulted.
                if (isStraight()) {
                    applyStraightRoute(bounds.copy());
                } else {
                    // Both shapes are non-null here, because startInit and endInit can only be
                    // true for points read from an attached shape.
                    float[] startShapeGuideValues = startShape.getConnectionSiteAngles();
                    float[] endShapeGuideValues = endShape.getConnectionSiteAngles();

                    // If either angle array is missing or too short for its site index, no route
                    // is applied, but updateEndpoints below still records the new points.
                    if (startShapeGuideValues != null && startShapeGuideValues.length > (startSiteIndex & 0xFFFFFFFFL)
                            && endShapeGuideValues != null && endShapeGuideValues.length > (endSiteIndex & 0xFFFFFFFFL)) {
                        // Snap the shape rotation to the nearest quarter turn.
                        int startShapeXGuideValue = 0;
                        // The remainder keeps the sign of the rotation, so negatives are wrapped
                        // first. For example, -30 becomes 330, which is at least 315, so no branch
                        // matches and the offset stays 0. A rotation of 100 snaps to 90 and 200
                        // snaps to 180.
                        float startShapeAngle = startShape.getRawFrame().getRotation() % 360f;
                        if (startShapeAngle < 0) {
                            startShapeAngle += 360f;
                        }

                        if (startShapeAngle < 45f) {
                            startShapeXGuideValue = 0;
                        } else if (startShapeAngle < 135f) {
                            startShapeXGuideValue = 90;
                        } else if (startShapeAngle < 225f) {
                            startShapeXGuideValue = 180;
                        } else if (startShapeAngle < 315f) {
                            startShapeXGuideValue = 270;
                        }

                        // Adds the snapped rotation to the site's own angle. For example, site
                        // angle 90 on a shape rotated 180 gives 270. The sum is not reduced below
                        // 360 here.
                        float startShapeX = startShapeGuideValues[(int) (startSiteIndex)] + startShapeXGuideValue;

                        int endShapeXGuideValue = 0;
                        // Same quarter-turn snapping as for the start shape.
                        float endShapeAngle = endShape.getRawFrame().getRotation() % 360f;
                        if (endShapeAngle < 0) {
                            endShapeAngle += 360f;
                        }

                        if (endShapeAngle < 45f) {
                            endShapeXGuideValue = 0;
                        } else if (endShapeAngle < 135f) {
                            endShapeXGuideValue = 90;
                        } else if (endShapeAngle < 225f) {
                            endShapeXGuideValue = 180;
                        } else if (endShapeAngle < 315f) {
                            endShapeXGuideValue = 270;
                        }

                        float endShapeX = endShapeGuideValues[(int) (endSiteIndex)] + endShapeXGuideValue;

                        applyRoute(bounds.copy(), startShapeX, endShapeX);
                    }
                }
            } else if (startInit || endInit) {
                // Only one end is attached, so the whole frame is translated by how far that end
                // moved, keeping size, flips and rotation. For example, a start point moving from
                // (10,10) to (15,8) gives dx 5 and dy -2.
                float dx = 0;
                float dy = 0;

                if (startInit) {
                    dx = bounds.getLeft() - startPoint.getX();
                    dy = bounds.getTop() - startPoint.getY();
                    bounds.getTopLeft().copyTo(startPoint);
                } else if (endInit) {
                    dx = bounds.getRight() - endPoint.getX();
                    dy = bounds.getBottom() - endPoint.getY();
                    bounds.getBottomRight().copyTo(endPoint);
                }

                // Moves under 0.0001 on both axes leave the frame untouched.
                if (MathF.abs(dx) > 0.0001 || MathF.abs(dy) > 0.0001) {
                    ShapeFrame frame = getRawFrame();
                    setRawFrame(new ShapeFrame(frame.getX() + dx, frame.getY() + dy, frame.getWidth(), frame.getHeight(), frame.getFlipH(), frame.getFlipV(), frame.getRotation()));
                }
            }

            // Runs after every branch, re-reading both points and refreshing the snapshot.
            updateEndpoints();
        }
    }

    /**
     * The int casts keep the low 32 bits of each index for the comparison in recalculateRouting.
     */
    private void cacheConnectionState() {
        cachedStartShapeId = startShape != null ? startShape.getUpdateCount() : 0;
        cachedEndShapeId = endShape != null ? endShape.getUpdateCount() : 0;
        cachedStartSiteIndex = (int) startSiteIndex;
        cachedEndSiteIndex = (int) endSiteIndex;
    }

    @Override
    PointF2[] getGuidePoints() {
        return null;
    }

    @Override
    float[] getGuideValues() {
        return null;
    }

    /**
     * Reads both connection points and marks an end as attached when its point differs from
     * PointF2.EMPTY, which getConnectionPoint returns for a missing shape or an out-of-range site.
     * The start point becomes the bounds' top-left and the end point its bottom-right, whatever
     * their actual order.
     */
    private ConnectorBounds buildEndpoints(boolean[] startInit, boolean[] endInit) {
        PointF2 a = getConnectionPoint(startShape, startSiteIndex).copy();
        PointF2 b = getConnectionPoint(endShape, endSiteIndex).copy();
        startInit[0] = PointF2.notEquals(a, PointF2.EMPTY);
        endInit[0] = PointF2.notEquals(b, PointF2.EMPTY);
        return new ConnectorBounds(a.copy(), b.copy());
    }

    /**
     * Places the frame at the smaller corner with absolute size, flips each axis where the
     * endpoints are inverted, and clears rotation. For example, start (100,50) and end (40,80)
     * give x 40, y 50, width 60, height 30, with a horizontal flip.
     */
    private void applyStraightRoute(ConnectorBounds cb) {
        boolean flipH = cb.getLeft() > cb.getRight();
        boolean flipV = cb.getTop() > cb.getBottom();
        setRawFrame(new ShapeFrame(cb.getX(), cb.getY(), cb.getWidth(), cb.getHeight(), (byte) (flipH ? 1 : 0), (byte) (flipV ? 1 : 0), 0));
    }

    /**
     * Takes the difference between the end and start site directions and shifts it by one 360 step
     * toward -180 to 180. For example, start 270 and end 0 give -270, which becomes 90.
     */
    private void applyRoute(ConnectorBounds cb, float startShapeX, float endShapeX) {
        float rotationAngle = endShapeX - startShapeX;
        if (rotationAngle < -180f) {
            rotationAngle += 360f;
        }

        if (rotationAngle > 180f) {
            rotationAngle -= 360f;
        }

        // Work in a frame rotated so that the start connection site faces a fixed direction.
        Matrix2 matrix = new Matrix2();
        matrix.rotateAt(-startShapeX, cb.getCenter().copy());
        cb = cb.transformBy(matrix).copy();

        RectF a = getTransformedBounds(matrix, startShape).copy();
        RectF b = getTransformedBounds(matrix, endShape).copy();
        ConnectorFlip flip = new ConnectorFlip();

        // These are exact float comparisons. Plus or minus 180 takes the opposite-facing case and
        // 0 the same-direction case, while +90 takes the quarter case; -90 and every other value
        // go to applyElbowOther.
        if (MathF.abs(rotationAngle) == 180) {
            applyElbowOpposite(a.copy(), b.copy(), cb.copy()).copyTo(flip);
        } else if (MathF.abs(rotationAngle) == 0) {
            applyCurvedAdjustments(a.copy(), b.copy(), cb.copy()).copyTo(flip);
        } else if (rotationAngle == 90) {
            applyElbowQuarter90(a.copy(), b.copy(), cb.copy()).copyTo(flip);
        } else {
            applyElbowOther(a.copy(), b.copy(), cb.copy()).copyTo(flip);
        }

        // Safe sizes keep the frame at least 1 wide and high when the rotated endpoints share a
        // coordinate.
        setRawFrame(new ShapeFrame(cb.getX(), cb.getY(), cb.getSafeWidth(), cb.getSafeHeight(), flip.flipH ? (byte) 1 : (byte) 0, flip.flipV ? (byte) 1 : (byte) 0, startShapeX));
    }

    /**
     * Handles sites facing opposite ways. If the start shape lies fully left of the end shape,
     * variant 1 with adjustment 0 at 50000 (halfway across) suffices. Otherwise variant 3 routes
     * around the shapes. Adjustments are measured so that 100000 spans the frame, because scaleX
     * is 100000 divided by the width: a 200-wide frame has scale 500, so the constant 18 becomes
     * 9000.
     */
    private ConnectorFlip applyElbowOpposite(RectF a, RectF b, ConnectorBounds cb) {
        ConnectorFlip flip = new ConnectorFlip();
        double scaleX = cb.getScaleX();
        double scaleY = cb.getScaleY();

        if (a.getRight() < b.getLeft()) {
            if (cb.getTop() > cb.getBottom()) {
                flip.flipV = true;
            } else {
                flip.flipV = false;
            }

            setPresetVariant(1);
            getAdjustments().get_Item(0).setRawValue(50000);
        } else {
            setPresetVariant(3);

            if (cb.getLeft() > cb.getRight()) {
                getAdjustments().get_Item(0).setRawValue(TypeChecks.toFixed(-scaleX * 18, 14));
                getAdjustments().get_Item(2).setRawValue(TypeChecks.toFixed(100000 + (scaleX * 18), 14));
                flip.flipH = true;
            } else {
                // Centres a 36-unit span on the middle. For a 20-wide frame, scale 5000 gives
                // (36-20)/2*5000 = 40000 before TypeChecks.toFixed, putting the legs near 90000
                // and 10000.
                long shift = TypeChecks.toFixed(((36 - cb.getWidth()) / 2) * scaleX, 14);
                getAdjustments().get_Item(0).setRawValue(50000 + shift);
                getAdjustments().get_Item(2).setRawValue(50000 - shift);
            }

            // When the shapes are separated vertically, adjustment 1 falls midway through the gap
            // between them. Otherwise it goes 18 beyond the top or bottom of both shapes, with a
            // vertical flip when the line runs upward.
            if (a.getTop() > b.getBottom()) {
                getAdjustments().get_Item(1).setRawValue(TypeChecks.toFixed(scaleY * ((cb.getTop() - a.getTop()) + ((a.getTop() - b.getBottom()) / 2)), 14));
                flip.flipV = true;
            } else if (b.getTop() > a.getBottom()) {
                getAdjustments().get_Item(1).setRawValue(TypeChecks.toFixed(scaleY * ((a.getBottom() - cb.getTop()) + ((b.getTop() - a.getBottom()) / 2)), 14));
            } else if (cb.getTop() > cb.getBottom()) {
                getAdjustments().get_Item(1).setRawValue(TypeChecks.toFixed(scaleY * ((cb.getTop() - MathF.min(a.getTop(), b.getTop())) + 18), 14));
                flip.flipV = true;
            } else {
                getAdjustments().get_Item(1).setRawValue(TypeChecks.toFixed(scaleY * ((MathF.max(a.getBottom(), b.getBottom()) - cb.getTop()) + 18), 14));
            }
        }

        return flip;
    }

    /**
     * Handles sites facing the same direction. offset measures from the rightmost endpoint to 18
     * beyond the right edge of both shapes, in adjustment units. It is applied as 100000 plus
     * offset when the line runs rightward and as -offset with a horizontal flip when it runs
     * leftward.
     */
    private ConnectorFlip applyCurvedAdjustments(RectF a, RectF b, ConnectorBounds cb) {
        ConnectorFlip flip = new ConnectorFlip();
        double scaleX = cb.getScaleX();
        double scaleY = cb.getScaleY();
        long offset = TypeChecks.toFixed((MathF.max(a.getRight(), b.getRight()) - MathF.max(cb.getRight(), cb.getLeft()) + 18) * scaleX, 14);

        // The start shape lies fully left of the end shape. Variant 1 needs one adjustment;
        // variant 3 detours around the end shape when the start point sits beyond the end shape's
        // top or bottom.
        if (a.getRight() < b.getLeft()) {
            if (cb.getTop() > cb.getBottom()) {
                flip.flipV = true;
                if (cb.getTop() > b.getBottom()) {
                    setPresetVariant(1);
                    getAdjustments().get_Item(0).setRawValue(TypeChecks.toFixed(100000 + (scaleX * 18), 14));
                } else {
                    setPresetVariant(3);
                    getAdjustments().get_Item(0).setRawValue(TypeChecks.toFixed(((cb.getWidth() - b.getMidX() - (a.getRight() - cb.getLeft())) / 2) * scaleX, 14));
                    getAdjustments().get_Item(1).setRawValue(TypeChecks.toFixed(100000 + ((cb.getBottom() - b.getTop() + 18) * scaleY), 14));
                    getAdjustments().get_Item(2).setRawValue(TypeChecks.toFixed(100000 + (scaleX * 18), 14));
                }
            } else {
                // A height below 1 counts as flat and is flipped vertically.
                if (cb.getHeight() < 1) {
                    flip.flipV = true;
                }

                if (cb.getTop() < b.getTop()) {
                    setPresetVariant(1);
                    getAdjustments().get_Item(0).setRawValue(TypeChecks.toFixed(100000 + (scaleX * 18), 14));
                } else {
                    setPresetVariant(3);
                    getAdjustments().get_Item(0).setRawValue(TypeChecks.toFixed(((cb.getWidth() - b.getMidX() - (a.getRight() - cb.getLeft())) / 2) * scaleX, 14));
                    getAdjustments().get_Item(1).setRawValue(TypeChecks.toFixed(((b.getTop() - cb.getTop() - 18) * scaleY), 14));
                    getAdjustments().get_Item(2).setRawValue(TypeChecks.toFixed(100000 + (scaleX * 18), 14));
                }
            }
        } else {
            // The shapes overlap horizontally, so the path goes 18 past the rightmost shape edge
            // before turning.
            if (a.getLeft() <= b.getRight()) {
                setPresetVariant(1);
                if (cb.getLeft() < cb.getRight()) {
                    getAdjustments().get_Item(0).setRawValue(100000 + offset);
                } else {
                    getAdjustments().get_Item(0).setRawValue(-offset);
                    flip.flipH = true;
                }

                if (cb.getTop() > cb.getBottom()) {
                    flip.flipV = true;
                }
            } else if (cb.getBottom() >= a.getTop() && cb.getBottom() <= a.getBottom()) {
                setPresetVariant(3);
                long offset0 = TypeChecks.toFixed((a.getBottom() - cb.getTop() + 18) * scaleY, 14);

                getAdjustments().get_Item(0).setRawValue(-offset);
                getAdjustments().get_Item(2).setRawValue(TypeChecks.toFixed(100000 - ((cb.getWidth() - a.getMidX()) / 2) * scaleX, 14));

                if (cb.getTop() > cb.getBottom()) {
                    getAdjustments().get_Item(1).setRawValue(-offset0);
                    flip.flipV = true;
                } else {
                    getAdjustments().get_Item(1).setRawValue(offset0);
                    if (cb.getHeight() < 1) {
                        flip.flipV = true;
                    }
                }

                flip.flipH = true;
            } else {
                setPresetVariant(1);
                getAdjustments().get_Item(0).setRawValue(-offset);
                flip.flipH = true;

                if (cb.getBottom() < a.getTop()) {
                    flip.flipV = true;
                }
            }
        }

        return flip;
    }

    /**
     * Handles the end site turned +90 from the start site. Variant 0 needs no adjustments; variant
     * 2 places both bends.
     */
    private ConnectorFlip applyElbowQuarter90(RectF a, RectF b, ConnectorBounds cb) {
        ConnectorFlip flip = new ConnectorFlip();
        double scaleX = cb.getScaleX();
        double scaleY = cb.getScaleY();

        // && binds tighter than ||: this branch runs when the start shape ends left of the end
        // shape, or when it ends left of the end point and top is greater than bottom.
        if (a.getRight() < b.getLeft() || a.getRight() < cb.getRight() && cb.getTop() > cb.getBottom()) {
            if (cb.getTop() > cb.getBottom()) {
                setPresetVariant(0);
                flip.flipV = true;
            } else {
                setPresetVariant(2);
                // Puts the bend midway through the horizontal gap left after removing the end
                // shape's overhang and the start shape's extent from the width.
                getAdjustments().get_Item(0).setRawValue(TypeChecks.toFixed((cb.getWidth() - (cb.getRight() - b.getLeft()) - (a.getRight() - cb.getLeft())) / 2 * scaleX, 14));
                getAdjustments().get_Item(1).setRawValue(TypeChecks.toFixed(100000 + (scaleY * 18), 14));
            }
        } else {
            // The end shape sits wholly above the start shape, so the horizontal run is midway
            // through the vertical gap, measured down from the bottom edge as 100000 minus adj0.
            if (b.getBottom() < a.getTop()) {
                long adj0 = TypeChecks.toFixed(((a.getTop() - cb.getBottom()) / 2) * scaleY, 14);
                long adj1 = TypeChecks.toFixed(18 * scaleX, 14);
                setPresetVariant(2);
                flip.flipV = true;
                if (cb.getLeft() > cb.getRight()) {
                    getAdjustments().get_Item(0).setRawValue(-adj1);
                    getAdjustments().get_Item(1).setRawValue(100000 - adj0);
                    flip.flipH = true;
                } else {
                    getAdjustments().get_Item(0).setRawValue(adj1);
                    getAdjustments().get_Item(1).setRawValue(100000 - adj0);
                }
            } else {
                setPresetVariant(2);
                // In the overlapping case both bends go 18 beyond the outer bottom and right edges
                // of the two shapes; negated values plus flips cover inverted directions.
                long adj1 = TypeChecks.toFixed((MathF.max(a.getBottom(), b.getBottom()) - cb.getTop() + 18) * scaleY, 14);
                long adj0 = TypeChecks.toFixed((MathF.max(a.getRight(), b.getRight()) - MathF.max(cb.getRight(), cb.getLeft()) + 18) * scaleX, 14);
                if (cb.getLeft() < cb.getRight()) {
                    getAdjustments().get_Item(0).setRawValue(100000 + adj0);
                } else {
                    getAdjustments().get_Item(0).setRawValue(-adj0);
                    flip.flipH = true;
                }

                if (cb.getTop() > cb.getBottom()) {
                    getAdjustments().get_Item(1).setRawValue(-adj1);
                    flip.flipV = true;
                } else {
                    getAdjustments().get_Item(1).setRawValue(adj1);
                }
            }
        }

        return flip;
    }

    /**
     * Handles every remaining angle, including -90. It follows applyElbowQuarter90 with the
     * vertical sense reversed: here the non-inverted top-to-bottom direction selects variant 0.
     */
    private ConnectorFlip applyElbowOther(RectF a, RectF b, ConnectorBounds cb) {
        ConnectorFlip flip = new ConnectorFlip();
        double scaleX = cb.getScaleX();
        double scaleY = cb.getScaleY();

        // As in the quarter case, && binds tighter than ||.
        if (a.getRight() < b.getLeft() || a.getRight() < cb.getRight() && cb.getTop() < cb.getBottom()) {
            if (cb.getTop() < cb.getBottom()) {
                setPresetVariant(0);
            } else {
                flip.flipV = true;
                setPresetVariant(2);
                getAdjustments().get_Item(0).setRawValue(TypeChecks.toFixed((cb.getWidth() - (cb.getRight() - b.getLeft()) - (a.getRight() - cb.getLeft())) / 2 * scaleX, 14));
                getAdjustments().get_Item(1).setRawValue(TypeChecks.toFixed(100000 + ((cb.getTop() - MathF.min(a.getTop(), cb.getBottom()) - cb.getHeight() + 18) * scaleY), 14));
            }
        } else {
            if (b.getTop() > a.getBottom()) {
                long adj0 = TypeChecks.toFixed(((b.getTop() - a.getBottom()) / 2) * scaleY, 14);
                long adj1 = TypeChecks.toFixed(18 * scaleX, 14);
                setPresetVariant(2);
                if (cb.getLeft() > cb.getRight()) {
                    getAdjustments().get_Item(0).setRawValue(-adj1);
                    getAdjustments().get_Item(1).setRawValue(100000 - adj0);
                    flip.flipH = true;
                } else {
                    getAdjustments().get_Item(0).setRawValue(adj1);
                    getAdjustments().get_Item(1).setRawValue(100000 - adj0);
                }
            } else {
                setPresetVariant(2);
                // adj0 already includes the 100000 base and is written negated when the line is
                // not flipped vertically.
                long adj0 = TypeChecks.toFixed(100000 + ((cb.getTop() - MathF.min(a.getTop(), cb.getBottom()) - cb.getHeight() + 18) * scaleY), 14);
                long adj1 = TypeChecks.toFixed((MathF.max(a.getRight(), b.getRight()) - MathF.max(cb.getRight(), cb.getLeft()) + 18) * scaleX, 14);
                if (cb.getLeft() < cb.getRight()) {
                    getAdjustments().get_Item(0).setRawValue(100000 + adj1);
                } else {
                    getAdjustments().get_Item(0).setRawValue(-adj1);
                    flip.flipH = true;
                }

                if (cb.getTop() > cb.getBottom()) {
                    getAdjustments().get_Item(1).setRawValue(adj0);
                    flip.flipV = true;
                } else {
                    getAdjustments().get_Item(1).setRawValue(-adj0);
                }
            }
        }

        return flip;
    }

    /**
     * Type values 1 and 96 route straight. The ranges 97–100 and 101–104 are the two ranges within
     * which setPresetVariant chooses.
     */
    private boolean isStraight() {
        return getShapeType() == 1 || getShapeType() == 96;
    }

    private boolean isCurvedType() {
        return getShapeType() >= 97 && getShapeType() <= 100;
    }

    private boolean isElbowType() {
        return getShapeType() >= 101 && getShapeType() <= 104;
    }

    /**
     * Maps variant 0–3 onto the same offset in the connector's current range; for example, variant
     * 2 on type 101 sets 103. Straight types are left unchanged. Going through setShapeType
     * validates the type and re-enters recalculateRouting, which returns early because the
     * snapshot was already refreshed.
     */
    private void setPresetVariant(int variant) {
        if (isElbowType()) setShapeType(101 + variant);
        else if (isCurvedType()) setShapeType(97 + variant);
    }

    /**
     * Called through startShapeRemovedListener. It drops the connection and resets the index and
     * point but leaves the frame as it is. A cached id of 0 matches what recalculateRouting reads
     * for a null shape.
     */
    private void onStartShapeRemoved(Shape shape) {
        startShape = null;
        startSiteIndex = 0;
        PointF2.EMPTY.copyTo(startPoint);
        cachedStartShapeId = 0;
    }

    /**
     * Same as onStartShapeRemoved, for the end connection.
     */
    private void onEndShapeRemoved(Shape shape) {
        endShape = null;
        endSiteIndex = 0;
        PointF2.EMPTY.copyTo(endPoint);
        cachedEndShapeId = 0;
    }

    /**
     * Returns PointF2.EMPTY when the shape is null, has no site array, or the unsigned index is
     * past its end. buildEndpoints treats that result as unattached.
     */
    private static PointF2 getConnectionPoint(Shape shape, long siteIndex) {
        PointF2 point = PointF2.EMPTY.copy();
        if (shape != null) {
            PointF2[] connectionSites = shape.getConnectionSites();
            if (connectionSites != null && connectionSites.length > (siteIndex & 0xFFFFFFFFL)) {
                connectionSites[(int) (siteIndex)].copyTo(point);
            }
        }
        return point;
    }

    /**
     * Rotates the four corners of the shape's raw frame bounds with the matrix and returns their
     * axis-aligned bounding box. For example, a 100 by 50 frame rotated 90 degrees yields a box 50
     * wide and 100 high.
     */
    private static RectF getTransformedBounds(Matrix2 matrix, Shape shape) {
        RectF bounds = shape.getRawFrame().toBounds().copy();
        float left = bounds.getLeft();
        float top = bounds.getTop();
        float right = bounds.getRight();
        float bottom = bounds.getBottom();
        PointF2[] points = new PointF2[]{
                new PointF2(left, top),
                new PointF2(right, top),
                new PointF2(left, bottom),
                new PointF2(right, bottom)
        };
        matrix.transform(points);

        float minX = points[0].getX();
        float maxX = minX;
        float minY = points[0].getY();
        float maxY = minY;

        // Starting from the first corner, the loop widens the minimum and maximum over the other
        // three.
        for (int i = 1; i < points.length; i++) {
            PointF2 point = points[i].copy();

            if (minX > point.getX()) {
                minX = point.getX();
            }

            if (maxX < point.getX()) {
                maxX = point.getX();
            }

            if (minY > point.getY()) {
                minY = point.getY();
            }

            if (maxY < point.getY()) {
                maxY = point.getY();
            }
        }

        // The result is built as x, y, width and height, each rounded to three decimal places.
        return new RectF((float) MathF.round(minX, 3), (float) MathF.round(minY, 3), (float) MathF.round(maxX - minX, 3), (float) MathF.round(maxY - minY, 3));
    }

    @Override
    ShapeData getShapeState() {
        return getConnectorData();
    }

    @Override
    DataHolder getShapeGeometry() {
        return getConnectorData();
    }

    /**
     * Mutable pair of flip flags. Each routing case returns one, and applyRoute copies it into its
     * local before building the frame. Equality compares both flags.
     */
    private static class ConnectorFlip extends ValueBase {
        boolean flipH;
        boolean flipV;

        public ConnectorFlip() {
        }

        public void copyTo(ConnectorFlip result) {
            result.flipH = flipH;
            result.flipV = flipV;
        }

        public ConnectorFlip copy() {
            ConnectorFlip result = new ConnectorFlip();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsFlags(ConnectorFlip other) {
            return other.flipH == flipH && other.flipV == flipV;
        }

        @Override
        public boolean equals(Object other) {
            if (ObjectEquals.areEqual(null, other)) {
                return false;
            }
            if (ObjectEquals.areEqual(this, other)) {
                return true;
            }
            if (!(other instanceof ConnectorFlip)) {
                return false;
            }
            return equalsFlags((ConnectorFlip) other);
        }

        /**
         * Both Clone and clone return a new copy.
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }

    /**
     * Holds the start point as left/top and the end point as right/bottom without ordering them,
     * so left may exceed right. getX, getY, getWidth and getHeight give the normalized box, while
     * comparing left with right or top with bottom tells the routing code which way the line runs.
     */
    private static class ConnectorBounds extends ValueBase {
        private float left;
        private float top;
        private float right;
        private float bottom;

        public ConnectorBounds() {
        }

        public final float getLeft() {
            return left;
        }

        public final float getTop() {
            return top;
        }

        public final float getRight() {
            return right;
        }

        public final float getBottom() {
            return bottom;
        }

        public final float getX() {
            return MathF.min(getLeft(), getRight());
        }

        public final float getY() {
            return MathF.min(getTop(), getBottom());
        }

        public final float getWidth() {
            return MathF.abs(getRight() - getLeft());
        }

        public final float getHeight() {
            return MathF.abs(getBottom() - getTop());
        }

        public final PointF2 getCenter() {
            return new PointF2(getX() + getWidth() / (float) (2), getY() + getHeight() / (float) (2));
        }

        public final PointF2 getTopLeft() {
            return new PointF2(left, top);
        }

        public final PointF2 getBottomRight() {
            return new PointF2(right, bottom);
        }

        /**
         * Zero sizes become 1, so the scale getters never divide by zero; a zero-width box gets
         * scale 100000.
         */
        public final float getSafeWidth() {
            return getWidth() == 0 ? 1 : getWidth();
        }

        public final float getSafeHeight() {
            return getHeight() == 0 ? 1 : getHeight();
        }

        /**
         * Multiplying a distance by this scale expresses it in 100000ths of the box size; for
         * example, 50 units across a 200-wide box gives 25000.
         */
        public final double getScaleX() {
            return 100000f / getSafeWidth();
        }

        public final double getScaleY() {
            return 100000f / getSafeHeight();
        }

        public ConnectorBounds(PointF2 start, PointF2 end) {
            left = start.getX();
            top = start.getY();
            right = end.getX();
            bottom = end.getY();
        }

        /**
         * Only the two endpoints are transformed, and they keep their start and end roles. The
         * normalized box of the result is therefore not the bounding box of the rotated rectangle.
         */
        public final ConnectorBounds transformBy(Matrix2 matrix) {
            PointF2[] points = new PointF2[]{
                    getTopLeft(),
                    getBottomRight()
            };

            matrix.transform(points);
            return new ConnectorBounds(points[0].copy(), points[1].copy());
        }

        public void copyTo(ConnectorBounds result) {
            result.left = left;
            result.top = top;
            result.right = right;
            result.bottom = bottom;
        }

        public ConnectorBounds copy() {
            ConnectorBounds result = new ConnectorBounds();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Compares all four coordinates as exact floats.
         */
        private boolean equalsBounds(ConnectorBounds other) {
            return other.left == left && other.top == top && other.right == right && other.bottom == bottom;
        }

        @Override
        public boolean equals(Object other) {
            if (ObjectEquals.areEqual(null, other)) {
                return false;
            }
            if (ObjectEquals.areEqual(this, other)) {
                return true;
            }
            if (!(other instanceof ConnectorBounds)) {
                return false;
            }
            return equalsBounds((ConnectorBounds) other);
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}
