// Stand-in for the imaging engine's object helpers
// (internal.vendor.graphics.imaging.internal.util.ObjectComparer), which stand nowhere in the tree:
// the runtime type of an object.
package com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util;

public final class ObjectComparer {
    private ObjectComparer() {
    }

    public static Class<?> getType(Object value) {
        return value.getClass();
    }
}
