package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerable;

/**
 Represents collection of the Portion elements.*/
public interface IPortionCollection extends IGenericEnumerable<IPortion> {
    /**
     Gets the Portion element by its position in the collection.

     @param index Position in the collection.
     @return Portion element at the position.*/
    IPortion get_Item(int index);

    int getCount();

    /**
     Add Portion element at the end of collection.

     @param item Portion to add at the end of collection.*/
    public void add(IPortion item);

    /**
     * Lookup and editing work by item or by position: indexOf gives an int position, remove gives
     * a boolean, and insert and removeAt take an index.
     */
    public int indexOf(IPortion item);

    public void insert(int index, IPortion item);

    public boolean contains(IPortion item);

    public boolean remove(IPortion obj);
    public void clear();
    public void removeAt(int index);
}
