// Stand-in for the engine runtime's .NET-style date-time helpers (internal.runtime.K), which stand
// nowhere in the tree: jTU() is the current time, q(time) the same moment as a java.util.Date.
package com.belvovio.comparison.internal.runtime;

import java.util.Date;

public final class K {

    private K() {
    }

    public static Date jTU() {
        return new Date();
    }

    public static Date q(Date time) {
        return new Date(time.getTime());
    }
}
