package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Stand-in for the PDF engine's page as the preview code sees it: a PDFBox page of a Document2,
 * with the media box used as the size of its preview. Setting a media box sets the size the page
 * is rendered at; the page content is scaled into it, not cut.
 */
public class PdfPage {
    final Document2 document;
    final PDPage page;
    private DoubleRectangle renderBox;

    PdfPage(Document2 document, PDPage page) {
        this.document = document;
        this.page = page;
    }

    PDRectangle box() {
        PDRectangle crop = page.getCropBox();
        return crop != null ? crop : page.getMediaBox();
    }

    double width() {
        return box().getWidth();
    }

    double height() {
        return box().getHeight();
    }

    void resize(double width, double height) {
        PDRectangle r = new PDRectangle((float) width, (float) height);
        page.setMediaBox(r);
        page.setCropBox(r);
    }

    /** The box the page is rendered into: the size set by setMediaBox, else the page box. */
    public DoubleRectangle getMediaBox() {
        if (renderBox != null) {
            return renderBox;
        }
        PDRectangle b = box();
        return new DoubleRectangle(b.getLowerLeftX(), b.getLowerLeftY(), b.getUpperRightX(), b.getUpperRightY());
    }

    public void setMediaBox(DoubleRectangle value) {
        renderBox = value;
    }

    /** Number of the page in its document, from 1. */
    int number() {
        return document.pdf().getPages().indexOf(page) + 1;
    }
}
