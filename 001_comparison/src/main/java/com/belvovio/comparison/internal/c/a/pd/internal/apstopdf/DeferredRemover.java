/*
 * Collects text operators, font-setting operators and font resource keys, then deletes them in one
 * pass when applyRemovals runs. register also tells the owning ConversionState that text was seen.
 * Nothing in the page content or resources changes until applyRemovals, which first drops the font
 * entries and then removes the operators inside one edit session.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.PaintOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.TextOperator;

import java.util.HashSet;

class DeferredRemover {
    private ConversionState owner;
    private ItemList<PaintOperator> itemsToRemove = new ItemList<PaintOperator>();
    private HashSet<String> keysToRemove = new HashSet<String>();
    private PageResources document;
    private ContentCollection editor;

    public DeferredRemover(ConversionState conversionState, ContentCollection collection, PageResources pageResources) {
        owner = conversionState;
        document = pageResources;
        editor = collection;
    }

    /**
     * Operators of any other type are ignored; a TextOperator also marks text as used on the owner
     * before it is queued.
     */
    public final void register(PaintOperator op) {
        if (TypeHelper.isInstance(op, TextOperator.class)) {
            owner.setTextUsed(true);
            itemsToRemove.addItem(op);
        }

        if (TypeHelper.isInstance(op, SetFont.class)) {
            itemsToRemove.addItem(op);
        }
    }

    public final void addKey(String key) {
        keysToRemove.add(key);
    }

    public final void applyRemovals() {
        // Keys
        for (String keyToRemove : keysToRemove) {
            PdfBridge.deleteEntry(document.getFonts(), keyToRemove);
        }

        // Operators
        editor.beginEdit();
        try {
            // Walks from the last registered operator back to the first. If they were registered
            // in ascending index order, each removal leaves the indices still pending unchanged.
            // The finally block calls endEdit even when a removal throws.
            for (int i = itemsToRemove.size() - 1; i >= 0; i--) {
                editor.removeAt(itemsToRemove.get_Item(i).getIndex());
            }
        }
        finally {
            editor.endEdit();
        }
    }
}
