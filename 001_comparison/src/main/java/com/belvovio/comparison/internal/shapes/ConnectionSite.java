/*
 * Holds an int value alongside the inherited type, and compares two sites by both of them; the
 * value is read and written through getValue and setValue.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class ConnectionSite extends IndexedValue implements ValueResolver {
    private int value;

    ConnectionSite(int value) {
        super(value);
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    @Override
    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    boolean isSameAs(ElementSet other) {
        // A match needs another ConnectionSite with the same type and the same value; any other
        // kind of ElementSet gives false.
        if (TypeChecks.isInstanceOf(other, ConnectionSite.class)) {
            return isSameValue((ValueResolver) other);
        }
        return false;
    }

    final boolean isSameValue(ValueResolver other) {
        if (other == null) {
            return false;
        }
        // Callers must pass a ConnectionSite, because the cast fails for any other ValueResolver.
        ConnectionSite that = (ConnectionSite) other;
        return this.type == that.type && this.value == that.value;
    }
}
