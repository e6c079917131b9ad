package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.text.PDFTextStripper;

import java.io.IOException;

/**
 * Stand-in for the PDF engine's text absorber: the plain text of the pages it visits, read by
 * PDFBox in reading order.
 */
public class hf {
    private final StringBuilder text = new StringBuilder();

    void visit(Page2 page) {
        page.document.flush();
        try {
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setSortByPosition(true);
            stripper.setStartPage(page.luJ());
            stripper.setEndPage(page.luJ());
            text.append(stripper.getText(page.document.pdf()));
        } catch (IOException e) {
            throw new com.belvovio.comparison.internal.c.a.pd.h.a(e.getMessage());
        }
    }

    public String getText() {
        return text.toString();
    }
}
