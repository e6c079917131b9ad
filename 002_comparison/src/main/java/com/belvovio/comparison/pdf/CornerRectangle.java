/*
 * An axis-aligned rectangle held as four corner points, so regions can be compared by matching
 * corners instead of by area. The corners come either straight from callers or from a rectangle
 * operator whose edges are sorted and rounded. getWidth, getHeight, getX and getY are all derived
 * from the corner getters, so changing which field a getter returns changes every measurement and
 * every matching test. splitBy groups rectangles by chaining overlaps2 through a shared list,
 * which it changes.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.core.lib.ms.runtime.Operators;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation;
import com.belvovio.comparison.pdf.contracts.ComparisonRectangleBase;
import com.belvovio.comparison.pdf.contracts.IPoint;

public class CornerRectangle extends ComparisonRectangleBase {

    /**
     * When built from a RectangleOperator, topLeft holds (min x, min y), bottomRight holds (max x,
     * max y), topRight holds (max x, min y) and bottomLeft holds (min x, max y).
     */
    private IPoint topLeft;
    private IPoint topRight;
    private IPoint bottomLeft;
    private IPoint bottomRight;

    /**
     * The getters map fields to corners exactly as written here, so getLowerLeft yields topLeft
     * and getUpperLeft yields bottomLeft; the measurement and matching methods below depend on
     * these pairings.
     */
    @Override
    public IPoint getLowerLeft() {
        return topLeft;
    }

    @Override
    public IPoint getUpperLeft() {
        return bottomLeft;
    }


    @Override
    public IPoint getLowerRight() {
        return bottomRight;
    }

    @Override
    public IPoint getUpperRight() {
        return topRight;
    }

    /**
     * Moves every rectangle in list that overlaps2 this one into result and removes it from the
     * caller's list. Each collected rectangle then pulls in its own overlapping ones from what
     * remains, so the result holds every rectangle reachable through a chain of overlaps.
     */
    @Override
    public GenericList<ComparisonRectangleBase> splitBy(GenericList<ComparisonRectangleBase> list) {
        GenericList<ComparisonRectangleBase> result = new GenericList<>();
        for (int i = 0; i < list.size(); i++) {
            if (overlaps2(list.get_Item(i))) {
                result.addItem(list.get_Item(i));
                list.removeAt(i);
                // Removing an item shifts later items down one place, so the index steps back to
                // test the element that moved into slot i.
                i--;
            }
        }

        // result.size() is read again on each pass, so rectangles added here are visited too. Each
        // one leaves list when it is collected, so list shrinks and the walk ends. Example: if A
        // overlaps this and B overlaps only A, the first loop yields [A], and A.splitBy then adds
        // B.
        for (int i = 0; i < result.size(); i++) {
            result.addRange(((ComparisonRectangleBase) result.get_Item(i)).splitBy(list));
        }

        return result;
    }

    /**
     * True when any of four corner pairings holds. Each pairing tests two of this rectangle's
     * corners against two of the other rectangle's corners through IPoint.containsPoint.
     */
    public boolean overlaps2(ComparisonRectangleBase other) {
        if ((this.getLowerLeft().containsPoint(other.getUpperRight())
                &&
                this.getUpperLeft().containsPoint(other.getLowerRight()))
                ||
                (this.getUpperLeft().containsPoint(other.getLowerLeft())
                        &&
                        this.getLowerRight().containsPoint(other.getUpperRight()))
                ||
                (this.getLowerRight().containsPoint(other.getUpperLeft())
                        &&
                        this.getUpperRight().containsPoint(other.getLowerLeft()))
                ||
                (this.getLowerLeft().containsPoint(other.getUpperLeft())
                        &&
                        this.getUpperRight().containsPoint(other.getLowerRight()))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean containsPoint(ComparisonRectangleBase other) {
        if (this.getUpperLeft().containsPoint(other.getUpperLeft())
                &&
                this.getLowerLeft().containsPoint(other.getLowerLeft())
                &&
                this.getUpperRight().containsPoint(other.getUpperRight())
                &&
                this.getLowerRight().containsPoint(other.getLowerRight())
                ) return true;

        return false;
    }

    @Override
    public int getWidth() {
        // The x distance from the lower-left getter to the upper-right getter; for an
        // operator-built rectangle this is max x minus min x.
        return getUpperRight().getX() - getLowerLeft().getX();
    }

    @Override
    public int getHeight() {
        // The upper-left y minus the lower-left y, which for an operator-built rectangle is max y
        // minus min y.
        return getUpperLeft().getY() - getLowerLeft().getY();
    }

    @Override
    public int getX() {
        // The origin is the lower-left getter, which holds the smallest x and y for an
        // operator-built rectangle.
        return getLowerLeft().getX();
    }

    @Override
    public int getY() {
        return getLowerLeft().getY();
    }


    /**
     * Stores the corners exactly as passed; the parameter order is top-left, bottom-right,
     * top-right, bottom-left, and PdfTable.getBounds follows it.
     */
    public CornerRectangle(IPoint topLeftCorner, IPoint bottomRightCorner, IPoint topRightCorner, IPoint bottomLeftCorner) {
        topLeft = topLeftCorner;
        bottomRight = bottomRightCorner;
        topRight = topRightCorner;
        bottomLeft = bottomLeftCorner;
    }

    public CornerRectangle(AppearanceOperation.RectangleOperator rec) {

        double x1;
        double x2;
        // Sorts the edges so that x1 <= x2 and y1 <= y2 whatever the sign of width and height. For
        // example, x 10 with width -4 gives x1 6 and x2 10, and a width of zero gives x1 = x2 = x.
        if (rec.getWidth() > 0) {
            x1 = rec.getX();
            x2 = rec.getX() + rec.getWidth();
        } else {
            x1 = rec.getX() + rec.getWidth();
            x2 = rec.getX();
        }

        double y1;
        double y2;
        if (rec.getHeight() > 0) {
            y1 = rec.getY();
            y2 = rec.getY() + rec.getHeight();
        } else {
            y1 = rec.getY() + rec.getHeight();
            y2 = rec.getY();
        }

        // Every coordinate passes through Operators.round with 14 as the digits argument before it
        // is stored, so corners that share an edge get identical rounded values.
        topLeft = new CoordinatePoint(Operators.round(x1, 14), Operators.round(y1, 14));
        bottomRight = new CoordinatePoint(Operators.round(x2, 14), Operators.round(y2, 14));
        topRight = new CoordinatePoint(Operators.round(x2, 14), Operators.round(y1, 14));
        bottomLeft = new CoordinatePoint(Operators.round(x1, 14), Operators.round(y2, 14));
    }

    @Override
    public boolean overlaps(ComparisonRectangleBase other) {

        // True only when both rectangles share their lower-left and lower-right corners under
        // isEqualTo and both isBefore tests on the remaining corners hold.
        boolean condition1 = this.getLowerLeft().isEqualTo(other.getLowerLeft()) &&
                other.getLowerRight().isEqualTo(this.getLowerRight()) &&
                other.getUpperLeft().isBefore(this.getUpperLeft()) &&
                this.getUpperRight().isBefore(other.getLowerRight());
        ;
        if (condition1) return true;
        return false;
    }

    @Override
    public boolean touches(ComparisonRectangleBase other) {
        // The mirror of overlaps: the same corners are tested with this and other exchanged, so
        // a.touches(b) tests exactly what b.overlaps(a) tests.
        boolean condition1 = other.getLowerLeft().isEqualTo(this.getLowerLeft()) &&
                this.getLowerRight().isEqualTo(other.getLowerRight()) &&
                this.getUpperLeft().isBefore(other.getUpperLeft()) &&
                other.getUpperRight().isBefore(this.getLowerRight());
        ;
        if (condition1)
            return true;
        return false;
    }
}
