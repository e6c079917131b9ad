/*
 * Process-wide settings and temporary-file bookkeeping. createTempPath and deleteTempFile share
 * the tempFiles list under one lock, so deletion only touches names that createTempPath handed
 * out. swapEnabled and skipHeavyContent start as false and are exposed only through getters. Two
 * ThreadLocals hold a page-image callback and a cache flag separately for each thread.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Path;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ThreadStatic;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

public class MemoryExtender {

    private static boolean swapEnabled = false;

    public static boolean isSwapEnabled() {
        return swapEnabled;
    }

    /**
     * Created lazily by the first createTempPath call; while it is null, deleteTempFile treats
     * every name as unknown.
     */
    private static List<String> tempFiles;

    /**
     * Creates unique name for new temporary file.
     *
     * @param suffix suffix for new temporary file name
     * @return temporary file name
     */
    static String createTempPath(String suffix) {
        // lock is a static final set during class initialization, so it exists before any static
        // method runs, even though it is declared further down.
        synchronized (lock) {
            if (tempFiles == null)
                tempFiles = new java.util.ArrayList<String>();
            // The name is the temp directory, then a fixed prefix, then a random file name, then
            // the suffix. Only the name is produced and recorded; no file is created here.
            String name = Path.getTempPath() + "aspose_temp_" + Path.getRandomFileName() + suffix;
            tempFiles.add(name);
            return name;
        }
    }

    static void deleteTempFile(String fileName) {
        synchronized (lock) {
            // Names that createTempPath never issued are ignored. For a known name, the result of
            // file.delete is not checked, and the name leaves the list either way.
            if (tempFiles != null && tempFiles.contains(fileName)) {
                File file = new File(fileName);
                if (file.exists() && file.isFile())
                    file.delete();
                tempFiles.remove(fileName);
            }
        }
    }

    private final static Object lock = new Object();

    private static boolean skipHeavyContent = false;

    /**
     * Specifies if engine shall skip heavy content on page.
     */
    public static boolean isSkipHeavyContentEnabled() {
        return skipHeavyContent;
    }

    public interface CallBackPageImage {
        boolean invoke(BufferedImage bufferedImage);
    }

    /**
     * Each thread sees only its own callback; a thread that never set one gets null.
     */
    @ThreadStatic
    private static ThreadLocal<CallBackPageImage> callBackPageImage = new ThreadLocal<CallBackPageImage>();

    public static CallBackPageImage getCallBackPageImage() {
        return callBackPageImage.get();
    }

    @ThreadStatic
    private static ThreadLocal<Boolean> multiPageImageCache = new ThreadLocal<Boolean>();

    public static boolean isEnabledMultiPageImageCache() {
        // A thread that never set the flag gets false instead of an unboxing failure on null.
        return multiPageImageCache.get() == null ? false : multiPageImageCache.get();
    }

}
