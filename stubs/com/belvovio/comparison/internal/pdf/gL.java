package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationUnderline;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

/**
 * Stand-in for the PDF engine's underline annotation over a rectangle of a page.
 */
public class gL extends dI {
    public gL(Page2 page, Rectangle rect) {
        super(new PDAnnotationUnderline(), page, rect);
    }

    gL(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }
}
