// Stand-in for the engine runtime's file reading helper (internal.io.FileReader), which stands
// nowhere in the tree: reads a whole file.
package com.belvovio.comparison.internal.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileReader {

    private FileReader() {
    }

    public static byte[] readAllBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }
}
