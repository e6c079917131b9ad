// Stand-in for the engine runtime's .NET-style path helpers (internal.io.Path2), which stand nowhere
// in the tree.
package com.belvovio.comparison.internal.io;

import java.io.File;

public final class Path2 {

    public static final char separatorChar = File.separatorChar;

    private Path2() {
    }

    /** Joins the paths; a rooted second path replaces the first. */
    public static String combine(String first, String second) {
        if (first == null || first.isEmpty() || new File(second).isAbsolute()) {
            return second;
        }
        return first.endsWith(File.separator) ? first + second : first + File.separator + second;
    }

    /** The system's temporary folder, ending with a separator. */
    public static String getTempPath() {
        String path = System.getProperty("java.io.tmpdir");
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /** A random name of eight characters, a dot and three characters, as .NET makes it. */
    public static String getRandomFileName() {
        String random = java.util.UUID.randomUUID().toString().replace("-", "");
        return random.substring(0, 8) + "." + random.substring(8, 11);
    }

    /** Replaces the extension after the last dot of the file name; a null extension removes it. */
    public static String changeExtension(String path, String extension) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        String base = dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
        if (extension == null) {
            return base;
        }
        return extension.startsWith(".") ? base + extension : base + "." + extension;
    }

    public static String getFullPath(String path) {
        return new File(path).getAbsolutePath();
    }

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** The directory part of the path, or null when it has none. */
    public static String getDirectoryName(String path) {
        return path == null ? null : new File(path).getParent();
    }
}
