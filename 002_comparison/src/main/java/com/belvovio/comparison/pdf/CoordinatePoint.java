/*
 * Represents an integer point that compares itself with other points using a tolerance of 4 units.
 * When two points fall inside that tolerance, the comparison methods move the point with the
 * smaller Y up to the larger Y, so a call can change this point or the argument. isEqualTo and
 * isBefore fall back to ordering by both coordinates. findNear passes this point and another to
 * each line segment's intersects method and stops at the first match.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.lib.engine.ms.system.Disposable;
import com.belvovio.comparison.internal.lib.engine.ms.system.MathUtil;
import com.belvovio.comparison.internal.lib.engine.ms.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.lib.engine.ms.runtime.TypeUtil;
import com.belvovio.comparison.pdf.contracts.ILineSegment;
import com.belvovio.comparison.pdf.contracts.IPoint;

import java.util.Iterator;

public class CoordinatePoint implements IPoint {

    private int x;

    @Override
    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    private int y;

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void setY(int Value) {
        y = Value;
    }

    public CoordinatePoint(int x, int y) {
        this.setX(x);
        this.setY(y);
    }

    @Override
    public boolean isEqualTo(IPoint p) {
        // Both axes must differ by less than 4: for (10, 20) and (13, 23) both Y values become 23
        // and the result is true, while a difference of exactly 4 fails.
        if (MathUtil.abs(this.getX() - p.getX()) < 4 && MathUtil.abs(this.getY() - p.getY()) < 4) {
            if (this.getY() > p.getY()) {
                p.setY(this.getY());
            } else {
                this.setY(p.getY());
            }
            return true;
        }
        // Outside the tolerance this is true when this point has X and Y no greater than the
        // other's, e.g. (5, 5) against (10, 50).
        if ((this.getX() <= p.getX() && this.getY() <= p.getY()))
            return true;
        else
            return false;
    }

    @Override
    public boolean isBefore(IPoint p) {
        if (MathUtil.abs(this.getX() - p.getX()) < 4 && MathUtil.abs(this.getY() - p.getY()) < 4) {
            if (this.getY() > p.getY()) {
                p.setY(this.getY());
            } else {
                this.setY(p.getY());
            }
            return true;
        }
        // Unlike isEqualTo, this X must be at least the other's X, while this Y still must not be
        // greater.
        if ((this.getX() >= p.getX() && this.getY() <= p.getY()))
            return true;
        else
            return false;
    }

    @Override
    public boolean containsPoint(IPoint p) {
        if (MathUtil.abs(this.getX() - p.getX()) < 4 && MathUtil.abs(this.getY() - p.getY()) < 4) {
            if (this.getY() > p.getY()) {
                p.setY(this.getY());
            } else {
                this.setY(p.getY());
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean isAbove(IPoint p) {
        // Only Y is compared here, and X is ignored.
        if (MathUtil.abs(this.getY() - p.getY()) < 4) {
            if (this.getY() > p.getY()) {
                p.setY(this.getY());
            } else {
                this.setY(p.getY());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isBelow(IPoint p) {
        // Y more than 4 greater returns true without changing either point. Within the tolerance
        // the Y values are merged but the result is still false. A difference of exactly 4 does
        // neither.
        if (this.getY() > p.getY() + 4)
            return true;
        else if (MathUtil.abs(this.getY() - p.getY()) < 4) {
            if (this.getY() > p.getY()) {
                p.setY(this.getY());
            } else {
                this.setY(p.getY());
            }
        }
        return false;
    }

    @Override
    public boolean findNear(IPoint p, ItemCollection<ILineSegment> Item) {
        Iterator iterator = Item.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ILineSegment LineSegment = (ILineSegment) iterator.next();
                if (LineSegment.intersects(this, p)) {
                    return true;
                }
            }
            // An empty collection gives false.
            return false;
        } finally {
            // Runs after an early true as well, disposing the iterator whenever it implements
            // Disposable.
            if (TypeUtil.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
