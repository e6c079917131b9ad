package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;

/**
 * Stand-in for the PDF engine's widget annotation of a form field: its action (lsd).
 */
public class gs extends g_2 {
    gs(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }

    public fj lsd() {
        return fj.wrap(((PDAnnotationWidget) annotation).getAction());
    }
}
