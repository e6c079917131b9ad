/*
 * Turns a file length into a batch count and writes a file's size in megabytes to the shared log
 * manager; the two static methods are independent and keep no state.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.logging.LogManager;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileStream;

import java.util.logging.Logger;

/**
 * Logs file sizes.
 */
class FileSizeLogger {
    private final static Logger logger = Log.getLogger(FileSizeLogger.class.getName());

    /**
     * Calculate size batch.
     *
     * @param fileSizeInBytes file len in bytes.
     * @return calculated batch.
     */
    static int calcBatchSize(long fileSizeInBytes) {
        long result = fileSizeInBytes / 1024L / 1024L - 20L;
        if (result < 0) {
            result = 0;
        }

        // Integer division drops partial megabytes before 20 is taken off, and each further 20 MB
        // adds one batch: 104857600 bytes gives (100 - 20) / 20 = 4, and any file under 40 MB
        // gives 0.
        return (int) (result / 20L);
    }

    /**
     * Logs the size of the given file in megabytes.
     *
     * @param filePath file location.
     */
    static void logFileSize(String filePath) {
        try {
            if (FileHelper.exists(filePath)) {
                FileStream stream = new FileStream(filePath);
                try {
                    // 1.048576E06 is 1024 * 1024, so 2097152 bytes logs as 2.0.
                    double fileSize = stream.getLength() / 1.048576E06;

                    LogManager.getInstance().log(TypeHelper.format(Double.valueOf(fileSize), 14));
                } finally {
                    stream.close();
                }
            }

        } catch (RuntimeException e) {
            // A runtime failure while opening or reading is only logged and never reaches the
            // caller; a missing file logs nothing.
            Log.logException(e);
        }
    }
}
