package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPopup;

/**
 * Stand-in for the PDF engine's pop-up annotation.
 */
public class fA extends g_2 {
    public fA(Page2 page, Rectangle rect) {
        super(new PDAnnotationPopup(), page, rect);
    }

    fA(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }
}
