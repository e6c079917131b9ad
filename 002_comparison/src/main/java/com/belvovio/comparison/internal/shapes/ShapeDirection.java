/*
 * An index key that also carries a direction code and an orientation code; two keys match only
 * when all three values are equal.
 */
package com.belvovio.comparison.internal.shapes;

public class ShapeDirection extends IndexKey implements IShapeDirection {
    @Override
    public int getDirection() {
        return this.direction;
    }

    @Override
    public void setDirection(int value) {
        this.direction = value;
    }

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public void setOrientation(int value) {
        this.orientation = value;
    }

    ShapeDirection(int index) {
        super(index);
    }

    @Override
    boolean matches(IKey key) {
        // A key of any other class never matches. For example, index 2, direction 1, orientation 0
        // doesn't match index 2, direction 1, orientation 1.
        return key instanceof ShapeDirection ? this.isSameAs((IShapeDirection) key) : false;
    }

    boolean isSameAs(IShapeDirection other) {
        // Null gives false; any IShapeDirection that isn't a ShapeDirection fails the cast with
        // ClassCastException.
        return other == null ? false : this.index == ((ShapeDirection) other).index && this.direction == ((ShapeDirection) other).direction && this.orientation == ((ShapeDirection) other).orientation;
    }

    private int direction;
    private int orientation;
}
