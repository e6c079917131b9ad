/*
 * Keeps a collection of pages and an optional document stream behind the WhipFrame interface, and
 * passes visitors and writers on to the pages. Reading stops at once when the visitor's read call
 * returns false for this holder. Writing first emits this node and then the pages, but only when
 * the collection is not empty.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrame;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPath;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPathCollection;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.Stream;

class FixedDocumentHolder implements WhipFrame {
    private final WhipPathCollection pages = new TextList();
    private Stream document;

    @Override
    public final boolean hasPages() {
        return this.pages.isEmpty();
    }

    @Override
    public final Stream getDocument() {
        return document;
    }

    @Override
    public final void setDocument(Stream value) {
        document = value;
    }

    @Override
    public final void accept(WhipFrameVisitor visitor) {
        if (!visitor.read(this)) {
            return;
        }
        this.pages.accept(visitor);
    }

    @Override
    public final void addPage(WhipPath page) {
        // Null pages are dropped here, so addPage never passes null into the collection.
        if (page == null) return;
        this.pages.addItem(page);
    }

    @Override
    public final void accept(WhipFrameSource target) {
        target.writeNode(this);
        // An empty page collection writes only the holder node itself.
        if (!this.pages.isEmpty()) {
            this.pages.accept(target);
        }
    }
}
