/*
 * Writes raster pages into one TIFF stream. beginPage checks the options, wraps the output in an
 * OffsetStream, creates a TiffWriter with the options' byte order and writes the header; each
 * savePage writes one frame through that writer; endPage closes the OffsetStream. The stream and
 * writer fields exist only from beginPage to endPage, so beginPage has to run first. Page-level
 * export throws NotImplementedException.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffFrame;
import com.belvovio.comparison.internal.core.api.imaging.formats.tiff.writer.TiffWriter;
import com.belvovio.comparison.internal.core.api.imaging.formats.tiff.writer.TiffWriterFactory;
import com.belvovio.comparison.internal.c.a.i.holder.StreamHeader;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.internal.system.ObjectComparer;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public class TiffSaver extends ImageExporter {
    /**
     * Wraps the caller's stream for one export; closed in endPage.
     */
    private OffsetStream stream;
    /**
     * Created in beginPage with the header already written; every frame of the export goes through
     * it.
     */
    private TiffWriter tiffWriter;

    @Override
    protected String getFormatName() {
        return "Tiff";
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase imageOptionsBase) {
        return false;
    }

    @Override
    protected boolean shouldStop() {
        return false;
    }

    @Override
    protected void exportPage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                              Rectangle2 rectangle2) {
        throw new NotImplementedException();
    }

    @Override
    protected void savePage(AbstractExporter.ExportContext exportContext, RasterImage rasterImage, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                            Rectangle2 rectangle2) {
        // The last-frame flag is true only when the page index equals the page count minus one,
        // for example index 2 of 3 pages. The options are cast directly, relying on the type check
        // done in beginPage.
        TiffFrame.writeFrame(rasterImage, tiffWriter, exportContext.getPageIndex() == exportContext.getPageCount() - 1, (StreamHeader) imageOptionsBase, rectangle2);
    }

    @Override
    protected void beginPage(Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                             AbstractExporter.ExportContext exportContext, Rectangle2 rectangle2, boolean z) {
        boolean isTryingToResave;
        StreamHeader streamHeader = TypeCaster.safeCast(imageOptionsBase, StreamHeader.class);
        if (streamHeader == null) {
            throw new ArgumentException("Expected TiffOptions.", "optionsBase");
        }
        // The image's background color is stored on the options before any frame is written.
        streamHeader.setBackgroundColor(image.getBackgroundColor());
        this.stream = new OffsetStream(dataStream);
        // The flag is true when the options object is a subclass of StreamHeader rather than
        // exactly StreamHeader; it is passed to the writer factory.
        if (ObjectComparer.getType(streamHeader) != TypeCaster.typeOf(StreamHeader.class)) {
            isTryingToResave = true;
        } else {
            isTryingToResave = false;
        }
        this.tiffWriter = TiffWriterFactory.create(this.stream, streamHeader.getByteOrder(), isTryingToResave);
        // The header is written once per export, before any frame.
        this.tiffWriter.writeHeader();
    }

    @Override
    protected void endPage(boolean z, AbstractExporter.ExportContext exportContext) {
        // Ends the export by closing the OffsetStream created in beginPage.
        this.stream.close();
    }
}
