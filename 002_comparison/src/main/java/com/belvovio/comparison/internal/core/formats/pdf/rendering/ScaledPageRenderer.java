package com.belvovio.comparison.internal.core.formats.pdf.rendering;

import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.core.formats.pdf.engine.encoding.FilterOptions;
import com.belvovio.comparison.internal.core.formats.pdf.engine.format.CssUtils;
import com.belvovio.comparison.internal.core.formats.pdf.engine.imaging.CanvasWriter;
import com.belvovio.comparison.internal.core.formats.pdf.engine.imaging.RenderSession;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.FileSpec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Page renderer that encodes with filter option 1 and a quality value passed as a formatted
 * string.
 */
public final class ScaledPageRenderer extends ConfiguredPageRenderer {

    private static final Logger logger = Logger.getLogger(ScaledPageRenderer.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * The quality used to encode the image; values above 100 are capped at 100.
     */
    private int quality = 100;

    /**
     * Initializes a new instance of the ScaledPageRenderer class.
     */
    public ScaledPageRenderer() {
    }

    /**
     * Initializes a new instance of the ScaledPageRenderer class.
     *
     * @param resolution The resolution.
     * @param quality    The quality used to encode the image.
     */

    public ScaledPageRenderer(Location resolution, int quality) {
        super(resolution);
        // Stored as given. The cap at 100 is applied at render time, and values below 0 are not
        // checked.
        this.quality = quality;
    }

    /**
     * Renders the page.
     *
     * @param page   The page.
     * @param stream The stream where the result will be saved.
     */

    @Override
    public void renderPage(PdfPage page, FileSpec stream) {
        RenderSession session = createImage(page);
        try {
            CanvasWriter writer = new CanvasWriter(session.getCanvas());
            // Quality is capped at 100 before formatting, so 150 is encoded as 100 and 80 stays
            // 80.
            FilterOptions filterOptions = new FilterOptions(1,
                    CssUtils.formatValue(Integer.valueOf(quality > 100 ? 100 : quality), 9));
            writer.write(stream, filterOptions);
            // The canvas is disposed only after a successful write. The session is disposed even
            // if encoding throws.
            session.getCanvas().dispose();
        } finally {
            if (session != null)
                session.dispose();
        }
    }

    /**
     * Renders the page.
     *
     * @param page   The page.
     * @param stream The stream where the result will be saved.
     */

    @Override
    public void renderToStream(PdfPage page, OutputStream stream) {
        FileSpec memoryStream = new ByteBuffer2();
        // Render into memory first so the result can be rewound and copied in one write.
        renderPage(page, memoryStream);
        try {
            if (memoryStream.canSeek()) {
                // Rewind, when the buffer supports it, so reading starts at the first encoded
                // byte.
                memoryStream.seek(0L, 0);
            }
            byte[] tmpByteArray = new byte[memoryStream.toInputStream().available()];
            memoryStream.toInputStream().read(tmpByteArray);
            stream.write(tmpByteArray);
        } catch (IOException e) {
            // I/O failures are logged at INFO and rethrown unchecked. The buffer is still closed in
            // the finally block.
            logger.log(Level.INFO, "Exception occur", e);
            throw new UncheckedIOException(e);
        } finally {
            if (memoryStream != null) {
                memoryStream.close();
            }
        }

    }
}
