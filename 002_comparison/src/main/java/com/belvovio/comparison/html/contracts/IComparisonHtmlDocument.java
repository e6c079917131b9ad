package com.belvovio.comparison.html.contracts;

import com.belvovio.comparison.common.comparisonsettings.HtmlComparisonSettings;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.io.OutputStream;

/**
 * ComparisonHtmlDocument.compareWith casts its target to ComparisonHtmlDocument, so another
 * implementation of this interface cannot be passed as the document to compare.
 */
@Deprecated
public interface IComparisonHtmlDocument {
    /**
     * Saves resulting output into html file
     * @param path Output path of generated html file
     */
    @Public
    void save(String path) throws Exception;

    /**
     * Saves resulting output into html file
     * @param outputStream Stream where output document will be returned
     */
    @Public
    void save(OutputStream outputStream) throws Exception;

    /**
     * Perform document comparison.
     * @param document Target document to be compared with current document
     * @param settings Comparison settings
     * @return Instance of <see cref="IHtmlCompareResult" /> containing results of documents comparison.
     */
    @Public
    IHtmlCompareResult compareWith(IComparisonHtmlDocument document, HtmlComparisonSettings settings) throws Exception;
}
