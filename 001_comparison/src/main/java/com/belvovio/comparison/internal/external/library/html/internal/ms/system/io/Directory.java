package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ArgumentNullException2;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Exposes static methods for creating and enumerating through directories and subdirectories.
 */
public class Directory {

    /**
     * Creates all directories and subdirectories in the specified path unless they already exist.
     *
     * @param path The directory to create.
     * @return An object that represents the directory at the specified path. This object is returned regardless of whether a directory at the specified path already exists.
     */
    public static DirectoryInfo createDirectory(String path) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }

        // Empty and blank paths are rejected separately so each gets its own message.
        if (path.length() == 0) {
            throw new UnsupportedTypeException("Path is empty");
        }

        if (StringUtils.trim(path).length() == 0) {
            throw new UnsupportedTypeException("Only blank characters in path");
        }

        File f = new File(path);
        // mkdirs returns false when the directory already exists, so an existing directory counts
        // as success. A regular file at the path fails.
        boolean ok = f.mkdirs() || (f.isDirectory() && f.exists());
        if (!ok) {
            throw new IOException2("DirectoryInfo was not created");
        }
        // Passing true keeps only the last path segment as the DirectoryInfo's original path.
        return new DirectoryInfo(path, true);
    }

    /**
     * Determines whether the given path refers to an existing directory on disk.
     *
     * @param path The path to test.
     * @return true if path refers to an existing directory; false if the path is null or empty or the directory does not exist.
     */
    public static boolean directoryExists(String path) {
        // Null or empty input returns false instead of throwing.
        if (path == null || path.length() == 0) {
            return false;
        }

        File f = new File(path);
        return f.isDirectory();
    }

    /**
     * Gets the current working directory of the application.
     *
     * @return A string containing the path of the current working directory.
     */
    public static String getCurrentDirectory() {
        File dir = new File(".");
        // The absolute form of "." ends in "/.", so its parent is the working directory itself:
        // "/home/u/." gives "/home/u".
        return new File(dir.getAbsolutePath()).getParent();
    }

    /**
     * Gets the full path of directories in the specified directory.
     *
     * @param path The relative or absolute path to the directory to search.
     * @return An array of the full names (including paths) of directories in the specified path.
     */
    public static String[] getDirectories(String path) {
        return getDirectoriesMatching(path, "*");
    }

    /**
     * Returns the names of subdirectories (including their paths) that match the specified search pattern in the specified directory.
     *
     * @param path          The relative or absolute path to the directory to search.
     * @param searchPattern The search string to match against the names of subdirectories in path. This parameter can contain a combination of valid literal path and wildcard (* and ?) characters, but doesn't support regular expressions.
     * @return An array of the full names (including paths) of subdirectories that match the search pattern in the specified directory, or an empty array if no directories are found.
     */
    public static String[] getDirectoriesMatching(String path, String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }

        File base = new File(path);
        wildcardFilter filter = new wildcardFilter(searchPattern, false);
        String[] dirs = new String[0];

        // list returns null when base is not a readable directory; the result is then an empty
        // array rather than null.
        String[] children = base.list(filter);
        if (children != null) {
            dirs = new String[children.length];
            for (int i = 0; i < dirs.length; ++i) {
                dirs[i] = LayoutItem.combine(base.getAbsolutePath(), children[i]);
            }
        }

        return dirs;
    }

    /**
     * Gets the names of files (including their paths) in the specified directory.
     *
     * @param path The relative or absolute path to the directory to search.
     * @return An array of the full names (including paths) of the files in the specified directory, or an empty array if no files are found.
     */
    public static String[] getFiles(String path) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }

        // This exact literal selects the match-all pattern in wildcardFilter, so files without an
        // extension are included too.
        return getFilesMatching(path, "*.*");
    }

    /**
     * Returns the names of files (including their paths) that match the specified search pattern in the specified directory.
     *
     * @param path          The relative or absolute path to the directory to search.
     * @param searchPattern The search string to match against the names of files in path. This parameter can contain a combination of valid literal path and wildcard (* and ?) characters, but doesn't support regular expressions.
     * @return An array of the full names (including paths) for the files in the specified directory that match the specified search pattern, or an empty array if no files are found.
     */
    public static String[] getFilesMatching(String path, String searchPattern) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }

        File base = new File(path);
        wildcardFilter filter = new wildcardFilter(searchPattern, true);
        String[] files = new String[0];

        String[] children = base.list(filter);
        if (children != null) {
            files = new String[children.length];
            for (int i = 0; i < files.length; ++i) {
                files[i] = LayoutItem.combine(base.getAbsolutePath(), children[i]);
            }
        }

        return files;
    }

    /**
     * Turns a "*"/"?" mask into an anchored regex. For example, "*.txt" becomes ^.*\.txt$, matched
     * without regard to case.
     */
    private static class wildcardFilter implements FilenameFilter {
        private Pattern pattern;
        private boolean matchFiles;

        public wildcardFilter(String searchPattern, boolean matchFiles) {
            // This is a reference comparison. The interned literal from getFiles takes this
            // branch; an equal string built elsewhere goes through the translation below.
            if (searchPattern == "*.*") {
                pattern = Pattern.compile("^.*$");
            } else {
                // Dots are escaped before "*" becomes ".*"; in the other order, the dots that
                // translation adds would be escaped as well.
                String ePattern = escapeLiterals(searchPattern);
                ePattern = "^" + ePattern.replace("*", ".*").replace("?", ".") + "$";
                pattern = Pattern.compile(ePattern, Pattern.CASE_INSENSITIVE);
            }
            this.matchFiles = matchFiles;
        }

        private static String escapeLiterals(String mask) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mask.length(); ++i) {
                char c = mask.charAt(i);
                if ("\\.[]{}()+-^$|".indexOf(c) >= 0) {
                    sb.append('\\');
                }
                sb.append(c);
            }
            return sb.toString();
        }

        @Override
        public boolean accept(File dir, String name) {
            String path = LayoutItem.combine(dir.getAbsolutePath(), name);
            File f = new File(path);

            // The file filter accepts only regular files and the directory filter only
            // directories.
            if (!(matchFiles && f.isFile() || !matchFiles && f.isDirectory())) {
                return false;
            }

            // treat first dot in specified mask as an optional suffix-separator (like in OS with 8*3 system - MyLongFileName.ext)
            if (f.isFile() && !StringUtils.contains(name, ".")) {
                String ptn = pattern.pattern();
                if (ptn.endsWith("\\..*$")) {
                    ptn = StringUtils.replace(ptn, "\\..*$", ".*$");
                }
                if (ptn.endsWith("\\.$")) {
                    ptn = StringUtils.replace(ptn, "\\.$", "$");
                }
                Pattern newPattern = Pattern.compile(ptn);
                return newPattern.matcher(name).find();
            }

            // Because the pattern carries ^ and $ anchors, find behaves as a whole-name match.
            return pattern.matcher(f.getName()).find();
        }
    }
}
