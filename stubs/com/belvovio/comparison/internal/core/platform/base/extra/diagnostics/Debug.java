// Stand-in for the engine runtime's .NET-style debug output (internal.core.platform.base.extra.diagnostics.Debug),
// which stands nowhere in the tree: writes the line to the comparison log at debug level.
package com.belvovio.comparison.internal.core.platform.base.extra.diagnostics;

import com.belvovio.comparison.logging.ComparisonLogger;

public final class Debug {

    private Debug() {
    }

    public static void writeLine(String message) {
        ComparisonLogger.debug(message);
    }
}
