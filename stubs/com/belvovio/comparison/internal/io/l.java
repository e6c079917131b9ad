// Stand-in for the engine runtime's file helpers (as .NET's File): existence and deletion.
package com.belvovio.comparison.internal.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class l {
    private l() {
    }

    /** Whether a file exists at path. */
    public static boolean QB(String path) {
        return path != null && Files.isRegularFile(Paths.get(path));
    }

    /** Deletes the file at path; a missing file is no error. */
    public static void delete(String path) {
        try {
            Files.deleteIfExists(Paths.get(path));
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
