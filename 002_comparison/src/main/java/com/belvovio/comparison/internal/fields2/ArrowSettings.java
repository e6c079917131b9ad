/*
 * Keeps the end node, direction and size of an arrow, with accessors and a copy. copy starts from
 * Object.clone, which shares the end node, then swaps in end.copy() whenever end is set; a null
 * end stays null.
 */
package com.belvovio.comparison.internal.fields2;

final class ArrowSettings implements Cloneable {
    private ValueNode end;
    private int direction;
    private int size;

    final ArrowSettings copy() {
        ArrowSettings copy = (ArrowSettings)this.memberwiseClone();
        if (this.end != null) {
            copy.end = this.end.copy();
        }

        copy.direction = this.direction;
        copy.size = this.size;
        return copy;
    }

    final ValueNode getEnd() {
        return this.end;
    }

    final void setEnd(ValueNode end) {
        this.end = end;
    }

    final int getDirection() {
        return this.direction;
    }

    final void setDirection(int direction) {
        this.direction = direction;
    }

    final int getSize() {
        return this.size;
    }

    final void setSize(int size) {
        this.size = size;
    }

    /**
     * The class is Cloneable, so Object.clone is not expected to throw here.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
