// Stand-in for the ported runtime's argument check (internal.crypto.internal.zzZkt), which stands
// nowhere in the tree: a null argument is refused.
package com.belvovio.comparison.internal.crypto.internal;

public final class zzZkt {
    private zzZkt() {
    }

    public static void zzZ8r(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
