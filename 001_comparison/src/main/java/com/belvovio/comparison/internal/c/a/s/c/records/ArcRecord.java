/*
 * Holds one arc drawing record on top of AbstractRecord: a brush, a flags word, start and sweep
 * angles, a count and a point array, each with a plain getter and setter. Equality and hashing
 * build on the base class. equals screens out null, the same reference and a different type id,
 * then contentEquals checks the base fields before these. hashCode folds the same fields into the
 * base hash in the same order. The setters store values as given, with no check that count matches
 * the length of points.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.bundled.lib.core.imaging.collections.ArrayComparer;
import com.belvovio.comparison.internal.bundled.lib.core.imaging.geometry.Point;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.FloatUtils.floatBits;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.FloatUtils.floatEquals;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.objectsEqual;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class ArcRecord extends AbstractRecord {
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

    private long count;

    public final long getCount() { return count; }

    public final void setCount(long value) { count = value; }

    private Point[] points;

    public final Point[] getPoints() { return points; }

    public final void setPoints(Point[] value) { points = value; }

    public ArcRecord(MetafileRecord document) {
        super(document);
    }

    /**
     * Compares base-class content first, then each field in declaration order, stopping at the
     * first mismatch. The brush goes through objectsEqual, the angles through floatEquals and the
     * points through ArrayComparer.arrayEquals rather than ==.
     */
    protected final boolean contentEquals(ArcRecord other) {
        return super.contentEquals(other)
                && objectsEqual(brush, other.brush)
                && flags == other.flags
                && floatEquals(startAngle, other.startAngle)
                && floatEquals(sweepAngle, other.sweepAngle)
                && count == other.count
                && ArrayComparer.arrayEquals(points, other.points);
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        // The type-id check runs before the cast in the return, so an object of any other type
        // returns false instead of reaching contentEquals.
        if (getTypeId(obj) != getTypeId(this)) {
            return false;
        }
        return contentEquals((ArcRecord) obj);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        {
            // Each step multiplies the running hash by 397 and then XORs in one field, since *
            // binds tighter than ^. For example, a hash of 1 with flags 5 becomes 397 ^ 5 = 392. A
            // null brush or null points contribute 0.
            hash = hash * 397 ^ (brush != null ? brush.hashCode() : 0);
            // The cast keeps only the low 32 bits of flags, so values that differ only above bit
            // 31 hash alike while equals still tells them apart.
            hash = hash * 397 ^ (int) flags;
            // Angles enter as the int from floatBits rather than through a truncating cast, so
            // fractional differences still change the hash.
            hash = hash * 397 ^ floatBits(startAngle);
            hash = hash * 397 ^ floatBits(sweepAngle);
            hash = hash * 397 ^ (int) count;
            hash = hash * 397 ^ (points != null ? ArrayBase.wrap(points).hashCode() : 0);
        }

        return hash;
    }

}
