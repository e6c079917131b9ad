// Stand-in for the note engine's enum name helper (internal.c.a.n.b.ar.g), which stands nowhere in
// the tree: the name of a constant of an engine enum class, read from the shared .NET-style enum
// registry (internal.c.a.ms.System.Enum) where the enum class registers its constants.
package com.belvovio.comparison.internal.c.a.n.b.ar;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

public final class g {

    private g() {
    }

    public static String getName(Class<?> type, long value) {
        return Enum.getName(type, value);
    }
}
