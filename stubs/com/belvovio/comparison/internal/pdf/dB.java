package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

/**
 * Stand-in for the PDF engine's link annotation: its action (lsd, set by d) and border.
 */
public class dB extends g_2 {
    public dB(Page2 page, Rectangle rect) {
        super(new PDAnnotationLink(), page, rect);
    }

    dB(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }

    public fj lsd() {
        return fj.wrap(((PDAnnotationLink) annotation).getAction());
    }

    /** Sets the action. */
    public void d(fj value) {
        ((PDAnnotationLink) annotation).setAction(value.action);
    }

    public void setBorder(F border) {
        ((PDAnnotationLink) annotation).setBorderStyle(border.style());
    }
}
