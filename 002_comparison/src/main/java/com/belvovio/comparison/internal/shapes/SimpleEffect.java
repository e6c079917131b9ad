package com.belvovio.comparison.internal.shapes;

/**
 * Represents a base side effect key with an index but no direction.
 */
public class SimpleEffect extends IndexKey implements Simple {

    SimpleEffect(int index) {
        super(index);
    }

    /**
     * Only another SimpleEffect with the same index matches.
     */
    @Override
    boolean matches(Key otherKey) {
        if (otherKey instanceof SimpleEffect)
            return equalsSimple((Simple) otherKey);
        return false;
    }

    boolean equalsSimple(Simple other) {
        if (other == null) return false;

        // Any Simple that is not a SimpleEffect makes this cast throw ClassCastException.
        SimpleEffect otherLine = (SimpleEffect) other;
        return index == otherLine.index;
    }
}
