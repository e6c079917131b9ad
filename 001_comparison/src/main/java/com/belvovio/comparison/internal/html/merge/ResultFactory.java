package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.shaded.vendor.html.HtmlDocument;
import com.belvovio.comparison.internal.shaded.vendor.html.options.SourceOptions;
import com.belvovio.comparison.internal.shaded.vendor.html.options.TextOptions;
import com.belvovio.comparison.internal.storage.FileFactory;

public interface ResultFactory
{
    /**
     * Creates the validation result for a document and text options.
     *
     * @param document
     *            The document.
     * @param options
     *            Text options.
     * @param savedPath
     *            The path string passed along with the options.
     * @return The result.
     */
    ValidationResult createFromText(HtmlDocument document, TextOptions options, String savedPath);

    /**
     * Creates the validation result for a document's file name, the source options and the file
     * factory.
     */
    ValidationResult createFromSources(FileNameHelper fileName, SourceOptions options, FileFactory storage);
}
