/*
 * Streams the pages of an image into one DICOM output through a DicomRenderer instead of exporting
 * each page on its own; supportsPageExport declines per-page export and exportPage throws.
 * beginPage seeds the shared bounds field and reads metadata entries from the options' XMP data.
 * exportPageInContext, on page index 0 only, widens those bounds, settles the PNG options, and
 * creates and begins the renderer; every call then adds its frame. endPage ends that renderer, so
 * page 0 has to pass through exportPageInContext before any endPage call.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.media.imaging.internal.exportutils.ImageOptionsFactory;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.util.TypeCaster;
import com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.FillFormat;
import com.belvovio.comparison.internal.c.a.i.holder.JpegOptions;
import com.belvovio.comparison.internal.c.a.i.holder.MetadataOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PngColorOptions;
import com.belvovio.comparison.internal.dicom.DicomEntry;
import com.belvovio.comparison.internal.dicom.DicomRenderer;
import com.belvovio.comparison.internal.lib.graphics.imaging.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;

import java.util.List;

public class DicomLoader extends ImageExporter {

    /**
     * Output area for the renderer: copied from each beginPage call and widened on page 0, then
     * handed to the DicomRenderer when it is created.
     */
    private Rectangle2 bounds;
    private DicomRenderer renderer;
    /**
     * Set only when the options carry XMP data; otherwise it keeps whatever an earlier beginPage
     * stored, or stays null.
     */
    private List<DicomEntry> entries;

    public DicomLoader() {
        bounds = new Rectangle2();
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase options) {
        // Returning false keeps this exporter off the per-page exportPage path, which throws.
        return false;
    }

    @Override
    protected boolean shouldStop() {
        // Never asks the export loop to stop early.
        return false;
    }

    @Override
    protected void exportPage(Image image, DataStream stream, ImageOptionsBase options, Rectangle2 bounds) {
        throw new NotSupportedException();
    }

    @Override
    protected void beginPage(Image image, DataStream stream, ImageOptionsBase options,
                             AbstractExporter.PageContext context, Rectangle2 bounds, boolean last) {
        // The parameter shadows the field; this copies the incoming rectangle into the field's
        // current instance rather than keeping a reference to it.
        bounds.copyTo(this.bounds);
        if (options != null && options.getXmpData() != null) {
            entries = ImageOptionsFactory.readEntries(options.getXmpData());
        }
    }

    @Override
    protected void endPage(boolean last, AbstractExporter.PageContext context) {
        // Uses the renderer created for page 0 in exportPageInContext.
        renderer.end();
    }

    @Override
    protected void exportPageInContext(AbstractExporter.PageContext context, RasterImage img,
                                       DataStream stream, ImageOptionsBase options, Rectangle2 bounds) {
        // Bounds growth and renderer setup run only for the first page; later pages just add
        // frames to the existing renderer.
        if (context.getPageIndex() == 0) {
            if (TypeCaster.isInstance(img, AnimationFrame.class)) {
                AnimationFrame frame = (AnimationFrame) img;
                // Shifts by the frame's own offset, e.g. bounds (0,0,100,50) with frame left 10
                // and top 5 become (10,5,100,50), so right 110 and bottom 55.
                bounds = new Rectangle2(bounds.getLeft() + frame.getFrameLeft(),
                        bounds.getTop() + frame.getFrameTop(),
                        bounds.getWidth(), bounds.getHeight());
            }
            // Grow the accumulated bounds so that every frame fits
            if (bounds.getRight() > this.bounds.getRight() ||
                    bounds.getBottom() > this.bounds.getBottom()) {
                // Keeps the left/top corner and extends only width and height: with field bounds
                // (0,0,100,50) and the shifted frame above, the new size is 110-0=110 by 55-0=55.
                this.bounds = new Rectangle2(this.bounds.getLocation(),
                        new Size2(MathUtils.max(bounds.getRight(), this.bounds.getRight()) -
                                this.bounds.getLeft(),
                                MathUtils.max(bounds.getBottom(), this.bounds.getBottom()) -
                                        this.bounds.getTop()));
            }

            // Null when the options are not PNG color options, in which case the defaults are used
            // whole.
            PngColorOptions pngOptions = TypeCaster.tryCast(options, PngColorOptions.class);
            final PngColorOptions x = ImageOptionsFactory.createDefaultPngOptions();
            if (pngOptions == null)
                pngOptions = x;
            else {
                // Fills gaps in the caller's options object in place: a missing filter takes the
                // default one, and a filter of type 1 or 2 gets fresh Jpeg or Metadata options
                // only when that part is absent.
                FillFormat filter = pngOptions.getFilter();
                if (filter == null) {
                    pngOptions.setFilter(x.getFilter());
                } else if (filter.getType() == 1 &&
                        filter.getJpegOptions() == null) {
                    filter.setJpegOptions(new JpegOptions());
                } else if (filter.getType() == 2
                        && filter.getMetadataOptions() == null) {
                    filter.setMetadataOptions(new MetadataOptions());
                }
            }

            // The renderer captures the bounds as they stand now, plus the total page count and
            // the entries read in beginPage.
            renderer = new DicomRenderer(stream, this.bounds, getExportSession().getSettings(), pngOptions,
                    context.getPageCount(), ObjectList.fromJava(entries));
            renderer.begin();
        }
        // Runs for every page, including page 0 right after the renderer begins.
        renderer.addFrame(img);
    }

    @Override
    protected String getFormatName() {
        return "Dicom";
    }
}
