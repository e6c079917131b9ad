package com.belvovio.comparison.utils;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.annotations.dG;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Clears cached data, static instances and temporary files.
 */
@Deprecated
public final class MemoryCleaner {

    /**
     * Clears cached data and static instances, keeping the font settings
     */
    @Deprecated
    public static void clearKeepingFontSettings() {
        dG.clearKeepingFontSettings();
    }

    /**
     * Clears cached data and static instances
     */
    @Deprecated
    public static void clear() {
        dG.clear();
    }

    /**
     * Deletes all static instances
     */
    @Deprecated
    public static void clearStaticInstances() {
        dG.clearStaticInstances();
    }

    /**
     * Deletes all generated temporary files, including files prefixed with "gc_" in the system temp directory.
     */
    @Deprecated
    public static void clearAllTempFiles() {
        // Internal temp files are cleared first, then the system temp directory is scanned.
        dG.clearAllTempFiles();
        String path = System.getProperty("java.io.tmpdir");
        // When the java.io.tmpdir property is absent, only the internal cleanup above runs.
        if (path != null) {
            Path dir = Paths.get(path);
            try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(dir)) {
                for (Path file : directoryStream) {
                    Path fileName = file.getFileName();
                    try {
                        // Only entries whose name starts with "gc_" are removed. A non-empty
                        // directory with that prefix fails to delete and is only logged.
                        if (fileName.toString().startsWith("gc_")) {
                            Files.delete(file);
                        }
                    } catch (IOException ex) {
                        // A failure on one file is logged and the scan continues with the
                        // remaining entries.
                        ComparisonLogger.error(ex, "fff4f8bf9750 - Can't delete temp file '{}'", fileName);
                    }
                }
            } catch (IOException e) {
                // Failing to open or iterate the directory itself aborts the scan and is rethrown
                // as ComparisonException.
                ComparisonLogger.error(e, "42ea842d239c");
                throw new ComparisonException(e);
            }
        }
    }

    /**
     * Clears the cached font information
     */
    @Deprecated
    public static void clearFontRegistry() {
        dG.clearFontRegistry();
    }

    /**
     * Clears values in {@link ThreadLocal} variables of the current thread
     */
    @Deprecated
    public static void clearCurrentThreadLocals() {
        dG.clearCurrentThreadLocals();
    }
}
