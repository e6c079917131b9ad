/*
 * Holds one source document, either HTML or SVG, with a flag saying whether whoever consumes the
 * holder must dispose that document after use. Each constructor fills only one of the two document
 * fields, so the other stays null. The one-argument constructors pass false for the flag. Fields
 * are written only through private setters called from the constructors, so a holder's contents
 * stay fixed after construction.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.core.lib.html.HtmlDocument;
import com.belvovio.comparison.internal.core.lib.html.dom.svg.LayerSet;
import com.belvovio.comparison.internal.core.lib.html.system.platform.metadata.PropertyName;

/**
 * @hide
 */
abstract class DocumentHolderBase {
    protected DocumentHolderBase(HtmlDocument documentHtml) {
        this(documentHtml, false);
    }


    protected DocumentHolderBase(LayerSet documentSvg) {
        this(documentSvg, false);
    }


    protected DocumentHolderBase(LayerSet documentSvg, boolean shouldBeDisposed) {
        setDocumentSvg(documentSvg);
        setShouldBeDisposed(shouldBeDisposed);
    }


    protected DocumentHolderBase(HtmlDocument documentHtml, boolean shouldBeDisposed) {
        setDocumentHtml(documentHtml);
        setShouldBeDisposed(shouldBeDisposed);
    }


    @PropertyName("DocumentHTML")
    public final HtmlDocument getDocumentHtml() {
        return documentHtml;
    }


    @PropertyName("DocumentHTML")
    private void setDocumentHtml(HtmlDocument documentHtml) {
        this.documentHtml = documentHtml;
    }


    @PropertyName("DocumentSVG")
    public final LayerSet getDocumentSvg() {
        return documentSvg;
    }


    @PropertyName("DocumentSVG")
    private void setDocumentSvg(LayerSet documentSvg) {
        this.documentSvg = documentSvg;
    }


    /**
     * Package-private, so only code in this package can read the ownership flag.
     */
    @PropertyName("ShouldBeDisposed")
    final boolean isShouldBeDisposed() {
        return shouldBeDisposed;
    }


    @PropertyName("ShouldBeDisposed")
    private void setShouldBeDisposed(boolean shouldBeDisposed) {
        this.shouldBeDisposed = shouldBeDisposed;
    }

    private HtmlDocument documentHtml;
    private LayerSet documentSvg;
    private boolean shouldBeDisposed;
}
