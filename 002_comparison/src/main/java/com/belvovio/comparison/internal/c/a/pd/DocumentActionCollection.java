/*
 * Reads the document-level additional actions once, at construction, from the AA entry of the PDF
 * document's dictionary, and exposes them through getters. Nothing in the class updates the stored
 * actions afterwards, so later changes to the dictionary are not reflected.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

/**
 * Represents the document action.
 */
public final class DocumentActionCollection {

    /**
     * These five stay null when the dictionary has no AA entry; otherwise each holds what
     * PdfAction.create returns for its key.
     */
    private PdfAction beforeSaving;
    private PdfAction beforeClosing;
    private PdfAction afterSaving;
    private PdfAction beforePrinting;
    private PdfAction afterPrinting;
    EngineDocument engineDoc;

    /**
     * the Document saving event
     * 
     * @return PdfAction
     */
    public PdfAction getBeforeSaving() {
        return beforeSaving;
    }

    /**
     * the Document closing event
     * 
     * @return PdfAction
     */
    public PdfAction getBeforeClosing() {
        return beforeClosing;
    }

    /**
     * the Document saved event
     * @return PdfAction
     */
    public PdfAction getAfterSaving() {
        return afterSaving;
    }

    /**
     * the Document printing event
     * @return PdfAction
     */
    public PdfAction getBeforePrinting() {
        return beforePrinting;
    }

    /**
     * the Document printed event
     * @return PdfAction
     */
    public PdfAction getAfterPrinting() {
        return afterPrinting;
    }

    public DocumentActionCollection(IDocument document) {
        // Without an AA entry the action fields are left null, but engineDoc is still assigned
        // below.
        if (document.getEngineDoc().getPdfDocument().getDictionary().containsKey("AA")) {
            PdfDictionary value = document.getEngineDoc().getPdfDocument().getDictionary().get("AA").getDictionary();
            // The PDF additional-actions keys WS, WC, DS, WP and DP mean will save, will close,
            // did save, will print and did print, matching the five fields in order.
            beforeSaving = PdfAction.create(TypeHelper.cast(value.get("WS"), PdfDictionary.class));
            beforeClosing = PdfAction.create(TypeHelper.cast(value.get("WC"), PdfDictionary.class));
            afterSaving = PdfAction.create(TypeHelper.cast(value.get("DS"), PdfDictionary.class));
            beforePrinting = PdfAction.create(TypeHelper.cast(value.get("WP"), PdfDictionary.class));
            afterPrinting = PdfAction.create(TypeHelper.cast(value.get("DP"), PdfDictionary.class));
        }
        // Assigned after the actions are read; it is package-visible and not read anywhere in this
        // class.
        engineDoc = document.getEngineDoc();
    }
}
