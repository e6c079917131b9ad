// Stand-in for the engine runtime's file helpers (as .NET's File): existence.
package com.belvovio.comparison.internal.io;

import java.nio.file.Files;
import java.nio.file.Paths;

public final class l {
    private l() {
    }

    /** Whether a file exists at path. */
    public static boolean QB(String path) {
        return path != null && Files.isRegularFile(Paths.get(path));
    }
}
