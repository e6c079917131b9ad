/*
 * Holds a directory path resolved to its full form and derives its last segment and its parent
 * path once, at construction, from that full path. The original path kept for toString is either
 * the caller's string or only its last segment.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Environment;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Represents a directory path. This class cannot be inherited.
 */
@SerializableAttribute
public final class DirectoryInfo extends FileSystemInfo {

    private String name;

    private String parent;

    DirectoryInfo(String path, boolean simpleOriginalPath) {
        checkPath(path);

        // FullPath must be set before splitPath runs, since splitPath reads only FullPath.
        this.FullPath = Path.getFullPath(path);
        if (simpleOriginalPath) {
            this.OriginalPath = Path.getFileName(path);
        } else {
            this.OriginalPath = path;
        }

        splitPath();
    }

    private void splitPath() {
        int len = FullPath.length() - 1;
        // A trailing separator is skipped so /usr/lib/ splits like /usr/lib: len goes from 8 to 7,
        // lastIndexOf finds index 4, name becomes lib and parent /usr.
        if ((len > 1) && (FullPath.charAt(len) == Path.DirectorySeparatorChar)) {
            len--;
        }
        int index = StringExtensions.lastIndexOf(FullPath, Path.DirectorySeparatorChar, len);
        // A path with no separator, or the root / alone, is its own name and has no parent.
        if ((index == -1) || ((index == 0) && (len == 0))) {
            name = FullPath;
            parent = null; // No parent
        } else {
            name = StringExtensions.substring(FullPath, index + 1, len - index);
            // For /usr the separator is at index 0, so the parent becomes the root separator
            // rather than an empty string.
            if ((index == 0) && (!Environment.IsRunningOnWindows)) {
                parent = StringExtensions.newString(Character.valueOf(Path.DirectorySeparatorChar));
            } else {
                parent = StringExtensions.substring(FullPath, 0, index);
            }

            if (Environment.IsRunningOnWindows) {
                if ((parent.length() == 2) && (parent.charAt(1) == ':')) {
                    if (Character.isLetter(parent.charAt(0))) {
                        // A bare drive designation is a root directory here,
                        // so append the separator to make it absolute.
                        parent = StringExtensions.plusEqOperator(parent, Path.DirectorySeparatorChar);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return OriginalPath;
    }
}
