package com.belvovio.comparison.internal.shapes;

/**
 * This interface represents collection of items with the name.
 */
public interface NamedItemCollection extends GenericCollection<NamedItem2> {
    /**
     * Gets the item at the specified index.
     *
     * @param index The index.
     * @return Item with requested index.
     */
    NamedItem2 getItem(int index);

    /**
     * Gets the <see cref="NamedItem2" /> with the specified name.
     *
     * @param name Name of item to find.
     * @return Item with requested name.
     */
    NamedItem2 getItemByName(String name);

    /**
     * Adds the specified item.
     *
     * @param item The item to add.
     */
    void add(NamedItem2 item);
}
