package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.TextAbsorber;
import com.belvovio.comparison.internal.c.a.pd.TextExtractionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.text.EncodingFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A {@link PageDevice} implementation that converts a page to a text.
 */
public final class TextDevice extends PageDevice {
    private static final Logger logger = Logger.getLogger(TextDevice.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * Called by every constructor. The fields have no initializers, so these assignments are their
     * only values.
     */
    private void initialize(TextExtractionOptions nExtractionOptions, EncodingFormat nTextEncoder) {
        this.extractionOptions = nExtractionOptions;
        this.textEncoder = nTextEncoder;

    }

    private TextExtractionOptions extractionOptions;
    private EncodingFormat textEncoder;

    /**
     * Text extraction options.
     *
     * @return the text extraction options
     */
    public TextExtractionOptions getExtractionOptions() {
        return extractionOptions;

    }

    /**
     * Processes the page and writes the result to a stream. A user can
     * dispose the stream after processing is complete or reuse it.
     *
     * @param page The page to process.
     * @param output The stream to write the result into.
     */
    @Override
    public void processInternal(Page page, Stream output) {
        // Checked here too, since processInternal can be called directly without going through
        // process.
        if (page == null) {
            throw new ArgumentNullException("Page is null");
        }
        // A new absorber for each call, so text from one page never carries into the next.
        TextAbsorber ta = new TextAbsorber(
                extractionOptions);
        ta.visit(page);
        // Text becomes bytes through the encoder chosen at construction. Both constructors use the
        // default encoding.
        byte[] buffer = textEncoder.encode(ta.getText());
        output.write(buffer, 0, buffer.length);
    }

    /**
     * Processes the page and writes the result to a stream. A user can
     * dispose the stream after processing is complete or reuse it.
     *
     * @param page The page to process.
     * @param output The stream to write the result into.
     */
    @Override
    public void process(Page page, OutputStream output) {
        // The whole text is buffered first, so an extraction failure leaves the output untouched.
        Stream memoryStream = new MemoryStream();
        processInternal(page, memoryStream);
        try {
            if (memoryStream.canSeek()) {
                memoryStream.seek(0L, 0);
            }
            // The buffer is sized from the bytes available, so the full text is copied in one
            // write.
            byte[] tmpBuffer = new byte[memoryStream.toInputStream().available()];
            memoryStream.toInputStream().read(tmpBuffer);
            output.write(tmpBuffer);
        } catch (IOException io) {
            // Logged and rethrown, so callers see the error when the output write fails.
            logger.log(Level.INFO, "Exception occur", io);
            throw new RuntimeException(io);
        } finally {
            if (memoryStream != null) {
                // Only the buffer is closed. The caller keeps ownership of output.
                memoryStream.close();
            }
        }
    }

    /**
     * Initializes a new instance of the {@link TextDevice} class.
     *
     * @param extractionOptions Text extraction options to use.
     */
    public TextDevice(TextExtractionOptions extractionOptions) {
        initialize(extractionOptions, EncodingFormat.getDefault());
    }

    /**
     * Initializes a new instance of the {@link TextDevice} class.
     */
    public TextDevice() {

        initialize(new TextExtractionOptions(0),
                EncodingFormat.getDefault());
    }

}
