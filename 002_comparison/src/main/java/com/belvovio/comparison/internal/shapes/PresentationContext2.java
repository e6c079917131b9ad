/*
 * Root context for loading a presentation. It holds the target Presentation, the picture parts
 * collected during loading and the current page, and it forwards warnings to the load options'
 * callback.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart;
import com.belvovio.comparison.internal.opc.contenttypes.RootContext;
import com.belvovio.comparison.internal.bidi2.LogMessage;

class PresentationContext2 extends RootContext
{
    private final Presentation root;
    private final ItemList<PackagePart> _elements;
    private PageContext currentPage;
    
    public PresentationContext2(ISettings root) {
        this._elements = new ItemList<PackagePart>();
        // Any ISettings that is not a Presentation throws ClassCastException here.
        this.root = (Presentation)root;
    }
    
    Presentation getRoot() {
        return this.root;
    }
    
    public ItemList<PackagePart> getElements() {
        return this._elements;
    }
    
    public PageContext getCurrentPage() {
        return this.currentPage;
    }
    
    public void setCurrentPage(PageContext value) {
        this.currentPage = value;
    }
    
    void addEntry(String text, int code) {
        // Warnings are dropped silently when there are no load options or no warning callback.
        if (this.getRoot().getLoadOptions() == null || this.getRoot().getLoadOptions().getWarningCallback() == null) {
            return;
        }
        new LogMessage(text, code).sendTo(this.getRoot().getLoadOptions().getWarningCallback());
    }
}
