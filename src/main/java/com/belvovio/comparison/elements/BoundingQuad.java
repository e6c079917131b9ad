/*
 * Four-corner box used as a Bounds. It is built either from raw x, y, width and height or from
 * drawing operands scaled and shifted by factors that cellsFileInfo supplies. getWidth and
 * getHeight restore the corner layout in place when corners arrive swapped, so calling them can
 * change the stored points, getX/getY and hashCode. isAdjacent tests whether two boxes touch at a
 * corner on one side, and collectAdjacent uses it to pull a whole connected group out of a list.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Point2;
import com.belvovio.comparison.internal.pdf.dL;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.S;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BoundingQuad extends Bounds {

    /**
     * Corner layout: A is (left, top), B is (right, top), C is (right, bottom) and D is (left,
     * bottom). getWidth expects A.x ≤ B.x and getHeight expects A.y ≤ D.y.
     */
    private Point2 cornerA;
    private Point2 cornerB;
    private Point2 cornerD;
    private Point2 cornerC;

    private boolean flagA = false;
    private boolean flagB = false;

    /**
     * Arguments come in A, C, B, D order. The points are stored as given, so an in-place swap by
     * getWidth or getHeight also shows through any other holder of the same Point2 objects.
     */
    public BoundingQuad(Point2 cornerA, Point2 cornerC, Point2 cornerB, Point2 cornerD) {
        this(cornerA, cornerC, cornerB, cornerD, false);
    }

    public BoundingQuad(Point2 cornerA, Point2 cornerC, Point2 cornerB, Point2 cornerD, boolean flagA)
    {
        this.cornerA = cornerA;
        this.cornerC = cornerC;
        this.cornerB = cornerB;
        this.cornerD = cornerD;
        this.setFlagA(flagA);
    }

    /**
     * Edges come from x and x+width, and from y and y+height, ordered by the sign of width and
     * height before scaling. Example with x=10, width=-4, lmI()=2 and lsF()=5: left is 6*2+5=17
     * and right is 10*2+5=25.
     */
    public BoundingQuad(dL cellsFileInfo, S rectangle) {
        double left, right, top, bottom;
        if (rectangle.getWidth() > 0) {
            left = rectangle.getX() * cellsFileInfo.lmI() + cellsFileInfo.lsF();
            right = (rectangle.getX() + rectangle.getWidth()) * cellsFileInfo.lmI() + cellsFileInfo.lsF();
        }
        else {
            left = (rectangle.getX() + rectangle.getWidth()) * cellsFileInfo.lmI() + cellsFileInfo.lsF();
            right = rectangle.getX() * cellsFileInfo.lmI() + cellsFileInfo.lsF();
        }

        if (rectangle.getHeight() > 0) {
            top = rectangle.getY() * cellsFileInfo.lsE() + cellsFileInfo.lsG();
            bottom = (rectangle.getY()+rectangle.getHeight()) * cellsFileInfo.lsE() + cellsFileInfo.lsG();
        } else {
            top = (rectangle.getY() + rectangle.getHeight()) * cellsFileInfo.lsE() + cellsFileInfo.lsG();
            bottom = rectangle.getY() * cellsFileInfo.lsE() + cellsFileInfo.lsG();
        }
        cornerA = new PositionPoint(left, top);
        cornerC = new PositionPoint(right, bottom);
        cornerB = new PositionPoint(right, top);
        cornerD = new PositionPoint(left, bottom);
    }

    /**
     * The x pair is ordered by raw operand value. For y, when moveTo.y ≤ lineTo.y, the sign of
     * lsE() picks the branch: with moveTo.y=3, lineTo.y=7, lsE()=-1 and lsG()=100, top is
     * 7*-1+100=93 and bottom is 97.
     */
    public BoundingQuad(dL cellsFileInfo, MoveToOperator moveTo, LineToOperator lineTo) {
        double left, right, top, bottom;
        if (moveTo.getX() > lineTo.getX()) {
            left = lineTo.getX() * cellsFileInfo.lmI() + cellsFileInfo.lsF();
            right = moveTo.getX() * cellsFileInfo.lmI() + cellsFileInfo.lsF();
        }
        else {
            left = moveTo.getX() * cellsFileInfo.lmI() + cellsFileInfo.lsF();
            right = lineTo.getX() * cellsFileInfo.lmI() + cellsFileInfo.lsF();
        }

        if (moveTo.getY() > lineTo.getY()) {
            top = lineTo.getY() * cellsFileInfo.lsE() + cellsFileInfo.lsG();
            bottom = moveTo.getY() * cellsFileInfo.lsE() + cellsFileInfo.lsG();
        }
        else if (cellsFileInfo.lsE() > 0){
            top = moveTo.getY() * cellsFileInfo.lsE() + cellsFileInfo.lsG();
            bottom = lineTo.getY() * cellsFileInfo.lsE() + cellsFileInfo.lsG();
        }
        else {
            top = lineTo.getY() * cellsFileInfo.lsE() + cellsFileInfo.lsG();
            bottom = moveTo.getY() * cellsFileInfo.lsE() + cellsFileInfo.lsG();
        }

        cornerA = new PositionPoint(left, top);
        cornerC = new PositionPoint(right, bottom);
        cornerB = new PositionPoint(right, top);
        cornerD = new PositionPoint(left, bottom);
    }

    /**
     * No reordering happens here, so a negative width or height leaves the corners swapped until
     * getWidth or getHeight exchanges them.
     */
    public BoundingQuad(double x, double y, double width, double height)
    {
        cornerA = new PositionPoint(x, y);
        cornerD = new PositionPoint(x, y + height);
        cornerB = new PositionPoint(x + width, y);
        cornerC = new PositionPoint(x + width, y + height);
    }

    @Override
    public boolean getFlagA() {
        return flagA;
    }
    public void setFlagA(boolean value) {
        flagA = value;
    }

    @Override
    public boolean getFlagB() {
        return flagB;
    }
    @Override
    public void setFlagB(boolean value) {
        flagB = value;
    }

    @Override
    public Point2 getCornerA() {
        return cornerA;
    }

    @Override
    public Point2 getCornerD() {
        return cornerD;
    }

    @Override
    public Point2 getCornerC() {
        return cornerC;
    }

    @Override
    public Point2 getCornerB() {
        return cornerB;
    }

    /**
     * Removes from the caller's list, which must be mutable, every box linked to this one through
     * chains of isAdjacent. The second loop rereads the size, so boxes appended by recursive calls
     * are also visited, and each box leaves the input once.
     */
    @Override
    public List<Bounds> collectAdjacent(List<Bounds> collection) {
        List<Bounds> adjacentCollection = new ArrayList<>();
        for (int i = 0; i < collection.size(); ) {
            if (isAdjacent(collection.get(i))) {
                adjacentCollection.add(collection.get(i));
                collection.remove(i);
            } else {
                ++i;
            }
        }
        for (int i = 0; i < adjacentCollection.size(); ++i) {
            adjacentCollection.addAll(adjacentCollection.get(i).collectAdjacent(collection));
        }
        return adjacentCollection;
    }

    /**
     * Each argument tests one side through two corner matches: first a box on the left (its B at
     * our A or its C at our D), then below, right and above. Matching uses Point2.equals.
     */
    public boolean isAdjacent(Bounds segment) {
        return BoolUtils.anyTrue(
                getCornerA().equals(segment.getCornerB()) || getCornerD().equals(segment.getCornerC()),
                getCornerD().equals(segment.getCornerA()) || getCornerC().equals(segment.getCornerB()),
                getCornerC().equals(segment.getCornerD()) || getCornerB().equals(segment.getCornerA()),
                getCornerA().equals(segment.getCornerD()) || getCornerB().equals(segment.getCornerC())
        );
    }

    /**
     * Any Bounds is accepted, and only the four corners are compared; the flags are ignored, just
     * as in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Bounds)) {
            return false;
        }

        Bounds bounds = (Bounds) obj;
        return getCornerD().equals(bounds.getCornerD()) && getCornerA().equals(bounds.getCornerA())
                && getCornerB().equals(bounds.getCornerB()) && getCornerC().equals(bounds.getCornerC());
    }

    /**
     * With A.x=50 and B.x=20 the difference is -30, so A.x becomes 20 and B.x becomes 50, C and D
     * exchange their x values, and 30 is returned.
     */
    @Override
    public double getWidth() {
        Point2 cornerB = this.getCornerB();
        Point2 cornerA = this.getCornerA();

        double x1 = cornerB.getX();
        double x2 = cornerA.getX();

        double difference = x1 - x2;

        // Left and right corners are swapped; exchange them so the width is positive.
        if (difference < 0) {
            double temp = x2;

            cornerA.setX(x1);
            cornerB.setX(temp);
            temp = this.getCornerC().getX();
            this.getCornerC().setX(this.getCornerD().getX());
            this.getCornerD().setX(temp);

            difference = cornerB.getX() - cornerA.getX();
        }

        return difference;
    }

    /**
     * When D.y is less than A.y, A/D and B/C exchange their y values, and D.y minus A.y is
     * returned.
     */
    @Override
    public double getHeight() {
        Point2 cornerD = this.getCornerD();
        Point2 cornerA = this.getCornerA();
        Point2 cornerC = this.getCornerC();
        Point2 cornerB = this.getCornerB();

        double y1 = cornerD.getY();
        double y2 = cornerA.getY();

        double difference = y1 - y2;

        // Top and bottom corners are swapped; exchange them so the height is positive.
        if (difference < 0) {
            double temp = y2;

            cornerA.setY(y1);
            cornerD.setY(temp);

            temp = cornerB.getY();

            cornerB.setY(cornerC.getY());
            cornerC.setY(temp);

            difference = cornerD.getY() - cornerA.getY();
        }

        return difference;
    }

    /**
     * Reads cornerA as stored, so on a swapped box this is the smallest x only after getWidth has
     * run.
     */
    @Override
    public double getX() {
        return this.getCornerA().getX();
    }

    @Override
    public double getY() {
        return this.getCornerA().getY();
    }

    @Override
    public boolean covers(Bounds segment) {
        return this.getCornerA().isUpLeftOf(segment.getCornerA()) &&
                segment.getCornerC().isUpLeftOf(this.getCornerC()) &&
                segment.getCornerD().isUpRightOf(this.getCornerD()) &&
                this.getCornerB().isUpRightOf(segment.getCornerC());
    }

    @Override
    public int hashCode() {
        return Objects.hash(cornerA, cornerB, cornerD, cornerC);
    }
}
