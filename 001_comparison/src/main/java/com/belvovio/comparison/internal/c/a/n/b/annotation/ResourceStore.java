package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.layout.runtime.MathUtil;
import com.belvovio.comparison.internal.core.engine.document.layout.support.LayoutRenderer;
import com.belvovio.comparison.internal.core.engine.document.layout.util.StringHelper;
import com.belvovio.comparison.internal.core.engine.document.system.exceptions.ArgumentException;

import java.util.HashMap;
import java.util.Map;

/**
 * The resource store.
 */
public class ResourceStore {
    /**
     * Entries are keyed by resource id. put replaces any earlier entry with the same key.
     */
    private Map<Integer, Entry> entries;
    private ReaderContext owner;
    private int nextId;

    public ResourceStore(ReaderContext owner) {
        this.entries = new HashMap<Integer, Entry>();
        this.nextId = 1;
        this.owner = owner;
    }

    /**
     * Adds resource to the store (or replaces existing one).
     *
     * @param key  Resource key.
     * @param data Resource data.
     */
    public void put(int key, byte[] data) {
        // When data is non-null, its hash is computed here at put time.
        entries.put(key, new Entry(key, data));
    }


    /**
     * Gets data from resource store by key.
     *
     * @param key Resource key.
     * @return Resource data.
     */
    public byte[] get(int key) {
        // An unknown key throws ArgumentException rather than returning null. A key that was
        // stored with null data returns null.
        Entry tmp2 = null;
        Entry[] tempVar2 = new Entry[]{tmp2};
        if (tryGet(key, tempVar2)) {
            tmp2 = tempVar2[0];
            // Key is found.
            return tmp2.getData();
        } else {
            tmp2 = tempVar2[0];
            // Key is not found.
            throw new ArgumentException(StringHelper.format("Key '{0}' is not found.",
                    new Object[]{MathUtil.box(Integer.valueOf(key))}));
        }
    }

    private boolean tryGet(int key, Entry[] value) {
        // The holder is cleared first, so a miss always leaves null in it.
        value[0] = null;

        // Check key.
        if (!entries.containsKey(key)) {
            // Key is not found.
            return false;
        }

        // Get entry from dictionary.
        value[0] = entries.get(key);
        return true;
    }


    private static int hashOf(byte[] data) {
        return LayoutRenderer.fromBytes(data).getValue().hashCode();
    }


    /**
     * Resource entry.
     */
    private static class Entry {
        private int key;
        private int hash;
        private byte[] data;

        public Entry(int key, byte[] data) {
            this.key = key;
            this.data = data;

            // Null data is allowed and skips hashing, so the entry keeps hash 0.
            if (data != null) {
                this.hash = ResourceStore.hashOf(data);
            }
        }

        public byte[] getData() {
            return data;
        }
    }
}
