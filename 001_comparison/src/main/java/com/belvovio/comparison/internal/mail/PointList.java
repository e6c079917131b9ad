package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.core.ObjectUtils;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;

/**
 * Represents a list of points.
 */
public class PointList extends SynchronizedList<IntPoint> {

    /**
     * Initializes a new instance of the class.
     */
    PointList() {

    }

    private PointList orEmpty(final PointList pointList) {
        return (pointList == null) ? new PointList() : pointList;
    }

    /**
     * Initializes a new instance of the class.
     * 
     * @param source The existing PointList to use as values for the new PointList. 
     */
    PointList(PointList source) {
        for (IntPoint i : orEmpty(source)) {
            getInnerList().addItem(i);
        }
    }

    /**
     * Adds a point to the list.
     * 
     * @param point The point.
     * 
     * @return The index of the added point.
     */
    public final int addPoint(IntPoint point) {
        this.getInnerList().addItem(point);

        return this.getInnerList().indexOfItem(point);
    }

    /**
     * Determines whether the list contains a point with the same secondary coordinate
     * whose primary coordinate is zero or matches the given one at the given scale.
     * 
     * @param point The specified point to find.
     * @param scaleFactor The scale factor.
     * 
     * @return {@code true} if the point is found; otherwise, {@code false}.
     */
    final boolean containsPointAt(IntPoint point, int scaleFactor) {
        for (int i = 0; i < this.size(); i++) {
            IntPoint currentPoint = this.getInnerList().get_Item(i);
            if (currentPoint.getSecondary() == point.getSecondary()) {
                if (currentPoint.isPrimaryZero()
                    || (ScaleMath.scale(currentPoint.getPrimary(), scaleFactor)
                        == ScaleMath.scale(point.getPrimary(), scaleFactor))) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean equalsIgnoringOrder(PointList other) {
        if (ObjectUtils.referenceEquals(null, other)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }

        if (this.size() != other.size()) {
            return false;
        }

        PointList copy = new PointList(other);

        for (int i = 0; i < this.size(); ++i) {
            boolean isFindEqualItem = false;
            for (int j = 0; j < copy.size(); ++j) {
                if (this.get_Item(i).matchesPoint(copy.get_Item(j))) {
                    isFindEqualItem = true;
                    copy.removeAt(j);
                    break;
                }
            }

            if (!isFindEqualItem) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectUtils.getType(obj) != BitMask.typeOf(PointList.class)) {
            return false;
        }

        return equalsIgnoringOrder((PointList)obj);
    }

    @Override
    public int hashCode() {
        return 0;
    }

}
