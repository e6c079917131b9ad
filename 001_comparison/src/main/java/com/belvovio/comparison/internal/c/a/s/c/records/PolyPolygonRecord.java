/*
 * Extends PolyRecord with x and y offsets and an array of path segments. The constructor builds
 * the record from another PolyRecord and copies that record's paths across. Equality and hashing
 * cover the offsets and paths after the base-class result.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.bundled.lib.core.imaging.collections.ArrayComparer;
import com.belvovio.comparison.internal.system.array.ArrayBase;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class PolyPolygonRecord extends PolyRecord {
    private long xOffset;

    public final long getXOffset() { return xOffset; }

    public final void setXOffset(long value) { xOffset = value; }

    private long yOffset;

    public final long getYOffset() { return yOffset; }

    public final void setYOffset(long value) { yOffset = value; }

    private com.belvovio.comparison.internal.bundled.lib.core.imaging.paths.PathSegment[] paths;

    public PolyPolygonRecord(PolyRecord document) {
        super(document);
        // Runs after the base constructor, taking the source record's paths through getPaths and
        // passing them to setPaths.
        setPaths(document.getPaths());
    }

    /**
     * Offsets are compared as full longs, and paths through ArrayComparer.arrayEquals, once base
     * content matches.
     */
    protected final boolean contentEquals(PolyPolygonRecord other) {
        return super.contentEquals(other)
                && xOffset == other.xOffset
                && yOffset == other.yOffset
                && ArrayComparer.arrayEquals(paths, other.paths);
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
        return contentEquals((PolyPolygonRecord) obj);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        {
            // The long offsets are cast to int, keeping only their low 32 bits; the full values
            // still decide equality.
            hash = hash * 397 ^ (int) xOffset;
            hash = hash * 397 ^ (int) yOffset;
            hash = hash * 397 ^ (paths != null ? ArrayBase.wrap(paths).hashCode() : 0);
        }

        return hash;
    }

}
