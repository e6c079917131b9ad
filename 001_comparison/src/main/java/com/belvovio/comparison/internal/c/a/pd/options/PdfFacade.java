/*
 * Wraps a PdfDocument together with a settings holder and keeps the two in step. Whenever the
 * document or the settings are replaced, the settings are copied onto the document through
 * PdfBridge.setMetadata. close releases the document and clears the reference, after which the
 * initialization check throws.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

public abstract class PdfFacade extends SettingsHolder implements PdfComponent, Disposable {

    /**
     * The settings are pushed to the document each time they are replaced, so a facade given its
     * document before its settings still receives them.
     */
    @Override
    void setSettings(ValueHolder settings) {
        super.setSettings(settings);
        PdfBridge.setMetadata(document, settings);
    }

    public PdfDocument getDocument() {
        return this.document;
    }

    protected PdfFacade() {
        super();
    }

    protected PdfFacade(PdfDocument doc) {
        super();
        this.document = doc;
        toIntArray();
    }

    /**
     * Applies the current settings to a newly assigned document; when there is no document or no
     * settings yet, nothing happens.
     */
    private void toIntArray() {
        if (document != null) {
            ValueHolder settings = TypeHelper.cast(this, SettingsHolder.class).getSettings();
            if ((settings != null)) {
                PdfBridge.setMetadata(this.document, settings);
            }
        }
    }

    public void setDocument(PdfDocument value) {
        this.document = value;
        toIntArray();
    }

    @Override
    public void close() {
        if (this.document != null) {
            this.document.close();
        }

        this.document = null;
    }


    @Override
    @Deprecated
    public void dispose() {
        close();
    }

    /**
     * Guard for operations that need a document: it throws when none was given, or after close()
     * has cleared it.
     */
    protected void decodeRgba32() {
        if (this.document == null) {
            throw new InvalidOperationException("The facade is not initialized correctly. Please provide pdf document to the process.");
        }
    }

    protected PdfDocument document;
}
