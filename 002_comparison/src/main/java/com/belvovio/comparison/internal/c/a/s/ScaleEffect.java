/*
 * Describes a scale animation behavior through three points, from, to and by, each starting with
 * NaN coordinates, plus a zoomContent byte that starts at -1. The get methods return the effect's
 * own mutable points, while the fill methods copy a point into a target the caller supplies.
 */
package com.belvovio.comparison.internal.c.a.s;

public class ScaleEffect extends Behavior implements IScaleEffect {
    com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 from;
    com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 to;
    com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 by;
    byte zoomContent;

    public ScaleEffect() {
        from = new com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2(Float.NaN, Float.NaN);
        to = new com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2(Float.NaN, Float.NaN);
        by = new com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2(Float.NaN, Float.NaN);
        zoomContent = -1;
    }

    @Override
    public final byte getZoomContent() {
        return zoomContent;
    }

    @Override
    public final void setZoomContent(byte value) {
        // Stores any byte without a check, including the -1 default.
        zoomContent = value;
    }

    /**
     * The returned PointF2 is the effect's own field, so changing it changes the effect.
     */
    com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 getFrom() {
        return from;
    }

    /**
     * Copies the values into the caller's object, so no reference to the internal point escapes.
     */
    void fillFrom(com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 target) {
        target.copyFrom(from);
    }

    com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 getTo() {
        return to;
    }

    void fillTo(com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 target) {
        target.copyFrom(to);
    }

    com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 getBy() {
        return by;
    }

    void fillBy(com.belvovio.comparison.internal.c.a.s.internal.primitives.PointF2 target) {
        target.copyFrom(by);
    }
}
