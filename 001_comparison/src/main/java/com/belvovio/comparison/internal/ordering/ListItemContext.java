package com.belvovio.comparison.internal.ordering;

import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.lists.ListItem;

/**
 * Represents the specific behavior of an ListItemContext.
 */
public class ListItemContext implements IListItemContext {
    private final IOrderer orderer;
    private ItemList<ListItem> items;

    // Sets the list items of this context.
    private void setItems(ItemList<ListItem> value) {
        this.items = value;
    }

    /**
     * Initializes a new instance of the {@code ListItemContext} class.
     * @param order The {@link IOrderer} instance.
     */
    public ListItemContext(IOrderer order) {
        // The orderer is mandatory: a null one is rejected before any field is set, so the final
        // orderer field never holds null.
        if (order == null) {
            throw new com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2("IOrderer instance can not be null.");
        }
        this.orderer = order;
        // Items start as an empty list, so this context never holds a null item list.
        setItems(new ItemList<ListItem>());
    }

}
