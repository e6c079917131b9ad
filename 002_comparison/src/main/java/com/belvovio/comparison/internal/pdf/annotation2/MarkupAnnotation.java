/*
 * Reads and writes the standard PDF markup entries on the annotation's dictionary: the title under
 * T, the subject under Subj, and the opacity under CA, which is read with a fallback of 1. The
 * setters replace null with StringUtils.EMPTY, so the key is still written when the input is null.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;

import java.util.logging.Logger;

public abstract class MarkupAnnotation extends PdfAnnotation {
    private final static Logger LOG = Logger.getLogger(MarkupAnnotation.class
            .getName());

    static {
        LOG.setUseParentHandlers(false);
    }

    private java.lang.String defaultName = null;

    MarkupAnnotation(PdfFieldRef parent, PdfDocument doc) {
        super(parent, doc);
    }

    protected MarkupAnnotation(PdfPage page, Rectangle2 rect) {
        super(page, rect);
    }

    public java.lang.String getTitle() {
        return com.belvovio.comparison.internal.pdf.annotation2.engine.access.DictionaryReader.getString(this.getDictionary(), "T");
    }

    public void setTitle(java.lang.String value) {
        final java.lang.String str = (value == null) ? com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.StringUtils.EMPTY : value;
        // The string value is created with getAnnotationDict as its owner, while the entry itself
        // is stored in getDictionary.
        this.getDictionary().set("T", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStringValue(this.getAnnotationDict(), str));
    }

    public java.lang.String getSubject() {
        return com.belvovio.comparison.internal.pdf.annotation2.engine.access.DictionaryReader.getString(this.getDictionary(), "Subj");
    }

    public void setSubject(java.lang.String value) {
        final java.lang.String str = (value == null) ? com.belvovio.comparison.internal.pdf.annotation2.engine.common.lang.StringUtils.EMPTY : value;
        this.getDictionary().set("Subj", new com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStringValue(this.getAnnotationDict(), str));
    }

    /**
     * 1d is passed as the fallback, which in PDF means full opacity.
     */
    public double getOpacity() {
        return com.belvovio.comparison.internal.pdf.annotation2.engine.access.DictionaryReader.getDouble(this.getDictionary(), "CA", 1d);
    }

    public MarkupAnnotation() {
    }
}
