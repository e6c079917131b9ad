/*
 * Read-only holder for a loading state: a readiness flag, a document context, an element
 * collection, a last date and a hidden flag.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;

class ReadState {
    private boolean ready;
    private DocumentContext context;
    private ItemCollection<ComparisonElement> items;
    private DateTime lastDate;
    private boolean hidden;

    final boolean isReady() {
        return this.ready;
    }

    final DocumentContext getContext() {
        return this.context;
    }

    final ItemCollection<ComparisonElement> getItems() {
        return this.items;
    }

    /**
     * Hands back lastDate.duplicate() rather than the field itself, unlike the other getters.
     */
    final DateTime getLastDate() {
        return this.lastDate.duplicate();
    }

    final boolean isHidden() {
        return this.hidden;
    }
}
