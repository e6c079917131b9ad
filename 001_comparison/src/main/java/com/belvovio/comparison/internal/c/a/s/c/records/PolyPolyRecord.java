/*
 * Holds a brush, a flags word and an array of Polygon objects on top of AbstractRecord. Each
 * setter stores the value as given, so the array is held by reference. equals passes null,
 * identity and type-id checks before contentEquals compares the base content and these three
 * fields. hashCode folds them into the base hash in the same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.bundled.lib.core.imaging.collections.ArrayComparer;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.objectsEqual;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class PolyPolyRecord extends AbstractRecord {
    private com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush brush;

    public final com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush getBrush() { return brush; }

    public final void setBrush(com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Brush value) { brush = value; }

    private long flags;

    public final long getFlags() { return flags; }

    public final void setFlags(long value) { flags = value; }

    private com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Polygon[] polygons;

    public final com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Polygon[] getPolygons() { return polygons; }

    public final void setPolygons(com.belvovio.comparison.internal.bundled.lib.core.imaging.objects.Polygon[] value) { polygons = value; }

    public PolyPolyRecord(MetafileRecord document) {
        super(document);
    }

    /**
     * Polygons are compared through ArrayComparer.arrayEquals rather than by reference, after the
     * base content, brush and flags have matched.
     */
    protected final boolean contentEquals(PolyPolyRecord other) {
        return super.contentEquals(other)
                && objectsEqual(brush, other.brush)
                && flags == other.flags
                && ArrayComparer.arrayEquals(polygons, other.polygons);
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        if (getTypeId(obj) != getTypeId(this)) {
            return false;
        }
        return contentEquals((PolyPolyRecord) obj);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        {
            hash = hash * 397 ^ (brush != null ? brush.hashCode() : 0);
            // The int cast drops any flag bits above bit 31 from the hash; equals still compares
            // the full long.
            hash = hash * 397 ^ (int) flags;
            // A null polygons array adds 0. Otherwise the array is wrapped with ArrayBase.wrap and
            // that wrapper's hashCode is used.
            hash = hash * 397 ^ (polygons != null ? ArrayBase.wrap(polygons).hashCode() : 0);
        }

        return hash;
    }

}
