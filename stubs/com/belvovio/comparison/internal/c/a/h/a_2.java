// Stand-in for the HTML engine's loader configuration under the name the product code uses
// (internal.c.a.h.a_2), which stands nowhere in the tree. It keeps the sandbox flags it is given
// and one network service (jsmap.b) whose handler chain is empty: the jsoup-based loader fetches
// no linked resources, so no handler would ever run.
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.jsmap.b;

public class a_2 {

    private final b network = new b();
    private int flags;

    /** Sets the sandbox flags. */
    public void akN(int value) {
        flags = value;
    }

    /** The service of the given type, or null when the configuration holds none. */
    public <T> T T(Class<T> type) {
        return type.isInstance(network) ? type.cast(network) : null;
    }
}
