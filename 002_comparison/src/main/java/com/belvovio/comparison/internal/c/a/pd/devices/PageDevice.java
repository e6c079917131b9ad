package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract base class for all classes targeted for processing single pages.
 */
public abstract class PageDevice extends Device {
    private static final Logger logger = Logger.getLogger(PageDevice.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * Processes the page and writes the result to a stream. A user can
     * dispose the stream after processing is complete or reuse it.
     *
     * @param page The page.
     * @param output The output stream
     */
    public abstract void processInternal(Page page, Stream output);

    /**
     * Processes a page and writes the result to an output stream.
     *
     * @param page The page to process.
     * @param output The stream to write the result into.
     */
    public void process(Page page, OutputStream output) {
        // The whole result is buffered in memory first, so an exception from processInternal
        // leaves the output untouched.
        Stream stream = new MemoryStream();
        processInternal(page, stream);

        try {
            if (stream.canSeek()) {
                stream.seek(0L, 0);
            }
            // The buffer is sized from the bytes available, so the full result is copied in one
            // write.
            byte[] buffer = new byte[stream.toInputStream().available()];
            stream.toInputStream().read(buffer);
            output.write(buffer);
        } catch (IOException io) {
            // Logged and rethrown unchecked so callers see the error when the output write fails.
            logger.log(Level.INFO, "Exception occur", io);
            throw new UncheckedIOException(io);
        } finally {
            if (stream != null) {
                // Only the buffer is closed. The caller keeps ownership of output and must flush
                // or close it.
                stream.close();
            }
        }
    }
}
