/*
 * Turns a PCL source into PDF pages. convertQueue runs a composer that collects parsed pages in a
 * shared blocking queue, waits for its thread and copies the queue into a list. convert then
 * stamps the document's author and runtime version and hands the pages to the inherited savePages.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.ArtifactBase;
import com.belvovio.comparison.internal.bundled.core.pd.impl.collections.ArrayList2;
import com.belvovio.comparison.internal.bundled.core.pd.impl.conversion.model.PclPage;
import com.belvovio.comparison.internal.bundled.core.pd.impl.pcl.composer.PclComposer;
import com.belvovio.comparison.internal.bundled.core.pd.impl.pcl.handler.ClearStateOp;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.RuntimeInfo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 The PCL to PDF converter.
*/
class PclToPdfConverter extends PageSaver {
    private static final Logger LOGGER = Logger.getLogger(PclToPdfConverter.class.getName());

    static {
        // Records from this logger are not forwarded to parent handlers, so they are seen only if
        // a handler is attached to it directly.
        LOGGER.setUseParentHandlers(false);
    }

    /** 
 Converts PCL document to PDF.
 
 @param bindingBox A binding source.
 @param pdfDocument A output PDF document.
 @param options A conversion options.
    */
    static void convert(ArtifactBase bindingBox, PdfDocument pdfDocument, ConversionOptions options) {
        ArrayList2<PclPage> pages = convertQueue(bindingBox, options);
        setDocumentAuthor(pdfDocument, "Aspose.Pdf.PclToPdfConverter", RuntimeInfo.getInstance().getVersion());
        savePages(pages, pdfDocument, options);
    }

    private static ArrayList2<PclPage> convertQueue(ArtifactBase bindingBox, ConversionOptions options) {
        PclComposer<PclPage> composer = new PclComposer<PclPage>();
        ClearStateOp clearStateOp = new ClearStateOp();
        clearStateOp.setComposer(composer);
        composer.setHandler(clearStateOp);

        BlockingQueue<PclPage> queue = new LinkedBlockingQueue<PclPage>();
        clearStateOp.setQueue(queue);

        // The parser reads the binding box's source and is given the same queue as the
        // ClearStateOp handler, which is the queue drained below.
        PclComposer.Parser parser = (new PclComposer()).new Parser(bindingBox.getSource());
        parser.setQueue(queue);
        composer.setParser(parser);

        // Joins the composer thread only after handler, queue and parser are attached; if the wait
        // is interrupted, the exception is logged at INFO and whatever is already queued is still
        // used.
        try {
            composer.getComposerThread().join();
        } catch (InterruptedException exc) {
            LOGGER.log(Level.INFO, "Exception occur", exc);
        }

        ArrayList2<PclPage> pages = drainQueue(queue);
        queue.clear();
        Object state = null;

        // Drop a last page whose width or height is at most 1
        if (pages.size() > 0) {
            PclPage lastPage = pages.get_Item(pages.size() - 1);
            if (lastPage.getSize().getWidth() <= 1 || lastPage.getSize().getHeight() <= 1) {
                pages.removeItem(lastPage);
            }
        }

        return pages;
    }

    private static ArrayList2<PclPage> drainQueue(BlockingQueue<PclPage> queue) {
        ArrayList2<PclPage> output = new ArrayList2<PclPage>();
        // Iterates the LinkedBlockingQueue in FIFO order without removing elements, so page order
        // matches insertion order.
        for (PclPage object : queue) {
            output.addItem(object);
        }

        return output;
    }
}
