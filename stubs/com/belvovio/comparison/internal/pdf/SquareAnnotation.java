package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare;

/**
 * Stand-in for the PDF engine's square annotation over a rectangle of a page: color, opacity,
 * border and title.
 */
public class SquareAnnotation extends g_2 {
    public SquareAnnotation(Page2 page, DoubleRectangle rect) {
        super(new PDAnnotationSquare(), page, new Rectangle(rect.getLlx(), rect.getLly(), rect.getUrx(), rect.getUry()));
    }

    SquareAnnotation(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }

    private PDAnnotationSquare square() {
        return (PDAnnotationSquare) annotation;
    }

    public void setColor(PdfColor color) {
        setColor(al.M(color.toAwtColor()));
    }

    public void setOpacity(double value) {
        square().setConstantOpacity((float) value);
    }

    public void setBorder(AnnotationBorder border) {
        square().setBorderStyle(border.style());
    }

    public void setTitle(String value) {
        square().setTitlePopup(value);
    }
}
