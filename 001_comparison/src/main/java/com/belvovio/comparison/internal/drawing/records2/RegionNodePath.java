package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * A structure of a region node path
 *
 */
public class RegionNodePath extends ObjectDataBase {
    /**
     * A path object
     */
    private PathRecord regionPath;

    /**
     * A RegionNodePath, Length (4 bytes): A signed integer that specifies the number of bytes in the RegionNodePathData field.
     */
    private int pathLength;


    public final PathRecord getRegionPath() {
        return regionPath;
    }

    public final void setRegionPath(PathRecord value) {
        regionPath = value;
    }

    public final int getPathLength() {
        return pathLength;
    }

    public final void setPathLength(int value) {
        pathLength = value;
    }

    protected final boolean contentEquals(RegionNodePath other) {
        // The path is compared by value through objectEquals, and the stored length must also
        // match.
        return ShapeTypeUtils.objectEquals(regionPath, other.regionPath) && pathLength == other.pathLength;
    }

    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals((RegionNodePath) null, obj)) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }

        return this.contentEquals((RegionNodePath) obj);
    }

    @Override
    public int hashCode() {
        return (((regionPath != null ? regionPath.hashCode() : 0) * 397) ^ pathLength);
    }


    @Override
    public int getSize() {
        // regionPath must be non-null here. The stored pathLength is not used; the path's own size
        // is. PathRecord.getSize also reassigns its padding array.
        return 4 // Region Node Path Length
                + regionPath.getSize(); // Region Node Path Data
    }

    @Override
    public String toString() {
        return StringUtil.format("RegionNodePathLength: {0}, RegionNodePath: [{1}]", pathLength, regionPath);
    }
}
