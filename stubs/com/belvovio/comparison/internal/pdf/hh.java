package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;

import java.io.IOException;

/**
 * Stand-in for the PDF engine's text (sticky note) annotation: its icon by number (kuG, set by aSs,
 * in the order of hx), title, and the annotation it replies to (lso, set by k).
 */
public class hh extends g_2 {
    public hh(Page2 page, Rectangle rect) {
        super(new PDAnnotationText(), page, rect);
    }

    hh(PDAnnotation annotation, Page2 page) {
        super(annotation, page);
    }

    private PDAnnotationText text() {
        return (PDAnnotationText) annotation;
    }

    public int kuG() {
        return hx.of(text().getName()).ordinal();
    }

    public void aSs(int icon) {
        text().setName(hx.values()[icon].pdfName());
    }

    public String getTitle() {
        return text().getTitlePopup();
    }

    public void setTitle(String value) {
        text().setTitlePopup(value);
    }

    /** The annotation this one replies to, or null. */
    public g_2 lso() {
        try {
            PDAnnotation parent = text().getInReplyTo();
            return parent == null ? null : g_2.wrap(parent, page);
        } catch (IOException e) {
            return null;
        }
    }

    /** Makes this annotation a reply to the given one. */
    public void k(g_2 parent) {
        text().setInReplyTo(parent.annotation);
    }
}
