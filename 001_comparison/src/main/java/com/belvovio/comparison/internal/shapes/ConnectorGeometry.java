/*
 * Stores a connector's geometry for ConnectorInfo: four control points, a kind, an index, an angle
 * and a list of path segments. Each point starts with NaN coordinates until it is set. The get
 * methods hand out the stored PointF itself, so changes made through them alter this object. The
 * copy methods instead fill a point that the caller supplies from the stored one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.common.office.shapes.util.drawing.PointF;

public class ConnectorGeometry extends SlideElement implements ConnectorInfo {
    PointF startControl = new PointF(Float.NaN, Float.NaN);
    PointF endControl = new PointF(Float.NaN, Float.NaN);
    PointF anchor = new PointF(Float.NaN, Float.NaN);

    PointF handle = new PointF(Float.NaN, Float.NaN);

    int kind;
    SegmentList segments;
    int index3;
    float angle;

    PointF getStartControl() {
        return this.startControl;
    }

    void copyStartControlTo(PointF target) {
        target.copyFrom(this.startControl);
    }

    PointF getEndControl() {
        return this.endControl;
    }

    void copyEndControlTo(PointF target) {
        target.copyFrom(this.endControl);
    }

    PointF getAnchor() {
        return this.anchor;
    }

    void copyAnchorTo(PointF target) {
        target.copyFrom(this.anchor);
    }

    PointF getHandle() {
        return this.handle;
    }

    void copyHandleTo(PointF target) {
        target.copyFrom(this.handle);
    }

    @Override
    public final int getKind() {
        return this.kind;
    }

    @Override
    public final void setKind(int value) {
        this.kind = value;
    }

    @Override
    public final SegmentCollection getSegments() {
        return this.segments;
    }

    @Override
    public final void setSegments(SegmentCollection value) {
        // Only a SegmentList or null is accepted; any other SegmentCollection makes the cast throw
        // ClassCastException.
        this.segments = ((SegmentList) value);
    }

    @Override
    public final int getIndex3() {
        return this.index3;
    }

    @Override
    public final void setIndex3(int value) {
        this.index3 = value;
    }

    @Override
    public final float getAngle() {
        return this.angle;
    }

    @Override
    public final void setAngle(float value) {
        this.angle = value;
    }
}
