package com.belvovio.comparison.internal.c.a.pd.internal.util;

import com.belvovio.comparison.internal.pdf.CellsFormatLoader;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.ImageRasterOptions;
import com.belvovio.comparison.internal.pdf.PageSettings;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfTextExtractor;
import com.belvovio.comparison.internal.pdf.TextSearchOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextEncoding;

/**
 * Handles document loading operations.
 */
public class DocumentLoader {

    /**
     * Extracts text from a document using PdfTextExtractor.
     */
    static String extractText(Document2 doc) {
        ImageRasterOptions extractorOptions = new ImageRasterOptions(0);
        TextSearchOptions searchOptions = new TextSearchOptions(false);
        searchOptions.setMultiline(false);
        PdfTextExtractor extractor = new PdfTextExtractor(extractorOptions, searchOptions);
        extractor.appendDocument(doc);
        return extractor.getText();
    }

    /**
     * Loads a document from the bytes of the given string.
     */
    public static Document2 loadFromString(String base64) {
        // The string's characters are encoded by TextEncoding.getBytes; no Base64 decoding happens
        // here.
        return loadFromStringWithOptions(base64, null);
    }

    /**
     * Loads a document from the bytes of the given string with optional page settings.
     */
    static Document2 loadFromStringWithOptions(String base64, PageSettings options) {
        byte[] bytes = TextEncoding.getBytes(base64);
        return loadFromBytesWithOptions(bytes, options);
    }

    /**
     * Loads a document from a byte array.
     */
    static Document2 loadFromBytes(byte[] bytes) {
        return loadFromBytesWithOptions(bytes, null);
    }

    /**
     * Loads a document from a byte array with optional page settings.
     */
    static Document2 loadFromBytesWithOptions(byte[] bytes, PageSettings options) {
        // The settings with the flag set are used only when options is null. Caller-supplied
        // options are passed through unchanged.
        PageSettings pageSettings = new PageSettings();
        PdfBridge.setRFlag(pageSettings, true);

        CellsFormatLoader loadOptions = new CellsFormatLoader();
        loadOptions.setOptions((options == null) ? pageSettings : options);

        // The stream is disposed as soon as the constructor returns or throws, so the document
        // cannot read from it later.
        MemoryStream inStream = new MemoryStream(bytes);
        Document2 document;
        try {
            document = new Document2(inStream, loadOptions);
        } finally {
            if (inStream != null) {
                inStream.dispose();
            }
        }
        return document;
    }

}
