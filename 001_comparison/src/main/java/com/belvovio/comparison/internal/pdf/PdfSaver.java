/*
 * Saves a document to a stream in two phases: convertPages turns its pages into a queue of layout
 * items, then writeAnnotations writes that queue through a PdfWriter, either in order, across
 * worker threads, or through the document's pending task. prepareSave runs first and can hand the
 * whole save to XpsConverter instead. The runtime context is reset before and after, and finish
 * restores the render call depth and releases the resource holder and pending task even when a
 * step throws.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.LayoutItem;
import com.belvovio.comparison.internal.c.a.pd.internal.threading.ThreadContext;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.RuntimeContext;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.render.RenderRetry;
import com.belvovio.comparison.internal.c.a.pd.internal.tasks.Callback;
import com.belvovio.comparison.internal.c.a.pd.internal.tasks.TaskRunner;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.writer.PdfWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.writer.WriterOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Environment;

import java.util.logging.Level;
import java.util.logging.Logger;

class PdfSaver extends ApsPageConverter {
    private static final Logger log;
    private static final Object creationLock;
    private static final Object counterLock;

    /**
     * Returns without writing anything here when prepareSave has already handled the save.
     */
    static void save(PdfDocumentBase document, Stream stream, ItemBase options) {
        if (!prepareSave(document, stream, options)) {
            return;
        }

        int callDepth = 0;
        RenderRetry renderRetry = null;
        ResourceHolder rh = null;
        try {
            RuntimeContext.getInstance().reset();
            // The current call depth is kept and set to zero for this save, and finish puts it
            // back.
            renderRetry = RenderRetry.create(document.pdfDocument.getCore().getNativeHandle());
            callDepth = renderRetry.getCallDepth();
            renderRetry.setCallDepth(0);

            // One-element arrays act as out parameters: convertPages fills in the resource holder
            // and the page count, which are read back once it returns; the final argument is true
            // only when the source is not PDF.
            ResourceHolder[] holders = new ResourceHolder[] { rh };
            int[] pageCount = new int[] { 0 };
            PdfObjectCollection<LayoutItem> savedItems =
                    convertPages(document, holders, options, pageCount,
                            !isSourceFormatPdf(document));
            rh = holders[0];

            writeAnnotations(document, options, savedItems, stream, pageCount[0]);
        } finally {
            // Runs whether or not writing succeeded; rh and renderRetry can still be null if an
            // earlier step threw, and finish checks for that.
            finish(document, rh, renderRetry, callDepth);
        }
    }

    private static void finish(PdfDocumentBase document, ResourceHolder rh, RenderRetry renderRetry, int callDepth) {
        // The pending task is disposed of and cleared so a later save does not reuse it.
        if (document.pendingTask != null)
            document.pendingTask.dispose();
        document.pendingTask = null;

        // The holder is released only when it reports that it owns its resources.
        if ((rh != null) && rh.isOwned())
            rh.release();

        ThreadContext.clear();
        if (renderRetry != null)
            renderRetry.setCallDepth(callDepth);

        RuntimeContext.getInstance().reset();
    }

    private static boolean prepareSave(PdfDocumentBase document, Stream output, ItemBase options) {
        if (options == null) {
            throw new ArgumentException("SaveOptions may not be null!");
        }

        // In EnhancedFlow mode the Doc format is refused; any other format is saved by
        // XpsConverter with flow setting 0, and returning false tells save to stop.
        if (options.getFlowMode() == ItemBase.FlowMode.EnhancedFlow) {
            if (options.getFormat() == ItemBase.Format.Doc) {
                throw new ArgumentException(
                        "Doc binary file format not supported in FlowExperimental Mode. Use Docx File Format instead (options.Format = DocSaveOptions.DocFormat.DocX).");
            }

            options.setFlowSetting(0);
            XpsConverter.save(document, output, null, options);
            return false;
        }

        // The three tracker weights add up to 100 in both branches: 23, 47 and 30 for a PDF
        // source, and 0, 61 and 39 otherwise.
        if (isSourceFormatPdf(document)) {
            options.setTracker(new ConversionProgressTracker(options, options.resolveTarget(document), 23, 47, 30,
                    options.getProgressCallback(), options.getCompression(), document.getLayoutCache().isLicensed()));
        } else {

            options.setTracker(new ConversionProgressTracker(options, options.resolveTarget(document), 0, 61, 39,
                    options.getProgressCallback(), options.getCompression(), document.getLayoutCache().isLicensed()));
        }

        return true;
    }

    private static PdfWriter createWriter(PdfDocument d, ItemBase options, Stream doc) {
        // creationLock makes threads build writers one at a time.
        synchronized (creationLock) {
            WriterOptions writerOptions = new com.belvovio.comparison.internal.c.a.pd.internal.writer.WriterOptions();

            // Without options the writer keeps its default settings.
            if (options == null) {
                return new PdfWriter(writerOptions, doc);
            }
            writerOptions.getSettings().setBaseUri(options.baseUri);
            writerOptions.getSettings().setFlowMode(options.getFlowMode().getValue());
            writerOptions.getSettings().setEmbedFonts(options.isEmbedFonts());
            writerOptions.getSettings().setCompressImages(options.isCompressImages());
            writerOptions.getSettings().setKeepLayout(options.isKeepLayout());
            writerOptions.getSettings().setOptimize(options.isOptimize());
            writerOptions.setPageMode(options.getPageMode());
            writerOptions.setDpi(options.getDpi());
            writerOptions.setFormat(options.getFormat().getValue());
            writerOptions.setQuality(options.getQuality());
            writerOptions.setMetadata(options.getMetadata());

            return new PdfWriter(writerOptions, doc);
        }
    }

    private static void writeAnnotations(PdfDocumentBase document, ItemBase options,
            PdfObjectCollection<LayoutItem> savedItems, Stream output, int pageCount) {

        // The task is set up with the queued items before the writer is created.
        initTask(toTaskItems(savedItems), options, true, document.pendingTask);
        PdfWriter writer = createWriter(document, options, output);
        try {
            // With no pending task the writer consumes the queue here, and parallelWrite chooses
            // between worker threads and an in-order dequeue loop.
            if (document.pendingTask == null) {

                if (options.parallelWrite) {
                    writeItems(writer, savedItems);
                } else {
                    while (savedItems.size() > 0) {
                        writer.writeItem(savedItems.dequeue());
                    }
                }

                // The page count is stored on the options only for a document that is not
                // licensed, and complete() is called once every item has been written.
                if (!document.isLicensedDocument()) {
                    options.setPageCount(pageCount);
                }
                writer.complete();
            } else {
                // Otherwise the pending task drives the writer, and any exception from its
                // execution is logged, reported and rethrown as an ArgumentException carrying only
                // the message.
                document.pendingTask.run(writer, 1, document.pendingTask.getWorkerCount());

                try {
                    document.pendingTask.execute();
                } catch (Exception e) {
                    log.log(Level.INFO, "Exception occur.", e);
                    Log.report(e);
                    throw new ArgumentException(e.getMessage());
                }
            }

        } finally {
            // The writer is disposed of on every path, failures included.
            if (writer != null)
                writer.dispose();
        }
    }

    /**
     * Each item is handed to TaskRunner, with one worker per processor. R counts the items not yet
     * processed and is decremented under the shared counter lock. The method returns only after R
     * reaches zero.
     */
    private static void writeItems(PdfWriter writer, PdfObjectCollection<LayoutItem> savedItems) {
        final int workers = Environment.getProcessorCount();
        // A one-element array, so that the anonymous callback can decrement a count shared with
        // this method.
        final int[] R = new int[] { savedItems.size() };

        TaskRunner.configure(workers, workers);
        // Items are dequeued on this thread and handed to the workers one at a time.
        while (savedItems.size() > 0) {
            TaskRunner.run(new Callback() {

                @Override
                public void process(Object data) {
                    try {
                        writer.addItem(TypeHelper.cast(data, LayoutItem.class));
                    } finally {
                        // The decrement sits in finally so that a failing item still counts,
                        // otherwise the wait below would never end; with 3 items, R starts at 3
                        // and reaches 0 when the third callback finishes.
                        synchronized (PdfSaver.getCounterLock()) {
                            R[0]--;
                        }
                    }
                }
            }, savedItems.dequeue());
        }

        // wait until every queued item has been written
        while (remaining(R) > 0) {
            try {
                // Checks the count every 50 ms; an interrupt is reported and rethrown as a
                // RuntimeException.
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                Log.report(e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Shared with the callbacks, so the decrement and remaining() lock the same monitor.
     */
    static Object getCounterLock() {
        return counterLock;
    }

    /**
     * Reading under counterLock lets the waiting thread see the decrements made by worker threads.
     */
    private static int remaining(int[] r) {
        synchronized (counterLock) {
            return r[0];
        }
    }

    static {
        // The logger and both locks are created once, when the class is loaded.
        log = Log.getLogger(PdfSaver.class.getName());
        creationLock = new Object();
        counterLock = new Object();
    }

}
