/*
 * Wraps a ParagraphFlowLayout and hands out its current page on each getLayout call.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public class DocumentWrapper {
    ParagraphFlowLayout source;
    public DocumentWrapper(ParagraphFlowLayout page) {
        this.source = page;
    }

    public Page2 getLayout() {
       return this.source.getCurrentPage();
    }
}
