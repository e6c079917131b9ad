// Stand-in for the engine runtime's .NET-style stream conversions (internal.io.F), which stand nowhere
// in the tree: am turns a Java InputStream into the engine's stream (a seekable in-memory copy).
package com.belvovio.comparison.internal.io;

import java.io.InputStream;

public final class F {

    private F() {
    }

    public static Stream2 am(InputStream stream) {
        return Stream2.fromInputStream(stream);
    }
}
