package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.pdf.Page2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses supply the Stream overload. The OutputStream overload here adapts it through an
 * in-memory buffer.
 */
public abstract class StreamDevice extends Device {

    private static final Logger logger = Log.getLogger(StreamDevice.class.getName());

    /**
     * Save image stream.
     *
     * @param page        Page for conversion
     * @param imageStream Output image stream
     */
    public abstract void save(Page2 page, Stream2 imageStream);


    /**
     * Save image stream.
     *
     * @param page        Page for conversion
     * @param imageStream Output image stream
     */
    public void save(Page2 page, OutputStream imageStream) {
        // The whole page is encoded in memory before writing, so the output size is limited by
        // available memory.
        Stream2 apsStream = new SeekableStream();
        save(page, apsStream);
        try {
            if (apsStream.canSeek())
                apsStream.seek(0, 0);
            // Sizes the buffer from the bytes available after the rewind, then reads them in one
            // call.
            byte[] data = new byte[apsStream.toInputStream().available()];
            apsStream.toInputStream().read(data);
            imageStream.write(data);
        } catch (IOException e) {
            // An IOException is logged at INFO and rethrown unchecked.
            logger.log(Level.INFO, "Exception occur.", e);
            throw new UncheckedIOException(e);
        } finally {
            if (apsStream != null)
                apsStream.close();
        }
    }
}
