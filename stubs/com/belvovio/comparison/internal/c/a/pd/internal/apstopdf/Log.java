package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import java.util.logging.Logger;

/**
 * Stand-in for the PDF engine's logger source, which stands nowhere in the tree: the
 * java.util.logging logger of the given name.
 */
public final class Log {
    private Log() {
    }

    public static Logger getLogger(String name) {
        return Logger.getLogger(name);
    }
}
