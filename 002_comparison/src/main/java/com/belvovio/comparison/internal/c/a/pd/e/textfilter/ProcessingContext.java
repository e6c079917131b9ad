/*
 * Mutable holder that bundles the text collector, page index, validator callback and options for
 * one processing call; the constructor just assigns all four.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

public class ProcessingContext {

    public TextCollector textCollector;
    public int pageIndex;
    public PdfaValidatorBase.Callback callback;
    public ProcessingOptions options;

    public ProcessingContext(TextCollector textCollector, int pageIndex, PdfaValidatorBase.Callback callback, ProcessingOptions options) {
        this.callback = callback;
        this.textCollector = textCollector;
        this.pageIndex = pageIndex;
        this.options = options;
    }
}
