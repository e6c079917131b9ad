package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.StringUtils;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.Enumerator;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemIterator;

import java.util.Iterator;

/**
 * A named node list abstract base class.
 */
@com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Internal
@com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
@com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Stable
public abstract class NamedNodeListBase extends EventDispatcher implements NodeCollection, ItemCollection<XmlElement2> {
    /**
     * Returns the specified item from the collection.
     *
     * @param index The index of the item in the collection.
     * @return The item belonging to this collection.
     */
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public abstract XmlElement2 itemAt(int index);

    /**
     * Returns the specified item from the collection.
     *
     * @param name The key of the item in the collection.
     * @return The item belonging to this collection.
     * @note The key is matched against the id and the name attribute
     * of each item.
     */
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Overload
    public XmlElement2 getNamedItem(String name) {
        // A null or empty key matches nothing, so the collection is not iterated at all.
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        }

        // Each call gets a fresh iterator from the subclass. The finally block disposes it on
        // every exit path, including the early returns.
        ItemIterator results = nodeIterator();
        try {
            while (results.hasNext()) {
                XmlElement2 currentNode = (XmlElement2) results.next();
                // The id is checked before the name attribute on each node. The first node in
                // iteration order that matches either one wins, so an earlier node matched by name
                // beats a later node matched by id.
                if (StringUtils.isEqual(name, currentNode.getId())) {
                    return currentNode;
                }
                // Nodes without a name attribute can still match by id.
                AttrImpl attr = currentNode.getAttributeNode("name");
                if (attr != null) {
                    if (StringUtils.isEqual(name, attr.getValue())) {
                        return currentNode;
                    }
                }
            }
            return null;
        } finally {
            if (results != null)
                results.dispose();
        }
    }

    /**
     * Gets the number of nodes in the list.
     */
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public abstract int getLength();

    @Override
    public abstract ItemIterator<XmlElement2> nodeIterator();

    /**
     * enumerator, iterator and nodeIterator all start a new pass from the first item.
     */
    @Override
    public Enumerator enumerator() {
        return nodeIterator();
    }

    @Override
    public Iterator iterator() {
        return nodeIterator();
    }


    /**
     * The indexer and itemAt always return the same element for the same index.
     */
    @Override
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public Object get_Item(int index) {
        return itemAt(index);
    }
}
