/*
 * Builds one multi-page TIFF from successive rendered pages. For page index 1, renderPage encodes
 * the bitmap to TIFF in memory, reloads it as tiffWriter, and saves it to the document canvas
 * through the TIFF encoder with the document's compression and save flag 18. Each later page is
 * encoded the same way and appended with flag 23. flush then appends flag 20 and releases the
 * writer. The call order matters: page 1 must be rendered before any other page, because later
 * pages and flush both work on tiffWriter, and flush must come last.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.rendering;

import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.RasterImage;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.imaging.ImageCodec;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.imaging.LineReader;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.imaging.TagSet;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.imaging.TagValue;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.drawing.imaging.TiffTag;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.c.a.h.imaging.BaseRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.VectorGraphics;

/// Represents a multi-page TIFF renderer.
public class TiffRenderer extends PageRenderer {
    /// The multi-page TIFF writer.
    private RasterImage tiffWriter;

    /// Initializes a new instance of the TiffRenderer class.
    ///
    /// @param document The vector graphics document.
    public TiffRenderer(VectorGraphics document) {
        super(document);
    }

    /// Releases unmanaged and - optionally - managed resources.
    ///
    /// <c>True</c> to release both managed and unmanaged resources; false to release only unmanaged resources.
    @Override
    public void dispose(boolean disposing) {
        // tiffWriter is set on the first page and cleared by flush, so this releases it when the
        // renderer is disposed before flush ran.
        if (disposing)
            if (tiffWriter != null)
                tiffWriter.dispose();
        // Called for both values of disposing. The base class releases the document, graphics and
        // bitmap only when disposing is true.
        super.dispose(disposing);
    }

    private ImageCodec findFormatByMime(String
                                                      formatMime) {
        // Scans the registered encoders in order and returns the first whose MIME type equals
        // formatMime, or null if none matches.
        for (final ImageCodec format : ImageCodec.getEncoders())
            if (StringUtils
                    .areEqual(format.getMimeType(), formatMime))
                return format;
        return null;
    }

    /// Create the page options.
    ///
    /// @return The page options.
    @Override
    public BaseRenderer.ModeState createPageOptions() {
        final BaseRenderer.ModeState result = new BaseRenderer.ModeState();
        // Mode 0, where BitmapRenderer uses 1.
        result.setMode(0);
        return result;
    }

    /// Renders the page.
    @Override
    public void renderPage() {
        // Applies the same pixel-unit resolution correction as BitmapRenderer, before the bitmap
        // is encoded, so each TIFF frame carries the configured DPI.
        if (CssLength.isEqual(getDocument().getOptions().getPageSetup().getAnyPage().getSize()
                .getWidth().getUnit(), CssLength.PX)
                || CssLength.isEqual(getDocument().getOptions().getPageSetup()
                .getAnyPage().getSize().getHeight().getUnit(), CssLength.PX))
            getBitmap().setResolution((float)getDocument().getOptions()
                                                             .getHorizontalResolution().getValue(CssLength.DPI), (float)getDocument()
                                                             .getOptions().getVerticalResolution()
                                                             .getValue(CssLength.DPI));
        // The first page is index 1. Any other value, including 0, takes the append path, which
        // needs the tiffWriter created by an earlier page-1 call.
        if (getDocument().getPageIndex() == 1) {
            final ByteArrayStream stream = new ByteArrayStream();
            // Encoding to TIFF in memory and reading it back yields the RasterImage that later
            // pages append to and that flush finishes.
            getBitmap().save(stream, LineReader.getTiff());
            tiffWriter = RasterImage.fromStream(stream);
            // find the TIFF encoder
            final ImageCodec format = findFormatByMime("image/tiff");
            // initialize metadata
            final TagSet metadata = new TagSet(2);
            // Compression comes from the document options and is repeated in every frame's
            // metadata.
            metadata.getParams()[0] = new TagValue(TiffTag.COMPRESSION,
                                                      getDocument().getOptions().getCompression());
            // Flag 18 goes with the first save to the canvas. Later frames use 23, and flush uses
            // 20.
            metadata.getParams()[1] = new TagValue(TiffTag.SAVE_FLAG,
                                                      18);
            // save the first frame to TIFF
            tiffWriter.save(getDocument().getCanvas(), format,
                                         metadata);
        } else {
            // initialize the frame metadata
            final TagSet metadata = new TagSet(2);
            metadata.getParams()[0] = new TagValue(TiffTag.COMPRESSION,
                                                      getDocument().getOptions().getCompression());
            metadata.getParams()[1] = new TagValue(TiffTag.SAVE_FLAG,
                                                      23);
            // initialize the frame stream
            final ByteArrayStream stream = new ByteArrayStream();
            // Each later page goes through an in-memory TIFF the same way as the first page.
            getBitmap().save(stream, LineReader.getTiff());
            // save the subsequent frames to TIFF
            final RasterImage frameWriter = RasterImage.fromStream(stream);
            // The temporary frame is needed only for saveAdd. The finally block disposes it even
            // if appending throws, while tiffWriter stays open for later pages.
            try {
                tiffWriter.saveAdd(frameWriter, metadata);
            } finally {
                if (frameWriter != null)
                    frameWriter.dispose();
            }
        }
        // Both branches end here, so each page's bitmap and graphics are released once the page is
        // encoded. The accumulated TIFF lives on only in tiffWriter.
        getGraphics().dispose();
        getBitmap().dispose();
    }

    /// Flushes this instance to the destination document.
    @Override
    public void flush() {
        // Null when no first page was rendered or when flush already ran, so a second flush does
        // nothing.
        if (tiffWriter != null) {
            // initialize metadata
            final TagSet metadata = new TagSet(1);
            // The final save carries a single save-flag entry and no compression entry, unlike the
            // per-page metadata.
            metadata.getParams()[0] = new TagValue(TiffTag.SAVE_FLAG,
                                                      20);
            // save the render result
            tiffWriter.saveAdd(metadata);
            tiffWriter.dispose();
            // Clearing the field stops the later dispose(boolean) from disposing the writer again,
            // and makes repeated flush calls skip this block.
            tiffWriter = null;
        }
    }
}
