package com.belvovio.comparison.internal.ordering;

import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.lists.ListLevel;

/**
 * Represents the specific behavior of an ListLevelContext.
 */
public class ListLevelContext implements IListLevelContext {
    private final IOrderer orderer;
    private ItemList<ListLevel> levels;

    // Sets the list levels of this context.
    private void setLevels(ItemList<ListLevel> value) {
        this.levels = value;
    }

    /**
     * Initializes a new instance of the {@code ListLevelContext} class.
     * @param order The {@link IOrderer} instance.
     */
    public ListLevelContext(IOrderer order) {
        // The orderer is mandatory: a null one is rejected before any field is set, so the final
        // orderer field never holds null.
        if (order == null) {
            throw new com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2("IOrderer instance can not be null.");
        }
        this.orderer = order;
        // Levels start as an empty list, so this context never holds a null level list.
        setLevels(new ItemList<ListLevel>());
    }

}
