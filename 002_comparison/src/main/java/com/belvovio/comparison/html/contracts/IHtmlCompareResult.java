package com.belvovio.comparison.html.contracts;

import com.belvovio.comparison.common.ICompareResult;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * ComparisonHtmlDocument.compareWith returns this as an HtmlCompareResult built around the words
 * comparison result.
 */
@Deprecated
public interface IHtmlCompareResult extends ICompareResult {
    /**
      * Method allows access to HTML comparison result document
      * @return document with result of comparison as <see cref="IComparisonHtmlDocument" /> instance.
      */
    @Public
    IComparisonHtmlDocument getDocument() throws Exception;
}
