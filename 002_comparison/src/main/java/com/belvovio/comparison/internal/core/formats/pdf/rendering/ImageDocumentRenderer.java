/*
 * Renders a range of PDF pages into a PaletteTiffWriter, one frame per page. renderPages maps the
 * RenderOptions compression and depth codes to encoder codes. It builds EncoderSettings from the
 * margins, blank-page skipping, shape and brightness threshold, then draws each page with
 * PageRenderer2 and writes its canvas as a frame. The offset Location supplies the resolution
 * given to both the writer and the page renderer. offsetX and offsetY, computed from the page
 * size, are passed where ConfiguredPageRenderer passes width and height.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

import com.belvovio.comparison.internal.core.formats.pdf.PageSize;
import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.pdf.annotation2.PdfTransformer;
import com.belvovio.comparison.internal.pdf.annotation2.Point2;
import com.belvovio.comparison.internal.core.formats.pdf.RenderState;
import com.belvovio.comparison.internal.core.formats.pdf.engine.drawing.StringValue;
import com.belvovio.comparison.internal.core.formats.pdf.engine.graphics.DocumentContext3;
import com.belvovio.comparison.internal.core.formats.pdf.engine.io.FileSpec;
import com.belvovio.comparison.internal.core.formats.pdf.engine.layout.CellRef;
import com.belvovio.comparison.internal.c.a.pd.e.encode.EncoderSettings;
import com.belvovio.comparison.internal.c.a.pd.e.encode.Margins;
import com.belvovio.comparison.internal.c.a.pd.e.encode.PaletteTiffWriter;
import com.belvovio.comparison.internal.core.formats.pdf.engine.system.lang.MathUtil;

import java.util.logging.Logger;

public final class ImageDocumentRenderer extends DocumentRenderer {
    private static final Logger logger = Logger.getLogger(ImageDocumentRenderer.class.getName());

    /**
     * Per-axis resolution: 150 in the no-argument constructor, otherwise the caller's value.
     */
    private Location offset;
    private RenderOptions options = new RenderOptions();
    private PdfTransformer writer;

    static {
        logger.setUseParentHandlers(false);
    }

    /**
     * Pixel width and height passed for each page; they stay 0 with the no-argument constructor.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int formPresentationMode = 0;
    private boolean clipToPage = false;

    boolean isClipToPage() {
        return clipToPage;
    }

    private RenderState renderContext = new RenderState();

    public RenderState getRenderContext() {
        return renderContext;
    }

    public int getFormPresentationMode() {
        return formPresentationMode;
    }

    public RenderOptions getOptions() {
        return options;
    }

    /**
     * Sets the resolution to 150 on both axes with default options; offsetX and offsetY stay 0.
     */
    public ImageDocumentRenderer() {
        this.offset = new Location(150);
        this.options = new RenderOptions();
    }

    @Override
    public void renderPages(PdfDocument document, int firstIndex, int lastIndex, FileSpec stream) {
        // The document is checked before the options are read, so a null document fails even when
        // the options are also bad.
        if (document == null) {
            throw new com.belvovio.comparison.internal.core.formats.pdf.engine.system.lang.NullArgumentException("Document is null");
        }

        // Map the compression setting to the encoder's compression code
        int compression = 0;
        // Mapping: 0→2, 1→4, 2→3, 3→5, 4→6. Any other value throws UnsupportedValueException
        // before the writer is created or anything is written.
        switch (this.options.getCompression()) {
            case 0:
                compression = 2;
                break;
            case 1:
                compression = 4;
                break;
            case 2:
                compression = 3;
                break;
            case 3:
                compression = 5;
                break;
            case 4:
                compression = 6;
                break;
            default:
                throw new com.belvovio.comparison.internal.core.formats.pdf.engine.system.lang.UnsupportedValueException();
        }
        // PageMargins is copied field by field into the encoder's Margins in the order left,
        // right, top, bottom.
        Margins margins = new Margins(options.getMargins().getLeft(), options.getMargins().getRight(),
                options.getMargins().getTop(), options.getMargins().getBottom());
        int depth = 0;
        // Options 1 to 3 map to fixed encoder values. Option 0 and any unknown value give 0
        // without an error, unlike compression.
        switch (options.getDepth()) {
            case 0:
                depth = 0;
                break;
            case 1:
                depth = 198659;
                break;
            case 2:
                depth = 197634;
                break;
            case 3:
                depth = 196865;
                break;
            default:
                break;
        }
        int shape = options.getShape();
        EncoderSettings encoderSettings = new EncoderSettings(compression, depth, margins,
                options.getSkipBlankPages(), shape);
        // Brightness (0.33 by default) becomes the encoder threshold.
        encoderSettings.setThreshold(options.getBrightness());
        PaletteTiffWriter tiffWriter = null;
        try {
            // The same offset resolution goes to the writer here and to each PageRenderer2 below.
            tiffWriter = new PaletteTiffWriter(stream, encoderSettings, offset.getX(), offset.getY(), writer);

            try {
                // The loop is inclusive. If firstIndex is greater than lastIndex, no frames are
                // written, but the writer is still flushed and disposed.
                for (int i = firstIndex; i <= lastIndex; ++i) {
                    PdfPage page = document.getForms().getPage(i);

                    com.belvovio.comparison.internal.core.formats.pdf.engine.system.lang.ArtifactOwner image = null;
                    PageRenderer2 renderer = new PageRenderer2(page, new Point2(0.0, 0.0), offsetX, offsetY,
                            new Location(offset.getX(), offset.getY()), getFormPresentationMode(), getRenderContext(),
                            isClipToPage(), options.getCoordinateType());

                    // A one-element array serves as an out-parameter: renderPageWith stores a
                    // CellRef in slot 0 and returns the image.
                    CellRef[] outBox = new CellRef[] { null };
                    image = renderer.renderPageWith(outBox);
                    CellRef box = outBox[0];
                    try {
                        // The cast expects the returned image to be a DocumentContext3 whose
                        // canvas value is a StringValue.
                        StringValue canvas = (StringValue) ((DocumentContext3) image).getCanvas().getValue();
                        // A frame is skipped only when skipping is on and the box is near zero
                        // within 1e-5. With skipping off, the box is not examined at all.
                        if (!options.getSkipBlankPages() || !box.getBox().isNearZero(1e-5)) {
                            tiffWriter.writeFrame(canvas);
                        }
                    } finally {
                        // Each page's image is disposed even if writing its frame throws, so a
                        // failure on one page does not leave its image open.
                        if (image != null) {
                            image.dispose();
                        }
                    }
                }
            } finally {
                // Flushing in finally pushes out frames already written before any failure. The
                // outer finally then disposes the writer.
                tiffWriter.flush();
            }
        } finally {
            if (tiffWriter != null) {
                tiffWriter.dispose();
            }
        }
    }

    public ImageDocumentRenderer(PageSize pageSize, Location offset, RenderOptions options) {
        float width = pageSize.getWidth();
        float height = pageSize.getHeight();

        // Converts the page size, in 1/72-inch units, to pixels at the offset resolution. For
        // example, 150 with a width of 612 gives round(150 × 612 / 72) = 1275, and a height of 792
        // gives 1650.
        this.offsetX = (int) MathUtil.round(offset.getX() * width / 72.0F);
        this.offsetY = (int) MathUtil.round(offset.getY() * height / 72.0F);
        this.offset = offset;
        this.options = options;
    }

    /**
     * Uses default RenderOptions with the same pixel-size calculation.
     */
    public ImageDocumentRenderer(PageSize pageSize, Location offset) {
        this(pageSize, offset, new RenderOptions());
    }
}
