/*
 * Holds an ellipse record on top of AbstractRecord with a brush, a flags word, start and sweep
 * angles and a single point, each behind a plain getter and setter. equals filters null, identity
 * and differing type ids, then contentEquals compares the base fields followed by these in
 * declaration order. hashCode folds the same fields into the base hash.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.bundled.lib.core.imaging.geometry.Point;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.FloatUtils.floatBits;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.FloatUtils.floatEquals;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.objectsEqual;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class EllipseRecord extends AbstractRecord {
    private com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush brush;

    public final com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush getBrush() { return brush; }

    public final void setBrush(com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush value) { brush = value; }

    private long flags;

    public final long getFlags() { return flags; }

    public final void setFlags(long value) { flags = value; }

    private float startAngle;

    public final float getStartAngle() { return startAngle; }

    public final void setStartAngle(float value) { startAngle = value; }

    private float sweepAngle;

    public final float getSweepAngle() { return sweepAngle; }

    public final void setSweepAngle(float value) { sweepAngle = value; }

    private Point point;

    public final Point getPoint() { return point; }

    public final void setPoint(Point value) { point = value; }

    public EllipseRecord(MetafileRecord document) {
        super(document);
    }

    /**
     * Floats go through floatEquals, and the brush and point through objectsEqual. The && chain
     * stops at the first mismatch, so no later field is read once one differs.
     */
    protected final boolean contentEquals(EllipseRecord other) {
        return super.contentEquals(other)
                && objectsEqual(brush, other.brush)
                && flags == other.flags
                && floatEquals(startAngle, other.startAngle)
                && floatEquals(sweepAngle, other.sweepAngle)
                && objectsEqual(point, other.point);
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        // A type-id mismatch returns false before the cast, so an object of another type never
        // reaches contentEquals.
        if (getTypeId(obj) != getTypeId(this)) {
            return false;
        }
        return contentEquals((EllipseRecord) obj);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        {
            // Each line computes (hash * 397) ^ field, because * binds tighter than ^. A null
            // brush or point adds 0.
            hash = hash * 397 ^ (brush != null ? brush.hashCode() : 0);
            // The long flags keeps only its low 32 bits after the cast. The angles on the next
            // lines enter as floatBits values rather than truncated ints.
            hash = hash * 397 ^ (int) flags;
            hash = hash * 397 ^ floatBits(startAngle);
            hash = hash * 397 ^ floatBits(sweepAngle);
            hash = hash * 397 ^ (point != null ? point.hashCode() : 0);
        }

        return hash;
    }

}
