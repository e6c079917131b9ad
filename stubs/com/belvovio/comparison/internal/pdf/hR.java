package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationStrikeout;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

/**
 * Stand-in for the PDF engine's strike-out annotation over a rectangle of a page.
 */
public class hR extends dI {
    public hR(Page2 page, Rectangle rect) {
        super(new PDAnnotationStrikeout(), page, rect);
    }

    hR(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }
}
