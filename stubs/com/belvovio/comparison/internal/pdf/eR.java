package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's page information used when a page is laid out: width, height
 * (set by kb) and margins (getMargin).
 */
public class eR {
    private final PdfPage page;
    private final dH margin = new dH();

    eR(PdfPage page) {
        this.page = page;
    }

    public double getWidth() {
        return page.width();
    }

    public void setWidth(double value) {
        page.resize(value, page.height());
    }

    public double getHeight() {
        return page.height();
    }

    public void kb(double value) {
        page.resize(page.width(), value);
    }

    public dH getMargin() {
        return margin;
    }
}
