/*
 * Supplies font data from a file path: loadData opens the named file for reading through
 * FileOperations, and isAvailable is false for a null path and otherwise reports whether the file
 * exists.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.FileOperations;

public class FileFontProvider extends FontProvider {
    private final String fileName;

    public FileFontProvider(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public BinaryWriter loadData() {
        return FileOperations.openRead(getFileName());
    }

    @Override
    public boolean isAvailable() {
        if (getFileName() == null) {
            return false;
        }
        return FileOperations.exists(getFileName());
    }
}
