/*
 * Extends the index key with a direction, so two keys match only when the other is also a
 * DirectionalEffect with equal index and direction.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Represents a base effect key with an index and direction.
 */
public class DirectionalEffect extends IndexKey implements Directional {

    /**
     * Stays 0 until setDirection is called.
     */
    private int direction;

    DirectionalEffect(int index) {
        super(index);
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void setDirection(int value) {
        direction = value;
    }

    @Override
    boolean matches(Key otherKey) {
        if (otherKey instanceof DirectionalEffect)
            return equalsDirectional((Directional) otherKey);
        return false;
    }

    boolean equalsDirectional(Directional other) {
        if (other == null) return false;

        // Callers must pass a DirectionalEffect; matches checks the type before calling this
        // method.
        DirectionalEffect otherLine = (DirectionalEffect) other;
        return index == otherLine.index &&
                direction == otherLine.direction;
    }
}
