/*
 * Holds a Style and gives subclasses a copy method. The copy clones every field shallowly through
 * Object.clone, then swaps in the result of the style's deepCopy, or keeps null when no style is
 * set.
 */
package com.belvovio.comparison.internal.css;

abstract class CloneableStyleHolder implements Cloneable {
    private Style style;

    final Style getStyle() {
        return this.style;
    }

    final void setStyle(Style value) {
        this.style = value;
    }

    CloneableStyleHolder copy() {
        CloneableStyleHolder cloneableStyleHolder;
        (cloneableStyleHolder = (CloneableStyleHolder) this.memberwiseClone()).style = this.style != null ? this.style.deepCopy() : null;
        return cloneableStyleHolder;
    }

    final boolean isStyleNull() {
        return this.style == null;
    }

    /**
     * Because the class implements Cloneable, the checked exception is wrapped in
     * IllegalStateException so callers need no throws clause.
     */
    private Object memberwiseClone()
    {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
