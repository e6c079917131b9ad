package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;

/**
 * Stand-in for the PDF engine's text markup annotation (highlight, underline, strike-out or
 * squiggly): title (author) and opacity, with quad points that cover its rectangle.
 */
public class dI extends g_2 {
    dI(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }

    dI(PDAnnotation annotation, Page2 page, Rectangle rect) {
        super(annotation, page, rect);
        float x1 = (float) rect.lwv();
        float y1 = (float) rect.lww();
        float x2 = (float) rect.lwx();
        float y2 = (float) rect.lwy();
        ((org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup) annotation)
                .setQuadPoints(new float[]{x1, y2, x2, y2, x1, y1, x2, y1});
    }

    public String getTitle() {
        return ((PDAnnotationMarkup) annotation).getTitlePopup();
    }

    public void setTitle(String value) {
        ((PDAnnotationMarkup) annotation).setTitlePopup(value);
    }

    public void setOpacity(double value) {
        ((PDAnnotationMarkup) annotation).setConstantOpacity((float) value);
    }

    public double getOpacity() {
        return ((PDAnnotationMarkup) annotation).getConstantOpacity();
    }
}
