/*
 * Holds a path as point and point-type arrays plus flags, and converts it to an engine
 * GraphicsPath. toPath builds byte type codes and PointF coordinates from the two arrays and
 * applies a fill mode from the flags. getSize computes the encoded byte length from the element
 * kinds and, as a side effect, replaces alignmentPadding whenever that length is not a multiple of
 * four. Because equals, hashCode and toString read alignmentPadding, their results can change
 * after getSize runs.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.arrays.ContentSource;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.bits.BitUtils;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.enums.PathPointFlags;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.graphics.PointF;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.paths.GraphicsPath;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.IntHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * This table specifies a series of lines and curves.
 *
 */
public final class PathRecord extends MetafileObject {
    /**
     *  A signed integer that specifies the number of elements in the PathPoints and PathPointTypes arrays.
     */
    private long pathPointCount;

    /**
     * A 16-bit integer that specifies information about the vertices of the path.
     */
    private short pathPointFlags;

    /**
     * An array of points that specifies the coordinates of the path points. The number of elements in the array is specified in PathPointCount.
     */
    private CoordinateBase[] pathPoints;

    /**
     * An array of PATHPOINTTYPE enumeration bytes that specifies the types of points in the array of PathPoints. The number of elements in the array is specified in PathPointCount
     */
    private CoordinateBase[] pathPointTypes;

    /**
     * A padding field that keeps the record aligned to four bytes.
     */
    private byte[] alignmentPadding;

    /**
     * This value is not defined and MUST be ignored.
     */
    private short reserved;

    public final long getPathPointCount() {
        return pathPointCount;
    }

    public final void setPathPointCount(long value) {
        pathPointCount = value;
    }

    public final short getPathPointFlags() {
        return pathPointFlags;
    }

    public final void setPathPointFlags(short value) {
        pathPointFlags = value;
    }

    public final CoordinateBase[] getPathPoints() {
        return pathPoints;
    }

    public final void setPathPoints(CoordinateBase[] value) {
        pathPoints = value;
    }

    public final short getReserved() {
        return reserved;
    }

    public final void setReserved(short value) {
        reserved = value;
    }

    public final CoordinateBase[] getPathPointTypes() {
        return pathPointTypes;
    }

    public final void setPathPointTypes(CoordinateBase[] value) {
        pathPointTypes = value;
    }

    public final byte[] getAlignmentPadding() {
        return alignmentPadding;
    }

    public final void setAlignmentPadding(byte[] value) {
        alignmentPadding = value;
    }

    @Override
    public String toString() {
        TextBuffer pathPointsString = new TextBuffer();
        // Both arrays are null-checked here, so an unpopulated record still prints; each element
        // is formatted through its own toString.
        if (this.getPathPoints() != null) {
            for (CoordinateBase val : this.getPathPoints()) {
                pathPointsString.appendFormat("{0},", val);
            }
        }
        TextBuffer pathPointTypesString = new TextBuffer();
        if (this.pathPointTypes != null) {
            for (CoordinateBase val : this.getPathPointTypes()) {
                pathPointTypesString.appendFormat("{0},", val.toString());
            }
        }

        return StringUtil.format(
                "{0}, PathPointCount: {1}, PathPointFlags: {2}, PathPoints: [{3}], PathPointTypes: [{4}], AlignmentPadding: {5}, Reserved: {6}",
                super.toString(),
                pathPointCount,
                EnumNameUtils.getName(PathPointFlags.class, pathPointFlags),
                pathPointsString,
                pathPointTypesString,
                alignmentPadding,
                reserved);
    }

    private boolean contentMatches(PathRecord other) {
        // Starts with the MetafileObject base comparison, then compares scalars and the arrays
        // element by element; alignmentPadding takes part, so records differing only in padding
        // are unequal.
        return super.baseEquals(other) &&
                this.pathPointCount == other.pathPointCount &&
                this.pathPointFlags == other.pathPointFlags &&
                ContentSource.elementsEqual(this.pathPoints, other.pathPoints) &&
                ContentSource.elementsEqual(this.pathPointTypes, other.pathPointTypes) &&
                ContentSource.bytesEqual(this.alignmentPadding, other.alignmentPadding) &&
                this.reserved == other.reserved;
    }

    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals((PathRecord) null, obj)) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        return TypeChecks.isInstanceOf(obj, PathRecord.class) && contentMatches((PathRecord) obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Count and flags are narrowed to int, so only the low 32 bits of the count reach the
        // hash; null arrays contribute 0.
        result = (result * 397) ^ (int) this.pathPointCount;
        result = (result * 397) ^ (int) this.pathPointFlags;
        result = (result * 397) ^ ((this.pathPoints != null) ? ArrayBase.wrap(this.pathPoints).hashCode() : 0);
        result = (result * 397) ^ ((this.pathPointTypes != null) ? ArrayBase.wrap(this.pathPointTypes).hashCode() : 0);
        result = (result * 397) ^ ((this.alignmentPadding != null) ? ArrayBase.wrap(this.alignmentPadding).hashCode() : 0);
        result = (result * 397) ^ IntHelper.getHashCode(this.reserved);
        return result;
    }

    public final GraphicsPath toPath() {
        // Expects both arrays to be non-null; their lengths are taken independently, so types and
        // points are not checked to be the same length here.
        byte[] types = new byte[getPathPointTypes().length];
        PointF[] points = (PointF[]) ArrayBase.unwrap(ArrayBase.createArray(TypeChecks.typeOf(PointF.class), getPathPoints().length));
        for (int i = 0; i < getPathPointTypes().length; i++) {
            // Each type entry is cast to PathPointType, so this conversion handles only the
            // one-byte type form; a PathPointTypeRle entry raises ClassCastException.
            types[i] = (byte) ((PathPointType) getPathPointTypes()[i]).getValue();
        }
        for (int i = 0; i < getPathPoints().length; i++) {
            CoordinateBase coordinate = getPathPoints()[i];
            coordinate.getPoint().copyTo(points[i]);
        }
        GraphicsPath resultPath = new GraphicsPath(points, types);
        // bit 13 of the path point flags selects the fill mode
        resultPath.setFillMode(BitUtils.isBitSet(getPathPointFlags(), 13) ? 1 : 0);
        return resultPath;
    }

    @Override
    public int getSize() {
        // Starts from 12 fixed bytes before any point or type data is added.
        int length = 12;
        // pathPointCount is read as unsigned 32 bits, and when it is positive pathPoints must be
        // non-null. The first element decides the encoding for the whole array: a ShortPoint means
        // 4 bytes per point, anything else 8.
        if ((pathPointCount & 0xffffffffL) > 0L && pathPoints.length > 0) {
            if (TypeChecks.isInstanceOf(pathPoints[0], ShortPoint.class)) //coordinates are compressed
            {
                length += 4 * pathPoints.length;
            } else {
                length += 8 * pathPoints.length;
            }
        }
        //pathPointTypes can be omitted
        if (pathPointTypes != null && pathPointTypes.length > 0) {
            // The first type entry likewise picks the width: 1 byte per PathPointType, 2 per
            // PathPointTypeRle, and any other kind adds nothing.
            if (TypeChecks.isInstanceOf(pathPointTypes[0], PathPointType.class)) {
                length += pathPointTypes.length;
            } else if (TypeChecks.isInstanceOf(pathPointTypes[0], PathPointTypeRle.class)) {
                length += 2 * pathPointTypes.length;
            }
        }
        // Rounds up to a multiple of four; e.g. 3 ShortPoints with 3 one-byte types give 12 + 12 +
        // 3 = 27, so a 1-byte padding array is stored and 28 is returned. When the length is
        // already aligned, the existing alignmentPadding is left as it was.
        if (length % 4 != 0) {
            alignmentPadding = new byte[4 - (length % 4)];
            if (alignmentPadding != null) {
                length += alignmentPadding.length; //AlignmentPadding
            }
        }
        return length;
    }
}
