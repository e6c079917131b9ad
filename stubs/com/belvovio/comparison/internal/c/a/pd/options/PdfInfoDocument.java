package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.Document2;

/**
 * Stand-in for the PDF engine's document information facade: the width and height of a page, by
 * number from 1, with the page's rotation applied.
 */
public class PdfInfoDocument {
    private final Document2 document;

    public PdfInfoDocument(Document2 document) {
        this.document = document;
    }

    public double getPageWidth(int number) {
        return document.getPageCollection().aWy(number).DH(true).getWidth();
    }

    public double getPageHeight(int number) {
        return document.getPageCollection().aWy(number).DH(true).getHeight();
    }
}
