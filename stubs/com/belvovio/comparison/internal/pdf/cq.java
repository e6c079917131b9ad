package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

/**
 * Stand-in for the PDF engine's highlight annotation over a rectangle of a page.
 */
public class cq extends dI {
    public cq(Page2 page, Rectangle rect) {
        super(new PDAnnotationHighlight(), page, rect);
    }

    cq(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }
}
