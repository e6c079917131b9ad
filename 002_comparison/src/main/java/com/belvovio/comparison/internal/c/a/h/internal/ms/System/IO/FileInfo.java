/*
 * Describes one file by the path given and its resolved full path, both fixed at construction;
 * exists and getLength query the file system through FullPath on each call.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * FileInfo - C# port
 */
@SerializableAttribute
public final class FileInfo extends FileSystemInfo {

    public FileInfo(String fileName) {
        if (fileName == null) {
            throw new ArgumentNullException("fileName");
        }
        checkPath(fileName);

        OriginalPath = fileName;
        FullPath = Path.getFullPath(fileName);
    }

    public boolean exists() {
        // java.io.File.exists is also true when a directory is at the path.
        return new java.io.File(FullPath).exists();
    }

    public long getLength() {
        // A missing file raises FileNotFoundException naming the original path instead of
        // returning a length.
        if (!exists()) {
            throw new FileNotFoundException(
                    StringExtensions.concat(new String[]{"Could not find file \"", OriginalPath, "\"."}),
                    OriginalPath);
        }
        return new java.io.File(FullPath).length();
    }

    @Override
    public String toString() {
        return OriginalPath;
    }
}
