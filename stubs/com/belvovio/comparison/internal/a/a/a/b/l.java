// Stand-in for the engine's bundled file helpers (internal.a.a.a.b.l), which stand nowhere in the
// tree. Hands on to Apache Commons IO's FileUtils: delete a directory tree.
package com.belvovio.comparison.internal.a.a.a.b;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public final class l {

    private l() {
    }

    public static void m(File directory) throws IOException {
        FileUtils.deleteDirectory(directory);
    }
}
