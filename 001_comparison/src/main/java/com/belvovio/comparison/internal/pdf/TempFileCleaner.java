/*
 * Thread that, when run, deletes the file at tempPath if it exists, logging at INFO through
 * PdfBridge's logger on failure.
 */
package com.belvovio.comparison.internal.pdf;

import java.io.File;
import java.util.logging.Level;

final class TempFileCleaner extends Thread {

    String tempPath;

    @Override
    public void run() {
        File file = new File(tempPath);
        if (file.exists()) {
            if (!file.delete()) {
                PdfBridge.log.log(Level.INFO, "Temp file can't be deleted.");
            }
        }
    }
}
