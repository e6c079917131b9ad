/*
 * Static entry points that render a list of processing items into a Document2, sent either to a
 * caller's stream or to a file path, with settings taken from a DocumentSource. The two shorter
 * methods pass null options to their WithOptions forms. Each call builds a fresh ItemWriter and
 * WriterSettings and writes the list once. The document is disposed in a finally block, even when
 * writing throws.
 */
package com.belvovio.comparison.internal.c.a.n.b.output;

import com.belvovio.comparison.internal.c.a.n.b.markup.Document2;
import com.belvovio.comparison.internal.c.a.n.b.markup.DocumentSource;
import com.belvovio.comparison.internal.c.a.n.b.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.htmlexport.ItemWriter;
import com.belvovio.comparison.internal.c.a.n.b.htmlexport.WriterSettings;
import com.belvovio.comparison.internal.c.a.n.b.items.ProcessingItem;
import com.belvovio.comparison.internal.c.a.n.b.items.ProcessingOptions;

import java.io.OutputStream;
import java.util.List;

public class DocumentWriter {
    public static void writeToStream(OutputStream outputStream, DocumentSource documentSource, List<ProcessingItem> list) {
        writeToStreamWithOptions(outputStream, documentSource, list, null);
    }

    public static void writeToFile(String outputPath, DocumentSource documentSource, List<ProcessingItem> list) {
        writeToFileWithOptions(outputPath, documentSource, list, null);
    }

    public static void writeToStreamWithOptions(OutputStream outputStream, DocumentSource documentSource, List<ProcessingItem> list, ProcessingOptions processingOptions) {
        // The stream form sets only the formatting, header, indentation, CSS, image and
        // resource-handler options; title, style sheet, fonts, embedding and inline styles keep
        // the WriterSettings defaults.
        final Document2 createDocumentToStream = DocumentFactory.createDocumentToStream(documentSource, outputStream, StringHelper.EMPTY, processingOptions);
        try {
            ItemWriter itemWriter = new ItemWriter();
            WriterSettings writerSettings = new WriterSettings();
            writerSettings.setFormatting(documentSource.isCompact() ? 0 : 1);
            writerSettings.setWriteHeader(true);
            writerSettings.setIndentation(1);
            writerSettings.setCssOptions(documentSource.getCssOptions());
            writerSettings.setImageOptions(documentSource.getImageOptions());
            writerSettings.setResourceHandler(documentSource.getResourceHandler());
            itemWriter.write(list, createDocumentToStream, writerSettings);
        } finally {
            if (createDocumentToStream != null) {
                createDocumentToStream.dispose();
            }
        }
    }

    public static void writeToFileWithOptions(String outputPath, DocumentSource documentSource, List<ProcessingItem> list, ProcessingOptions processingOptions) {
        final Document2 createDocumentFromPath = DocumentFactory.createDocumentFromPath(documentSource, outputPath, StringHelper.EMPTY, processingOptions);
        try {
            ItemWriter itemWriter = new ItemWriter();
            WriterSettings writerSettings = new WriterSettings();
            writerSettings.setFormatting(documentSource.isCompact() ? 0 : 1);
            writerSettings.setWriteHeader(true);
            // The compact-based formatting set two lines above is replaced here by the source's
            // own formatting, and the indentation of 1 is likewise replaced by getIndentation
            // below. These later calls decide the values that are written.
            writerSettings.setFormatting(documentSource.getFormatting());
            writerSettings.setIndentation(1);
            writerSettings.setIndentation(documentSource.getIndentation());
            writerSettings.setTitle(documentSource.getTitle());
            writerSettings.setStyleSheetName(documentSource.getStyleSheetName());
            writerSettings.setResourceHandler(documentSource.getResourceHandler());
            writerSettings.setCssOptions(documentSource.getCssOptions());
            writerSettings.setFontOptions(documentSource.getFontOptions());
            writerSettings.setEmbedResources(documentSource.isEmbedResources());
            // Inline styles are on only when the source is neither compact nor embedding
            // resources; a non-compact source with embedding turned on, for example, gets no
            // inline styles.
            writerSettings.setInlineStyles(!documentSource.isCompact() && !documentSource.isEmbedResources());
            writerSettings.setImageOptions(documentSource.getImageOptions());
            itemWriter.write(list, createDocumentFromPath, writerSettings);
        } finally {
            if (createDocumentFromPath != null) {
                createDocumentFromPath.dispose();
            }
        }
    }
}
