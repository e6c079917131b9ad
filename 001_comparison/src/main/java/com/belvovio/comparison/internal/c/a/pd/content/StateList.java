/*
 * Keeps a list of state entries beside a content stream, both created empty, and deep clones them
 * together: each entry is cloned through its own deepClone into a new list, and the stream is
 * replaced by a copy that shares its operator list.
 */
package com.belvovio.comparison.internal.c.a.pd.content;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;

import java.util.Iterator;

/**
 * A list of state entries together with a content stream.
 */
class StateList implements DeepCloneable, Cloneable {
    private ItemList<StateEntry> states;
    private ContentStream stream;

    public StateList() {
        this.states = new ItemList<>();
        this.stream = new ContentStream();
    }

    public final ItemList<StateEntry> getStates() {
        return states;
    }

    @Override
    public final Object deepClone() {
        StateList clone = (StateList) cloneSelf();
        ItemList<StateEntry> cloneStates = new ItemList<>();
        Iterator iterator = getStates().iterator();
        try {
            while (iterator.hasNext()) {
                cloneStates.addItem((StateEntry) ((StateEntry) iterator.next()).deepClone());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Both fields are replaced on the shallow clone; without this the clone would share the
        // original's entry list and stream object.
        clone.stream = stream.copy();
        clone.states = cloneStates;
        return clone;
    }

    protected Object cloneSelf() {
        try {
            return clone();
        } catch (java.lang.CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
