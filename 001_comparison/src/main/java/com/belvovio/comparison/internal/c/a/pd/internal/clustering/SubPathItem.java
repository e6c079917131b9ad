/*
 * Wraps one content node as a clusterable item with an ordering index and a bounding rectangle.
 * The distance between two items is zero when their rectangles overlap or nest; otherwise it is
 * the shortest corner-to-corner distance. Ordering follows the index alone.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.clustering;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.c.a.pd.content.ContentNode;
import com.belvovio.comparison.internal.c.a.pd.internal.l15p.Clusterable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;

public class SubPathItem implements Clusterable<SubPathItem>, Comparable {
    private int index;
    private ContentNode element;
    /**
     * Every distance reads these bounds; they can differ from the element's drawable when a caller
     * passes transformed bounds.
     */
    private DoubleRectangle bounds;

    public final int getIndex() {
        return this.index;
    }

    public final ContentNode getElement() {
        return this.element;
    }

    public final DoubleRectangle getBounds() {
        return this.bounds;
    }

    public SubPathItem() {
    }

    public SubPathItem(DoubleRectangle bounds) {
        this.bounds = bounds;
    }

    public SubPathItem(int index, ContentNode element) {
        this.index = index;
        this.element = element;
        // Bounds are taken from the element's drawable as is, with no ancestor transform applied.
        this.bounds = this.getElement().getDrawable();
    }

    public SubPathItem(int index, ContentNode element, DoubleRectangle bounds) {
        this.index = index;
        this.element = element;
        this.bounds = bounds;
    }

    public SubPathItem(ContentNode element) {
        this(0, element);
    }

    /**
     * Reads nothing from this instance, so any instance, including an empty prototype, can measure
     * two others.
     */
    public final double distanceBetween(SubPathItem first, SubPathItem second) {
        return first.distanceTo(second);
    }

    @Override
    public String toString() {
        return Base64Converter.intToString(this.getIndex());
    }

    public final double distanceTo(SubPathItem other) {
        // Zero when either rectangle contains the other or when they intersect. Otherwise the
        // smallest distance between corners: unit squares at (0,0)-(1,1) and (4,0)-(5,1) give 3,
        // from corner (1,0) to corner (4,0).
        return !this.getBounds().containsRotated(other.getBounds(), 0.0D) && !other.getBounds().containsRotated(this.getBounds(), 0.0D) && !this.getBounds().intersects(other.getBounds()) ? this.minPointDistance(this.getBounds().getCorners(), other.getBounds().getCorners()) : 0.0D;
    }

    private double pointDistance(Point2 point1, Point2 point2) {
        return NumberRounder.sqrt(NumberRounder.pow(point2.getX() - point1.getX(), 2.0D) + NumberRounder.pow(point2.getY() - point1.getY(), 2.0D));
    }

    private double minPointDistance(Point2[] points1, Point2[] points2) {
        double minDistance = Double.MAX_VALUE;
        for (Point2 point1 : points1) {
            for (Point2 point2 : points2) {
                double distance = this.pointDistance(point1, point2);
                if (distance < minDistance) {
                    minDistance = distance;
                }
            }
        }

        return minDistance;
    }

    /**
     * The same reference compares as 0, and a null other ranks this item after it. Otherwise only
     * the indices are compared, so distinct items with equal indices also compare as 0.
     */
    public final int compareByIndex(SubPathItem other) {
        if (ReferenceComparer.isSame(this, other))
            return 0;
        if (ReferenceComparer.isSame(null, other))
            return 1;
        return Base64Converter.compare(getIndex(), other.getIndex());
    }

    @Override
    public int compareTo(Object obj) {
        // Passing anything other than a SubPathItem raises ClassCastException.
        return compareByIndex((SubPathItem) obj);
    }

}
