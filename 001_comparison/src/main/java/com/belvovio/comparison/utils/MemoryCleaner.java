/*
 * Static cleanup entry points, all marked deprecated, each of which hands its request to the
 * internal dT class. The temp-file variant also sweeps the JVM temp directory itself. The methods
 * share no state here and need no particular call order.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.pdf.dT;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Utility class to do some operations with memory
 */
@Deprecated
public final class MemoryCleaner
{
    @Deprecated
    public static void clearKeepingFontSettings()
    {
        dT.clearKeepingFontSettings();
    }

    @Deprecated
    public static void clear()
    {
        dT.clear();
    }

    @Deprecated
    public static void clearStaticInstances()
    {
        dT.clearStaticInstances();
    }

    /**
     * Deletes temporary files created by the API. This can help free some space if a disk drive is running out of space.
     */
    @Deprecated
    public static void clearAllTempFiles()
    {
        // The internal cleanup runs before the directory sweep below.
        dT.clearAllTempFiles();
        String tmpDirStr = System.getProperty("java.io.tmpdir");
        // If the property is unset, only the internal cleanup happens and nothing is thrown.
        if (tmpDirStr != null)
        {
            Path tmpDir = Paths.get(tmpDirStr);
            // The listing is not recursive: only direct entries of the temp directory are
            // examined, and try-with-resources closes the stream on every exit path.
            try (DirectoryStream<Path> tmpDirStream = Files.newDirectoryStream(tmpDir))
            {
                for (Path entry : tmpDirStream)
                {
                    Path fileName = entry.getFileName();
                    // The match is a case-sensitive prefix test on the entry's name alone. A
                    // failed delete is logged and the loop moves on to the next entry. Such
                    // failures include a locked file or a non-empty gc_ directory.
                    try
                    {
                        // only gc_* temp files are deleted
                        if (fileName.toString().startsWith("gc_"))
                        {
                            Files.delete(entry);
                        }
                    } catch (IOException ex)
                    {
                        ComparisonLogger.error(ex, "fff4f8bf9750 - Can't delete temp file '{}'", fileName);
                    }
                }
            } catch (IOException ex)
            {
                // A failure to open the directory stream lands here and is rethrown unchecked.
                // Entries deleted before the failure stay deleted.
                ComparisonLogger.error(ex, "42ea842d239c");
                throw new ComparisonException(ex);
            }
        }
    }

    @Deprecated
    public static void clearFontRegistry()
    {
        dT.clearFontRegistry();
    }

    @Deprecated
    public static void clearCurrentThreadLocals()
    {
        dT.clearCurrentThreadLocals();
    }
}
