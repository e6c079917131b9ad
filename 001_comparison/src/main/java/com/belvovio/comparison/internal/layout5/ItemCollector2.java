/*
 * Collects visited arguments as ComparisonElement items, ignoring nulls and, optionally, the first
 * non-null one.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

public class ItemCollector2 extends ArgVisitor {

    /**
     * Cleared after one item is skipped, so at most one item is ever dropped.
     */
    private boolean skipFirst;
    private final ItemCollection<ComparisonElement> items = new ItemCollection<ComparisonElement>();

    public ItemCollector2() {
        this(false);
    }

    ItemCollector2(boolean skipFirst) {
        this.skipFirst = skipFirst;
    }

    public void onItem(ComparisonElement item, int index) {
        // A null item neither gets collected nor uses up the skip.
        if (item == null) {
            return;
        }
        if (skipFirst) {
            skipFirst = false;
            return;
        }
        this.items.addItem(item);
    }

    ItemCollection<ComparisonElement> getItems() {
        return this.items;
    }

    @Override
    public void visitArgument(Object item, int index) {
        // Any argument that is not a ComparisonElement fails here with ClassCastException.
        onItem((ComparisonElement) item, index);
    }
}
