package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemEnumerable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

/**
 * Represents the element collection.
 */
public class ElementCollection implements ItemEnumerable<PdfElement> {

    /**
     * Gets enumerator for the collection.
     * 
     * @return The enumerator for the collection.
     */
    @Override
    public final ItemIterator<PdfElement> iterator() {
        // This delegates to the backing item list, so iteration follows that list's order.
        return items.iterator();
    }

    private ItemList<PdfElement> items = new ItemList<PdfElement>();
}
