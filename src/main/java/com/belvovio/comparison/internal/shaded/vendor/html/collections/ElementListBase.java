/*
 * Gives node lists a common base. Subclasses supply elementAt, getLength and nodeIterator.
 * enumerator and iterator each return a new nodeIterator, and get_Item forwards to elementAt. A
 * subclass therefore changes the behaviour of all these paths by overriding only the three
 * abstract members.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.Enumerator;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemIterator;

import java.util.Iterator;

/**
 * A element list abstract base class.
 */
@com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal
@com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed
@com.belvovio.comparison.internal.core.markup.html.dom.annotations.Stable
public abstract class ElementListBase extends EventDispatcher implements NodeCollection, ItemCollection<Node2> {
    /**
     * Returns the specified item from the collection.
     *
     * @param index The index of the item in the collection.
     * @return The item belonging to this collection.
     */
    @com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed
    public abstract Node2 elementAt(int index);

    /**
     * Gets the number of nodes in the list.
     */
    @com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed
    public abstract int getLength();

    @Override
    public abstract ItemIterator<Node2> nodeIterator();


    /**
     * Builds a GenericList from this collection, then copies it into an array, passing a
     * zero-length Node2 array to toArray to give the result type.
     */
    public Node2[] toArray2() {
        GenericList<Node2> list = new GenericList<Node2>(this);
        return list.toArray(new Node2[0]);
    }


    @Override
    public Enumerator enumerator() {
        return nodeIterator();
    }

    @Override
    public Iterator iterator() {
        return nodeIterator();
    }


    @Override
    @com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed
    public Object get_Item(int index) {
        return elementAt(index);
    }


}
