/*
 * Converts documents through PostScript page streams. convertPostScript reads a PostScript stream
 * and writes a PDF into a new memory stream rewound to its start, closing the input in every case.
 * convertWithFonts turns the document into prepared pages, applies page options, and passes them
 * to writePages, which fixes the output options and writes PostScript or EPS to the target stream.
 * Each path calls MethodDispatcher.dispatch on its PsDocument before writing.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ApsConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.DocumentInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.LogProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.document.IntermediateDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.PageCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.MethodDispatcher;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.postscript.PdfDevice;
import com.belvovio.comparison.internal.c.a.pd.internal.postscript.PsFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.postscript.PsLoadOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.postscript.PsSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ps.ColorOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ps.PageSetup;
import com.belvovio.comparison.internal.c.a.pd.internal.ps.PsDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.ps.PsWriter;
import com.belvovio.comparison.internal.pdf.SharedResources;

import java.util.logging.Level;
import java.util.logging.Logger;

class Ps2PdfConverter extends ApsConverter {
    private static final Logger logger = LogProvider.getLogger(Ps2PdfConverter.class.getName());

    static Stream convertPostScript(PdfDocumentBase pdfDocument, Stream result, FontSettings fontSettings) {
        MemoryStream resRet = null;

        try {
            // The caller's stream is consumed here and closed in the finally block whatever
            // happens, so it cannot be reused after this call.
            PsDocument loader = new PsDocument(result.toInputStream());
            resRet = new MemoryStream();
            PsLoadOptions loadOptions = new PsLoadOptions(true);
            loadOptions.setStrict(false);
            loadOptions.setFontsFolders(fontSettings.getFontsFolders());
            loadOptions.setEmbedFonts(fontSettings.isEmbedFonts());
            new PdfDevice(resRet.toOutputStream());
            // A line break is put after each ". " so every sentence lands on its own line: "A. B."
            // becomes "A." then a newline then "B.".
            String info = DocumentInfo.describe(pdfDocument).replace(". ", "." + System.getProperty("line.separator"));
            MethodDispatcher.dispatch(loader, PdfDocumentBase.isLicensed(), info);
            loader.saveAsPdf(resRet.toOutputStream(), loadOptions);
            resRet.setPosition(0);
        } catch (ExceptionInInitializerError initializerError) {
            logger.log(Level.INFO, "Exception occur, something is wrong.", initializerError);
            // Each failure path closes the partial output before leaving; errors and unchecked
            // exceptions are rethrown unchanged, while checked ones are wrapped in
            // ArgumentException2 with the cause kept.
            if (resRet != null) {
                resRet.close();
            }

            throw initializerError;
        } catch (NoClassDefFoundError noClassDefFoundError) {
            logger.log(Level.INFO, "Exception occur, there only on try to set data.", noClassDefFoundError);
            if (resRet != null) {
                resRet.close();
            }

            throw noClassDefFoundError;
        } catch (RuntimeException runtimeException) {
            if (resRet != null) {
                resRet.close();
            }

            throw runtimeException;
        } catch (Exception exception) {
            if (resRet != null) {
                resRet.close();
            }

            throw new ArgumentException2("Problem with Ps2Pdf occurs", exception);
        } finally {
            result.close();
        }

        // Reached only when no catch block threw, so resRet is set here and is rewound before the
        // caller reads it.
        resRet.setPosition(0);
        return resRet;
    }

    static void convertWithFonts(PdfDocumentBase pdfDocument, Stream pdfStream, PsExportOptions psSettings) {
        IntermediateDocument document = null;
        try {
            // One-element arrays act as out parameters: pdfToAps fills slot 0 of each with the
            // intermediate document and the minimum page index, read back just below.
            IntermediateDocument[] outDocument = new IntermediateDocument[] { document };
            int[] minPageIndex = new int[] { 0 };
            PageList pageList = pdfToAps(pdfDocument, outDocument, psSettings, minPageIndex);
            document = outDocument[0];
            int min = minPageIndex[0];
            // Page options are applied to the list before writePages, which writes the pages as
            // they stand.
            applyPageOptions(pageList, psSettings, true, pdfDocument.pageOptions);
            writePages(pdfDocument, psSettings, pageList, pdfStream, isSourceFormatPdf(pdfDocument));
        } finally {
            // Runs on success or failure: the intermediate document is closed only if it was
            // obtained and is still open, and SharedResources.release is called every time.
            if (document != null && document.isOpen()) document.close();
            SharedResources.release();
        }
    }

    /**
     * Writes prepared pages to given stream
     *
     * @param pdfDocument source document
     * @param psSettings  options
     * @param pages       prepared pages
     * @param pdfStream   target stream
     * @param optimize    do pages optimization
     */
    static void writePages(PdfDocumentBase pdfDocument, PsExportOptions psSettings, ItemList<ApsPage> pages, Stream pdfStream, boolean optimize) {
        // Pages are normalized only on request; convertWithFonts requests it when the source
        // format is PDF.
        if (optimize) {
            normalizePages(pages);
        }

        PsSaveOptions saveOptions = new PsSaveOptions();
        // Only the Eps format switches the output to EPS; any other value keeps the PsSaveOptions
        // default.
        if (psSettings.getFormat() == Units.Eps) {
            saveOptions.setFormat(PsFormat.EPS);
        }

        // Page size, orientation, margins and font embedding are fixed here and are not taken from
        // psSettings.
        saveOptions.setPageSize(PageSetup.pageSize("A4", "Portrait"));
        saveOptions.setMargins(PageSetup.margins("Zero"));
        saveOptions.setEmbedFonts(true);
        saveOptions.setEmbedFontsAs("TrueType");
        ColorOptions colorType = new ColorOptions();
        colorType.setMaxValue(255);
        PsDocument outDocument = null;
        try {
            outDocument = new PsDocument(pdfStream.toOutputStream(), saveOptions, pages.size());
            MethodDispatcher.dispatch(outDocument, pdfDocument.isLicensedDocument(), " ");
            PageCollection boundPages = new PageCollection(pages.toArray(new ApsPage[0]));
            PsWriter.write(outDocument, boundPages, colorType);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
