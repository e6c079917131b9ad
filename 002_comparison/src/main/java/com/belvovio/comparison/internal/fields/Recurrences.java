/*
 * Keeps the recurrences of a WorkCalendar owner. add ignores a recurrence already present, and
 * otherwise appends it and points it back at the owner through setTask. The second constructor
 * stores the given lookup as is and does not call setTask on the items already in it.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import java.util.Iterator;

public class Recurrences implements Iterable<Recurrence2> {
    private NodeLookup<Recurrence2> items;
    private WorkCalendar owner;

    Recurrences(WorkCalendar owner) {
        this.owner = owner;
        this.items = new ObjectList();
    }

    Recurrences(WorkCalendar owner, NodeLookup<Recurrence2> items) {
        this.items = items;
        this.owner = owner;
    }

    @Override
    public Iterator<Recurrence2> iterator() {
        return this.items.getEnumerator();
    }

    public void add(Recurrence2 recurrence) {
        if (!this.items.contains(recurrence)) {
            this.items.add(recurrence);
            recurrence.setTask(this.owner);
        }
    }

    public int getCount() {
        return this.items.size();
    }

    Recurrence2 get(int index) {
        return this.items.get(index);
    }
}
