/*
 * Wraps an optional `Style` that starts null. `copy` clones the holder shallowly, then gives the
 * clone its own style copy when one is set.
 */
package com.belvovio.comparison.internal.css;

final class StyleHolder implements Cloneable {
    private Style style;

    final StyleHolder copy() {
        StyleHolder clone = ( StyleHolder ) memberwiseClone();

        if ( style != null )
            clone.style = style.copy();

        return clone;
    }

    public final boolean isNullStyle() {
        return style == null ? true : false;
    }

    public final Style getStyle() {
        return style;
    }

    public final void setStyle( Style value ) {
        // Null is ignored, so once a style is set it cannot be reset to null here.
        if (value == null) return;
        style = value;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch( CloneNotSupportedException cnse ) {
            throw new IllegalStateException( cnse );
        }
    }
}
