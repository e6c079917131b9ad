/*
 * Wraps a file path: the constructor rejects null, validates the path with checkPath and stores
 * both the given and the full path. exists and getLength then query java.io.File on the full path.
 */
package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.SerializableType;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ArgumentNullException2;

import java.io.File;

@SerializableType
public final class FileInfo extends FileSystemItem {

    public FileInfo(String fileName) {
        if (fileName == null) {
            throw new ArgumentNullException2("fileName");
        }

        checkPath(fileName);

        this.OriginalPath = fileName;
        this.FullPath = LayoutItem.getFullPath(fileName);
    }

    public boolean exists() {
        File f = new File(FullPath);
        boolean exists = f.exists();
        if (!exists) {
            return false;
        }
        return true;
    }

    public long getLength() {
        // A missing file raises FileNotFoundException2 carrying the original path, instead of the
        // zero that java.io.File reports for an absent file.
        if (!exists()) {
            throw new FileNotFoundException2(StringUtils.concat(
                    "Could not find file \"", OriginalPath, "\"."), OriginalPath);
        }
        return (new File(FullPath)).length();
    }

    /**
     * Returns the original path of the file
     */
    @Override
    public String toString() {
        return OriginalPath;
    }
}
