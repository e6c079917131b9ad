/*
 * Describes a directory path: the constructor validates the path, resolves the full path through
 * LayoutItem, keeps as the original path either just the last path segment or the path as given,
 * and then parsePath derives the name and parent from the full path.
 */
package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.GeometrySection;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.SerializableType;

/**
 * Describes a directory path. This class cannot be inherited.
 */
@SerializableType
public final class DirectoryInfo extends FileSystemItem {

    private String name;
    private String parent;

    DirectoryInfo(String path, boolean onlyDirName) {
        checkPath(path);
        FullPath = LayoutItem.getFullPath(path);
        if (onlyDirName) {
            OriginalPath = LayoutItem.getFileName(path);
        } else {
            OriginalPath = path;
        }
        parsePath();
    }

    /**
     * Extract directory informations: name and parent
     */
    private void parsePath() {
        // A single trailing separator is stepped over, so "/a/b/" yields name b rather than an
        // empty name; the end > 1 guard leaves a one-character root such as "/" untouched.
        int end = FullPath.length() - 1;
        if (end > 1 && FullPath.charAt(end) == LayoutItem.directorySeparatorChar) {
            end--;
        }
        int index = StringUtils.lastIndexOf(FullPath, LayoutItem.directorySeparatorChar, end);
        // With no separator, or a bare root like "/" (index 0, end 0), the whole full path becomes
        // the name and there is no parent.
        if (index == -1 || (index == 0 && end == 0)) {
            name = FullPath;
            parent = null;
        } else {
            name = StringUtils.substring(FullPath, index + 1, end - index);

            // Off Windows, a separator at index 0 means the parent is the root, so "/a" gets
            // parent "/".
            if (index == 0 && !GeometrySection.isWindows) {
                parent = StringUtils.valueOf(LayoutItem.directorySeparatorChar);
            } else {
                parent = StringUtils.substring(FullPath, 0, index);
            }

            // A bare drive parent such as "C:" gets the separator appended, giving "C:\".
            if (GeometrySection.isWindows && parent.length() == 2 &&
                    parent.charAt(1) == ':' && Character.isLetter(parent.charAt(0))) {
                parent = StringUtils.append(parent, LayoutItem.directorySeparatorChar);
            }
        }
    }

    /**
     * Returns the original path
     */
    @Override
    public String toString() {
        return OriginalPath;
    }

}
