/*
 * Extracts a document body's text by walking it depth-first with a TextBuilder and returning the
 * collected lines.
 */
package com.belvovio.comparison.internal.html.engine.extraction;

import com.belvovio.comparison.internal.html.HtmlDocument;

/**
 * Text Extractor class
 */
public class TextExtractor {
    public static String extractText(HtmlDocument document) {
        TextBuilder builder = new TextBuilder(document);
        new TreeWalker().walk(document.getBody(), builder);
        return builder.getTextContent();
    }
}
