/*
 * Records the paths of temporary files the engine creates in a static list so they can be deleted
 * later, and exposes global flags and per-thread settings. createTempPath builds a random name
 * under the system temp path and records it. deleteTempFile deletes only recorded paths, and
 * deleteAllTempFiles walks a snapshot and drops the list once it is empty. createTempPath and
 * deleteAllTempFiles synchronize on the class, while deleteTempFile and the final emptiness check
 * use tempFilesLock.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ThreadStatic;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TempFiles {

    private static final Logger logger = Log.getLogger(TempFiles.class.getName());

    private static boolean tempFilesLocked = false;

    private static boolean tempFilesFlag = false;

    /**
     * Created on the first createTempPath and set back to null once deleteAllTempFiles empties it;
     * null means nothing is tracked.
     */
    private static List<String> tempFiles;

    private static final Object tempFilesLock = new Object();

    private static boolean strictMode = false;

    private static int lockTimeout = 10000;

    @ThreadStatic
    private static ThreadLocal<Boolean> threadBooleanFlag = new ThreadLocal<Boolean>();

    @ThreadStatic
    private static ThreadLocal<ImageFilter> threadImageFilter = new ThreadLocal<ImageFilter>();

    private static boolean legacyMode = false;

    public static boolean isTempFilesLocked() {
        return tempFilesLocked;
    }

    public static boolean isTempFilesFlag() {
        return tempFilesFlag;
    }

    /* <summary>
     * Returns the path of newly-allocated temporary file.
     * </summary>
     * <param name="suffix">
     * Filename suffix (".jpg", ".tmp", etc.)
     * </param>
     */
    synchronized static String createTempPath(String suffix) {
        if (tempFiles == null) {
            tempFiles = new ArrayList();
        }

        String path = FileUtils.getTempPath() + "aspose_temp_" + FileUtils.getRandomFileName() + suffix;
        tempFiles.add(path);
        return path;
    }

    static void deleteTempFile(String path) {
        synchronized (tempFilesLock) {
            if (tempFiles != null) {
                // Paths that createTempPath never recorded are ignored, so this method deletes no
                // other file.
                if (tempFiles.contains(path)) {
                    File f = new File(path);
                    if (f.exists()) {
                        if (f.isFile()) {
                            if (!f.delete()) {
                                logger.log(Level.INFO, "Temp file can't be deleted.");
                            }
                        }
                    }
                    // The path is dropped from tracking even if deletion failed or the file was
                    // already gone, so it is not retried.
                    tempFiles.remove(path);
                }
            }
        }
    }

    synchronized static void deleteAllTempFiles() {
        if (tempFiles != null) {
            // iterate over a copy, deleteTempFile removes entries from the list
            for (String file : new ArrayList<>(tempFiles)) {
                deleteTempFile(file);
            }
            // deleteTempFile removes every snapshot entry even on failure, so the list is normally
            // empty here and is reset to null.
            synchronized (tempFilesLock) {
                if (tempFiles.isEmpty()) {
                    tempFiles = null;
                }
            }
        }
    }

    public interface ImageFilter {
        boolean accept(BufferedImage image);
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static int getLockTimeout() {
        return lockTimeout;
    }

    /**
     * Affects only the calling thread; ResourceCleaner.clearCurrentThreadLocals calls it.
     */
    static void clearThreadLocals() {
        threadBooleanFlag.remove();
        threadImageFilter.remove();
    }

    public static ImageFilter getThreadImageFilter() {
        return threadImageFilter.get();
    }

    /**
     * An unset value reads as false.
     */
    public static boolean isThreadBooleanFlag() {
        return Boolean.TRUE.equals(threadBooleanFlag.get());
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }
}
