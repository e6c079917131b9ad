package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquiggly;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

/**
 * Stand-in for the PDF engine's squiggly annotation over a rectangle of a page.
 */
public class gG extends dI {
    public gG(Page2 page, Rectangle rect) {
        super(new PDAnnotationSquiggly(), page, rect);
    }

    gG(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }
}
