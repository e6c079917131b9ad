/*
 * Wraps the baselines of a Calculation owner, offering iteration, a count, index access and a
 * package-private add. The second constructor stores the given list reference as is, so later
 * changes made through either reference are shared.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import java.util.Iterator;

public class Baselines
        implements Iterable<Baseline> {
    private ObjectList<Baseline> items;
    private Calculation owner;

    Baselines(Calculation owner) {
        this.owner = owner;
        this.items = new ObjectList();
    }

    Baselines(Calculation owner, ObjectList<Baseline> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Iterator<Baseline> iterator() {
        return this.items.iterateItems();
    }

    void add(Baseline baseline) {
        this.items.add(baseline);
    }

    public int getCount() {
        return this.items.size();
    }

    Baseline get(int index) {
        return this.items.get(index);
    }
}
