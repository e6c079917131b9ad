/*
 * Converts a PDF document into a page list with pdfToAps, prepares the pages, and saves them to a
 * path using that path's extension. While the conversion runs, it sets to zero the retry count of
 * the RenderRetry found by the source id. A finally block then releases the conversion context,
 * clears the resource cache and puts back the saved count.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.cache.ResourceCache;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ConversionContext;
import com.belvovio.comparison.internal.c.a.pd.internal.output.ApsFileSaver;
import com.belvovio.comparison.internal.c.a.pd.internal.state.RenderRetry;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

class ApsPdfWriter extends ApsPageConverter {
    private static void writeOutput(PdfDocumentBase pdfDocumentBase, String str, Stream stream, MobiXmlType mobiXmlType) {
        int i = 0;
        RenderRetry renderRetry = null;
        ConversionContext context = null;
        try {
            // The previous count is kept in i so the finally block can restore it; renderRetry
            // stays null if this lookup throws, so the restore is skipped.
            renderRetry = RenderRetry.forId(pdfDocumentBase.getStreamProvider().getSource().getId());
            i = renderRetry.getRetryCount();
            renderRetry.setRetryCount(0);

            int v = 0;
            // Single-element arrays serve as out-parameters: pdfToAps fills in the context and an
            // integer, which are read back right after the call so the finally block can release
            // the context.
            ConversionContext[] contextRef = {context};
            int[] iArr = {0};
            PageList pageList = pdfToAps(pdfDocumentBase, contextRef, mobiXmlType, iArr);
            context = contextRef[0];
            v = iArr[0];
            preparePages(pageList, mobiXmlType, false);
            ApsFileSaver saver = new ApsFileSaver();
            // Saving runs only for a non-empty path; the saver gets the path and the extension
            // taken from it.
            if (!StringFormatter.isNullOrEmpty(str)) {
                saver.save(pageList, str, FileUtils.getExtension(str));
            }
        } finally {
            // The context is null if pdfToAps threw before returning, and only an active context
            // is released.
            if (context != null && context.isActive()) context.release();

            // The cache is cleared whether the conversion succeeded or threw.
            ResourceCache.clear();
            // Restore the value that was cleared for the duration of the conversion.
            if (renderRetry != null) renderRetry.setRetryCount(i);
        }

    }

    static void saveToPath(PdfDocumentBase document, String path, MobiXmlType options) {
        writeOutput(document, path, (Stream) null, options);
    }

    static void saveToStream(PdfDocumentBase document, Stream stream, MobiXmlType options) {
        writeOutput(document, (String) null, stream, options);
    }
}
