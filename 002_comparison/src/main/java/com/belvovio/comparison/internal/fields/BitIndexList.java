/*
 * Holds a list of integers in a NodeLookup store that every List operation delegates to. The list
 * starts either empty or filled from a bitmask, where each set bit among the lowest seven becomes
 * its one-based position through a static lookup table shared by all instances.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.platform.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.platform.collections.ObjectList;

import java.util.AbstractList;
import java.util.Iterator;

public class BitIndexList extends AbstractList<Integer> {
    private NodeLookup<Integer> store;
    /**
     * Built once when the class loads and only read afterwards, by fromBitmask.
     */
    private static HashLookupTable<Integer, Integer> powerTable = createPowerTable();

    @Override
    public Integer get(int index) {
        return store.getItem(index);
    }

    @Override
    public Integer set(int index, Integer value) {
        // The old value is read before it is overwritten so that it can be returned, as List.set
        // requires.
        Integer oldValue = store.getItem(index);
        store.setItem(index, value);
        return oldValue;
    }

    BitIndexList() {
        this.store = new ObjectList<>();
    }

    BitIndexList(int bitValue) {
        this.store = fromBitmask((bitValue));
    }

    // Maps each single-bit value to its one-based bit position.
    private static HashLookupTable<Integer, Integer> createPowerTable() {
        HashLookupTable<Integer, Integer> tempPowerTable = new HashLookupTable<>(7);
        tempPowerTable.addItem(1, 1);
        tempPowerTable.addItem(2, 2);
        tempPowerTable.addItem(4, 3);
        tempPowerTable.addItem(8, 4);
        tempPowerTable.addItem(16, 5);
        tempPowerTable.addItem(32, 6);
        tempPowerTable.addItem(64, 7);
        return tempPowerTable;
    }

    // Collects the one-based positions of the bits set in the lowest seven bits of the mask.
    private NodeLookup<Integer> fromBitmask(int bitValue) {
        NodeLookup<Integer> indexList = new ObjectList<>();
        // For example, mask 10 (binary 1010) matches at count 1 and count 3, giving the list [2,
        // 4]; bits from the eighth upward are never examined.
        for (int count = 0; count < 7; count++) {
            // Shift binds tighter than &, so this isolates bit count of the mask and yields either
            // 0 or exactly 1 << count.
            int value = 1 << count & bitValue;
            if (value == 1 << count) {
                indexList.addItem(powerTable.getItem(value));
            }
        }

        return indexList;
    }

    @Override
    public Iterator<Integer> iterator() {
        return store.getIterator();
    }

    @Override
    public boolean add(Integer element) {
        boolean result;
        // Any exception thrown by the store is reported as false rather than propagated.
        try {
            store.addItem(element);
            result = true;
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    @Override
    public Integer remove(int index) {
        // The element is fetched before removeAt so that the removed value can still be returned.
        Integer tempObj = store.getItem(index);
        store.removeAt(index);
        return tempObj;
    }

    @Override
    public int size() {
        return store.size();
    }
}
