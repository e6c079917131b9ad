/*
 * Exports laid-out document pages through DocumentWriter, either to the stored output stream or to
 * a file path. export first validates the destination options. It then builds page layouts from
 * the page count, page index and progress callback in the settings, rebuilds each page's content
 * around a page-sized background fill, and writes the pages. When the context's stream tracker is
 * enabled and no text-style writer was supplied, a ResourceTrackingWriter is installed on a copy
 * of the settings so the byte lengths of written entries reach the tracker. Its last entry is
 * counted only by the flushEntry call made after writing.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.drawing.Offset;
import com.belvovio.comparison.internal.document.render.base.drawing.Rect;
import com.belvovio.comparison.internal.document.render.base.drawing.Size2;
import com.belvovio.comparison.internal.document.render.base.io.ByteSource;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.base.model.Container;
import com.belvovio.comparison.internal.document.render.base.model.Outline;
import com.belvovio.comparison.internal.document.render.base.model.Page;
import com.belvovio.comparison.internal.document.render.base.model.PageItem;
import com.belvovio.comparison.internal.document.render.base.model.Region;
import com.belvovio.comparison.internal.c.a.n.b.output.DocumentWriter;
import com.belvovio.comparison.internal.document.render.base.output.LayerSet;
import com.belvovio.comparison.internal.document.render.base.paint.PaintSource;
import com.belvovio.comparison.internal.document.render.base.paint.SolidPaint;
import com.belvovio.comparison.internal.document.render.base.types.TypeHelper;
import com.belvovio.comparison.internal.document.render.base.util.CountingStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

class DocumentExporter extends AbstractDocumentWriter<ExportSettings> {
    private final OutputStream outputStream;
    /**
     * An empty path makes export write to the stream, and makes validateOptions run its option
     * checks unless the stream is a FileOutputStream.
     */
    private final String outputPath;

    /**
     * The base receives the default stream source from ByteSource; the destination comes only from
     * the outputStream argument, with outputPath set empty.
     */
    public DocumentExporter(Context context, OutputStream outputStream, ExportSettings options) {
        super(context, ByteSource.DEFAULT.getStreamSource(), options);

        // destination
        this.outputPath = "";
        this.outputStream = outputStream;
    }


    /**
     * Steps run in a fixed order: options are validated before any layout work, pages are laid out
     * and collected, closeLinks rebuilds their content, and only then are they written. The
     * tracker flush comes last so it sees the final entry.
     */
    @Override
    public void export() throws IOException {
        // options
        validateOptions();

        // Only the page count, the starting page index and the progress callback are carried over
        // from the export settings into the layout options.
        ImageSaveOptions imageOptions = new ImageSaveOptions();
        imageOptions.setPageCount(getSettings().getPageCount());
        imageOptions.setPageIndex(getSettings().getPageIndex());
        imageOptions.setProgressCallback(getSettings().getProgressCallback());

        ScalingPageLayout pageFactory = new ScalingPageLayout(imageOptions);

        // The page set is built from the scaling layout and the same options, and its pages are
        // then collected against the current context.
        PageLayoutBuilder layout = PageExporter.createPageSet(pageFactory, imageOptions);
        ArrayList<Page> pages = PageExporter.collectPageItems(getContext(), layout);

        closeLinks(pages);

        // writer
        ExportSettings exportSettings = getSettings().copy();
        // Captured before any wrapping, so the null checks below test only a style supplied by the
        // caller, not the tracking wrapper installed here.
        EntryWriter textStyle = exportSettings.getTextStyle();
        // A null or empty path writes to the stream with a FontFolderOptions as the wrapped
        // writer; otherwise the file branch wraps an HtmlResourceWriter built on the path.
        if (StringHelper.isNullOrEmpty(outputPath))
        {
            if (getContext().getStreamTracker().isEnabled() && textStyle == null)
            {
                FontFolderOptions fontFolder = new FontFolderOptions();
                exportSettings.setTextStyle(new ResourceTrackingWriter(fontFolder, getContext().getStreamTracker()));
            }

            // Both branches force styles off and images on after conversion, overriding whatever
            // the settings produced for these two flags.
            LayerSet renderOptions = exportSettings.toRenderOptions(getContext());
            renderOptions.setIncludeStyles(false);
            renderOptions.setIncludeImages(true);
            DocumentWriter.writeToStream(outputStream, renderOptions, pages);
        }
        else
        {
            if (getContext().getStreamTracker().isEnabled() && textStyle == null)
            {
                // The second constructor argument is true only when the step size setting equals
                // 2.
                HtmlResourceWriter resourceWriter = new HtmlResourceWriter(outputPath, exportSettings.getStepSize() == 2);
                exportSettings.setTextStyle(new ResourceTrackingWriter(resourceWriter, getContext().getStreamTracker()));
            }

            LayerSet renderOptions = exportSettings.toRenderOptions(getContext());
            renderOptions.setIncludeStyles(false);
            renderOptions.setIncludeImages(true);
            DocumentWriter.writeToFile(outputPath, renderOptions, pages);
        }

        // done
        textStyle = exportSettings.getTextStyle();
        // Reads the style back from the copy; when it is the tracking wrapper, flushEntry adds the
        // length of the last entry, which writeEntry alone never reports.
        if (textStyle != null && textStyle instanceof ResourceTrackingWriter)
        {
            ((ResourceTrackingWriter)textStyle).flushEntry();
        }
    }

    /**
     * For every page, builds a new Container whose region covers the page from the origin to its
     * width and height. A solid DEFAULT-paint region of the same bounds goes in first, then the
     * page's Region items in their original order; items of other types are not carried into the
     * new content.
     */
    private static void closeLinks(Iterable<Page> pages) {
        for (Page page : pages) {
            Container container = new Container();
            container.addRegion(Region.fromRect(new Rect(Offset.ZERO.copy(), new Size2(page.getWidth(), page.getHeight()))));

            // shape grouping
            Outline colorBucket = new Outline();
            // The outline bounds match the page, so the fill spans the whole page area.
            colorBucket.setBounds(new Rect(Offset.ZERO.copy(), new Size2(page.getWidth(), page.getHeight())));
            Region colorMask = new Region();
            colorMask.setFill(new SolidPaint(PaintSource.DEFAULT));
            colorMask.setOutline(colorBucket);
            container.addItem(colorMask);

            // Only items that are Region instances are copied, in index order.
            for (int i = 0; i < page.size(); i++) {
                PageItem child = page.getItem(i);
                if (TypeHelper.isInstanceOf(child, Region.class)) {
                    container.addItem(child);
                }
            }

            // The page keeps its original content unless the container reports more than one
            // entry.
            if (container.size() > 1) {
                page.setContent(container);
            }
        }
    }

    // option validation
    private void validateOptions() {
        // No checks apply when the stream is a FileOutputStream or a path is set. Otherwise, each
        // of three settings that equals 1 requires its matching style setting to be non-null, and
        // the first pair that fails throws IllegalArgumentException.
        boolean mode = this.outputStream instanceof FileOutputStream;
        if (mode || !StringHelper.isNullOrEmpty(outputPath)) {
            return;
        }

        if (this.getSettings().getStepSize() == 1 && getSettings().getFillStyle() == null) {
            throw new IllegalArgumentException(
                    "Inconsistent options for Css export: neither destination html file nor CssSavingCallback is specified");
        }

        if (this.getSettings().getRepeatCount() == 1 && getSettings().getShadowStyle() == null) {
            throw new IllegalArgumentException(
                    "Inconsistent options for image export: neither destination html file nor ImageSavingCallback is specified");
        }

        if (this.getSettings().getStartIndex() == 1 && getSettings().getBorderStyle() == null) {
            throw new IllegalArgumentException(
                    "Inconsistent options for font export: neither destination html file nor FontSavingCallback is specified");
        }
    }

    /**
     * Decorator over another EntryWriter that measures how many bytes each entry's output
     * receives. Each entry's output is replaced with a CountingStream, and that stream's length is
     * reported to the tracker when the next entry starts or when flushEntry is called.
     */
    private static class ResourceTrackingWriter implements EntryWriter {
        public ResourceTrackingWriter(EntryWriter next, StreamLengthTracker tracker)
        {
            this.next = next;
            this.tracker = tracker;
        }

        private final EntryWriter next;
        private final StreamLengthTracker tracker;
        /**
         * Counting stream of the most recently written entry, not yet reported; null before the
         * first entry.
         */
        private CountingStream lastEntry;



        /**
         * Reports the previous entry first, so each length is added only once that entry's writing
         * is over. The inner writer handles the entry before its output is wrapped, so the stream
         * counted is the output as it stands after the inner writer.
         */
        @Override
        public final void writeEntry(IndexedItem entry)
        {
            if (lastEntry != null)
            {
                tracker.addLength(lastEntry.getLength());
                lastEntry = null;
            }

            if (next != null)
            {
                next.writeEntry(entry);
            }

            // tracking
            lastEntry = new CountingStream(entry.getOutput());
            entry.setEntry(lastEntry);
        }

        /**
         * Adds the pending entry's length; call this after the last writeEntry, since nothing else
         * reports that entry.
         */
        public void flushEntry()
        {
            if (lastEntry != null)
            {
                tracker.addLength(lastEntry.getLength());
            }
        }
    }
}
