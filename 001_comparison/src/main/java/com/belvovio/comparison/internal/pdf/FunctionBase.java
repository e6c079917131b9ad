/*
 * Converts a PDF document into an APS page list and writes it to a stream, with settings taken
 * from PptxExportOptions. save validates the options, installs a progress tracker, converts and
 * prepares the pages, then hands them to writeOutput. A finally block closes the page resource,
 * clears RenderCache and restores the render context's saved conversion count, even when
 * conversion fails.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.pdf.internal.aps.ApsSaveOptions;
import com.belvovio.comparison.internal.pdf.internal.aps.ApsWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter;
import com.belvovio.comparison.internal.pdf.internal.cache.RenderCache;
import com.belvovio.comparison.internal.pdf.internal.foundation.rendering.ApsPage;
import com.belvovio.comparison.internal.pdf.internal.memory.MemoryManager;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.internal.pages.PageResource;
import com.belvovio.comparison.internal.pdf.internal.renderer.RenderRetry;

class FunctionBase extends ApsPageConverter {

    static void save(PdfDocumentBase doc, Stream outStream, PptxExportOptions options) {
        // Null options are rejected before any tracker or memory state is touched.
        if (options == null) {
            throw new ArgumentException2("SaveOptions may not be null!");
        }
        // The two branches pass different weights to the tracker; in each, the three integers sum
        // to 100.
        if (isSourceFormatPdf(doc)) {
            options.setProgressTracker(new ConversionProgressTracker(options, options.getProgressHandler(doc), 23, 47, 30, options.getImageFormat(), SaveFormat.DocX, doc.getLayoutCache().getPageCount()));
        } else {
            options.setProgressTracker(new ConversionProgressTracker(options, options.getProgressHandler(doc), 0, 61, 39, options.getImageFormat(), SaveFormat.DocX, doc.getLayoutCache().getPageCount()));
        }
        // Holds the conversion count found before this call so the finally block can put it back.
        int numConversions = 0;
        RenderRetry renderRetry = null;

        PageResource pdPage = null;
        try {
            MemoryManager.getInstance().initialize();
            renderRetry = RenderRetry.forContext(doc.pdf.getCore().getRenderContext());
            int pageCount;
            numConversions = renderRetry.getConversionCount();
            // The count is reset to zero for this conversion and restored afterwards, so the
            // caller's value survives.
            renderRetry.setConversionCount(0);
            {
                // One-element arrays serve as out-parameters, letting convertPdfToAps return the
                // page resource and page count along with the page list.
                PageResource[] pdPageRef = new PageResource[] { pdPage };
                int[] pageCountRef = new int[] { 0 };

                // The last argument is true only when the document has page items.
                PageList apsDocument = convertPdfToAps(doc, pdPageRef, options, pageCountRef, doc.getPageItems() != null);
                pdPage = pdPageRef[0];
                pageCount = pageCountRef[0];
                preparePages(apsDocument, options, true);

                writeOutput(apsDocument, outStream, options);
            }

        } finally {
            // pdPage stays null if conversion threw before returning it, so only a page resource
            // actually returned and still open is closed.
            if (pdPage != null && pdPage.isOpen()) {
                pdPage.close();
            }
            RenderCache.clear();
            // renderRetry is null when the failure came before RenderRetry.forContext returned, so
            // there is then no count to restore.
            if (renderRetry != null) {
                renderRetry.setConversionCount(numConversions);
            }

        }
    }

    /**
     * Copies five settings from the export options into fresh ApsSaveOptions; those five are the
     * only export options passed to the writer.
     */
    private static void writeOutput(ItemList<ApsPage> apsDocument, Stream outStream, PptxExportOptions saveOptions) {
            ApsSaveOptions apsSaveOptions = new ApsSaveOptions();
            apsSaveOptions.setSlidesAsImages(saveOptions.isSlidesAsImages());
            apsSaveOptions.setResolution(saveOptions.getResolution());
            apsSaveOptions.setCompressImages(saveOptions.isCompressImages());
            apsSaveOptions.setKeepLayout(saveOptions.isKeepLayout());
            apsSaveOptions.setRenderingOptions(saveOptions.getRenderingOptions());

            ApsWriter writer = new ApsWriter();
            writer.setOptions(apsSaveOptions);
            writer.setDocument(apsDocument);
            writer.write(outStream);
    }
}
