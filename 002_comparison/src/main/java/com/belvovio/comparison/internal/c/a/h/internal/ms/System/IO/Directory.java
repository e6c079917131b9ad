/*
 * Static directory helpers over java.io.File: createDirectory validates the path, creates it with
 * any missing parents and wraps it in a DirectoryInfo, while getDirectories and getFiles list the
 * entries of one directory. Listing builds a PatternFileFilter from a wildcard pattern, where *
 * and ? become regex wildcards and other regex metacharacters are escaped, and the same filter
 * decides whether files or directories are kept. Each listed name is joined to the directory's
 * absolute path, and a missing or unreadable directory yields an empty array rather than an
 * exception.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

import java.io.FilenameFilter;
import java.util.regex.Pattern;

public class Directory {

    /**
     * Create a directory and all parent directories as needed. Returns the
     * DirectoryInfo object representing the directory or throws if unable to.
     */
    public static DirectoryInfo createDirectory(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (path.length() == 0) {
            throw new ArgumentException("Path is empty");
        }
        if (StringExtensions.trim(path).length() == 0) {
            throw new ArgumentException("Only blank characters in path");
        }

        java.io.File file = new java.io.File(path);
        // mkdirs returns false when the directory already exists, so the second test lets an
        // existing directory pass and throws only when no directory is at the path afterwards, for
        // example when a regular file already sits there.
        if ((!file.mkdirs()) && ((!file.isDirectory()) || (!file.exists()))) {
            throw new IOException("DirectoryInfo was not created");
        }

        // The true flag makes the returned DirectoryInfo keep only the last path segment as its
        // original path.
        return new DirectoryInfo(path, true);
    }

    /**
     * Tests whether a directory exists
     */
    public static boolean exists(String path) {
        if ((path == null) || (path.length() == 0)) {
            return false;
        }
        // isDirectory is false for a regular file or a missing path, so neither counts as a
        // directory.
        return new java.io.File(path).isDirectory();
    }

    /**
     * Returns the current directory where the application is running.
     */
    public static String getCurrentDirectory() {
        final java.io.File file = new java.io.File(".");
        // With a working directory of /home/app, the absolute path of "." is /home/app/. and its
        // parent is /home/app, which drops the trailing dot segment.
        return new java.io.File(file.getAbsolutePath()).getParent();
    }

    public static String[] getDirectories(String path) {
        // "*" compiles to ^.*$, so every subdirectory is returned.
        return getDirectories(path, "*");
    }

    public static String[] getDirectories(String path, String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        String[] result;
        final java.io.File file = new java.io.File(path);
        final FilenameFilter filter = new PatternFileFilter(searchPattern, false);
        result = new String[0];
        // list returns null when the path is not a directory or cannot be read, and the next check
        // turns that into an empty array.
        String[] list = file.list(filter);

        if (list == null) {
            return result;
        }

        result = new String[list.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Path.combine(file.getAbsolutePath(), list[i]);
        }

        return result;
    }

    public static String[] getFiles(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        // "*.*" is special-cased by the filter to match every name, including names with no dot.
        return getFiles(path, "*.*");
    }

    public static String[] getFiles(String path, String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        java.io.File file = new java.io.File(path);
        String[] result;
        // true restricts the filter to regular files; getDirectories passes false to keep only
        // directories.
        FilenameFilter filter = new PatternFileFilter(searchPattern, true);
        result = new String[0];
        String[] list = file.list(filter);

        if (list == null) {
            return result;
        }

        result = new String[list.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Path.combine(file.getAbsolutePath(), list[i]);
        }

        return result;
    }

    /**
     * Turns a wildcard search pattern into an anchored, case-insensitive regex and accepts entries
     * of one kind only, regular files or directories, chosen at construction.
     */
    private static class PatternFileFilter implements FilenameFilter {

        private Pattern pattern;

        private boolean matchFiles;

        public PatternFileFilter(String pattern, boolean isFile) {
            if ("*.*".equals(pattern)) {
                this.pattern = Pattern.compile("^.*$");
            } else {
                // Escapes regex metacharacters other than * and ?, so "*.txt" becomes *\.txt here
                // and the compiled pattern is ^.*\.txt$.
                pattern = pattern.replaceAll("[\\\\.\\[\\]{}()+\\-^$|]", "\\\\$0");
                this.pattern = Pattern.compile(
                        "^" + pattern.replace("*", ".*").replace("?", ".") + "$",
                        Pattern.CASE_INSENSITIVE);
            }
            matchFiles = isFile;
        }

        @Override
        public boolean accept(final java.io.File dir, final String name) {
            final String fullPath = Path.combine(dir.getAbsolutePath(), name);
            final java.io.File file = new java.io.File(fullPath);

            // With matchFiles true only regular files get past these checks, with it false only
            // directories do, and anything else is rejected.
            if (!matchFiles || !file.isFile()) {
                if (matchFiles || !file.isDirectory()) {
                    return false;
                }
            }

            // A file name without an extension must still match patterns that require one
            if (file.isFile() && !StringExtensions.contains(name, ".")) {
                String patternText = this.pattern.pattern();

                // For "readme.*" the pattern ^readme\..*$ is rewritten to ^readme.*$, so a file
                // named readme with no dot still matches.
                if (patternText.endsWith("\\..*$")) {
                    patternText = StringExtensions.replace(patternText, "\\..*$", ".*$");
                }

                // A pattern ending in a literal dot, such as "readme." giving ^readme\.$, is
                // rewritten to ^readme$ so it matches the file readme.
                if (patternText.endsWith("\\.$")) {
                    patternText = StringExtensions.replace(patternText, "\\.$", "$");
                }

                return (Pattern.compile(patternText)).matcher(name).find();
            } else {
                return pattern.matcher(file.getName()).find();
            }
        }
    }
}
