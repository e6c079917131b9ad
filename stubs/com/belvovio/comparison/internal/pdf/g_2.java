package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;

import java.awt.Color;

/**
 * Stand-in for the PDF engine's annotation, over a PDFBox annotation of a page: its type, page,
 * rectangle, color, contents, name and author.
 */
public class g_2 {
    final PDAnnotation annotation;
    Page2 page;

    g_2(PDAnnotation annotation, Page2 page) {
        this.annotation = annotation;
        this.page = page;
    }

    g_2(PDAnnotation annotation, Page2 page, Rectangle rect) {
        this(annotation, page);
        annotation.setRectangle(new PDRectangle((float) Math.min(rect.lwv(), rect.lwx()), (float) Math.min(rect.lww(), rect.lwy()),
                (float) rect.getWidth(), (float) rect.getHeight()));
        annotation.setPrinted(true);
    }

    /** Two wrappers are equal when they wrap the same annotation of the file. */
    @Override
    public boolean equals(Object o) {
        return o instanceof g_2 && ((g_2) o).annotation.getCOSObject() == annotation.getCOSObject();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(annotation.getCOSObject());
    }

    public o_2 getAnnotationType() {
        return o_2.of(annotation.getSubtype());
    }

    /** Number of the page the annotation is on. */
    public int getPageIndex() {
        return page == null ? 0 : page.luJ();
    }

    public Rectangle getRect() {
        PDRectangle r = annotation.getRectangle();
        return r == null ? Rectangle.lwz() : new Rectangle(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
    }

    public al getColor() {
        PDColor c = annotation.getColor();
        if (c == null) {
            return null;
        }
        try {
            return al.M(new Color(c.toRGB()));
        } catch (Exception e) {
            return null;
        }
    }

    /** A null color removes the annotation color (no color). */
    public void setColor(al value) {
        if (value == null) {
            annotation.getCOSObject().removeItem(org.apache.pdfbox.cos.COSName.C);
            return;
        }
        Color c = value.lmM();
        annotation.setColor(new PDColor(new float[]{c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f}, PDDeviceRGB.INSTANCE));
    }

    public String getContents() {
        return annotation.getContents();
    }

    public void setContents(String value) {
        annotation.setContents(value);
    }

    /** The annotation name. */
    public String getName() {
        return annotation.getAnnotationName();
    }

    public void setName(String value) {
        annotation.setAnnotationName(value);
    }

    /** The author of a markup annotation, else its name. */
    public String getFullName() {
        if (annotation instanceof PDAnnotationMarkup) {
            return ((PDAnnotationMarkup) annotation).getTitlePopup();
        }
        return getName();
    }

    /** Wraps a PDFBox annotation of a page in the class of its type. */
    static g_2 wrap(PDAnnotation a, Page2 page) {
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText) {
            return new hh(a, page);
        }
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink) {
            return new dB(a, page);
        }
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPopup) {
            return new fA(a, page);
        }
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget) {
            return new gs(a, page);
        }
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare) {
            return new SquareAnnotation(a, page);
        }
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight) {
            return new cq(a, page);
        }
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationUnderline) {
            return new gL(a, page);
        }
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationStrikeout) {
            return new hR(a, page);
        }
        if (a instanceof org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquiggly) {
            return new gG(a, page);
        }
        return new g_2(a, page);
    }
}
