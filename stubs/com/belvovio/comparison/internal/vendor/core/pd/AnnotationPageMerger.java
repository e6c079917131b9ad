package com.belvovio.comparison.internal.vendor.core.pd;

import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageForms;

/**
 * Stand-in for the PDF engine's page merger: visiting a target page (Page2.acceptVisitor), it draws
 * its source page onto the target, shifted by the offsets.
 */
public class AnnotationPageMerger {
    private final Page2 source;
    private double offsetX;
    private double offsetY;

    public AnnotationPageMerger(Page2 source) {
        this.source = source;
    }

    public void setOffsetX(double value) {
        offsetX = value;
    }

    public void setOffsetY(double value) {
        offsetY = value;
    }

    public void drawOnto(Page2 target) {
        PageForms.drawPage(source, target, offsetX, offsetY);
    }
}
