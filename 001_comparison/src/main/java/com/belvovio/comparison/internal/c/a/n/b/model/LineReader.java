package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Copyable;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Equality;
import com.belvovio.comparison.internal.engine.formats.onenote.system.collections.Generic.List;

/**
 * A list of LayoutItem entries with list-level comparison.
 */
public class LineReader extends List<LayoutItem> implements Copyable<LineReader> {

    public LineReader() {
    }

    public boolean sameAs(LineReader other) {
        if (Equality.referenceEquals(other, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        // The other list must be this runtime type or a subtype of it.
        if (!Equality.typeOf(this).isAssignableFrom(Equality.typeOf(other))) {
            return false;
        }

        if (size() == other.size()) {
            for (int index = 0; index < size(); index++) {
                // Items are compared by reference, not with equals. Two lists holding equal but
                // distinct LayoutItems are therefore not the same.
                if (get_Item(index) != other.get_Item(index)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Determines whether the specified object is equal to this instance.
     *
     * @param other the object to compare with this instance
     * @return true if the specified object is equal to this instance; otherwise, false
     */
    public boolean equals(java.lang.Object other) {
        if (other instanceof LineReader) {
            return sameAs((LineReader) other);
        }
        // Anything that is not a LineReader falls back to the base List comparison.
        return super.equals(other);
    }
}
