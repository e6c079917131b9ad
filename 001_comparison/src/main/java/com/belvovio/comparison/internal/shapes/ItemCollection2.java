/*
 * Wraps each dispatcher in an ItemContainer, adds and attaches it in array order, then calls
 * refreshItems once after all are added.
 */
package com.belvovio.comparison.internal.shapes;

class ItemCollection2 extends ItemCollectionBase {

    ItemCollection2(EventDispatcher[] items, CollectionBinding bindings, CollectionBinding targets) {
        super(bindings, targets);
        for (EventDispatcher item : items) {
            ItemContainer container = new ItemContainer(this, item);
            this.itemList.addItem(container);
            attachItem(container);
        }
        refreshItems();
    }
}
