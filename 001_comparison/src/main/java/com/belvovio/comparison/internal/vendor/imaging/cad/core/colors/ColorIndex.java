/*
 * Assigns each distinct non-empty color name a small integer index and maps indices back to names,
 * keeping two dictionaries in step under one read-write lock so lookups can run concurrently while
 * additions are exclusive.
 */
package com.belvovio.comparison.internal.vendor.imaging.cad.core.colors;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ColorIndex {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final Dictionary2<String, Integer> indexByName = new Dictionary2<String, Integer>();
    private final Dictionary2<Integer, String> nameByIndex = new Dictionary2<Integer, String>();

    public final String getNameByIndex(int index) {
        this.lock.readLock().lock();
        try {
            String[] name = new String[] { null };

            // An index of -1 skips the lookup, and that index or an unknown one returns
            // StringUtils.EMPTY instead of null.
            boolean nameExists = (index != -1) && nameByIndex.tryGetValue(index, name);
            String value = name[0];
            return nameExists ? value : StringUtils.EMPTY;
        }
        finally {
            this.lock.readLock().unlock();
        }
    }

    public final void getOrAddIndex(String name, int[] index) {
        this.lock.writeLock().lock();
        try {
            Integer[] value = new Integer[] { -1 };

            if (!StringUtils.isNullOrEmpty(name)) {
                if (!indexByName.tryGetValue(name, value)) {
                    // A new index equals the dictionary size before insertion, so names get 0, 1,
                    // 2 in first-seen order; a null or empty name leaves index[0] untouched.
                    index[0] = indexByName.size();
                    indexByName.addItem(name, index[0]);
                    nameByIndex.addItem(index[0], name);
                }
                else {
                    index[0] = value[0];
                }
            }
        }
        finally {
            this.lock.writeLock().unlock();
        }
    }
}
