/*
 * Holds an ordered list of ElementList blocks behind the untyped ItemCollection interface, with a
 * block limit set at construction. The untyped overrides cast their argument to ElementList and
 * forward to the typed methods, so passing any other type throws ClassCastException. Only
 * addBounded enforces the limit; add and addBlock append regardless of it.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.GenericEnumerator;
import com.belvovio.comparison.internal.fields.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.fields.runtime.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.fields.runtime.exceptions.SolverException;
import com.belvovio.comparison.internal.fields.runtime.iteration.Enumerator;

import java.util.Iterator;

class BoundedBlockList implements ItemCollection {
    /**
     * Maximum block count checked by addBounded; set only in the constructor.
     */
    private int capacity;
    private NodeLookup<ElementList> blocks;

    public BoundedBlockList(int maxBlocks) {
        capacity = maxBlocks;
        blocks = new ObjectList<ElementList>();
    }

    @Override
    public int size() {
        return blocks.size();
    }

    public void addBlock(ElementList block) {
        blocks.add(block);
    }

    public ElementList getBlock(int index) {
        // Valid indexes run from 0 to size()-1. Any other index, including every index on an empty
        // list, throws SolverException before the backing list is touched.
        if (index >= 0 && index < blocks.size()) {
            return blocks.get(index);
        }
        throw new SolverException();
    }

    @Override
    public GenericEnumerator<ElementList> getEnumerator() {
        return blocks.getEnumerator();
    }

    public void addBounded(ElementList block) {
        // Rejects once the count has reached the limit. With capacity 3 and three blocks held, the
        // fourth call throws. A capacity of zero or less makes every call throw.
        if (capacity <= size()) {
            throw new ParseException2(FormulaParser.capacityExceededMessage);
        }
        blocks.add(block);
    }

    @Override
    public void clear() {
        blocks.clear();
    }

    public boolean canAddBlock(ElementList block) {
        return false;
    }

    public void addBlocks(ElementList[] blocks, int startIndex) {
        // Passes the caller's array and start index to the backing list's copyTo, so the stored
        // blocks are written into the given array from startIndex on.
        this.blocks.copyTo(blocks, startIndex);
    }

    public boolean removeBlock(ElementList block) {
        return this.blocks.remove(block);
    }

    @Override
    public boolean remove(Object item) {
        return removeBlock((ElementList) item);
    }

    @Override
    public void copyTo(Object[] array, int index) {
        addBlocks((ElementList[]) array, index);
    }

    @Override
    public boolean contains(Object item) {
        return canAddBlock((ElementList) item);
    }

    @Override
    public void add(Object item) {
        addBlock((ElementList) item);
    }

    @Override
    public Enumerator getUntypedEnumerator() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
