package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;

/**
 * Holds the property table read from a storage.
 */
public class PropertyIndex {
    private final CompactId seed = new CompactId(33L);
    private final ApiContext table = new ApiContext();
    private final DocumentTreeBuilder source;

    PropertyIndex(DocumentTreeBuilder storage) {
        Preconditions.checkNotNull(storage, EncodedStrings.decode(new byte[]{}));
        this.source = storage;
        IResettableIterator iterator = this.source.openEntries();
        while (iterator.hasNext()) {
            Item item = (Item) iterator.next();
            if (item == null) {
                continue;
            }
            getTable().putEntry(item.getKey(), item.getValue());
        }
    }

    /**
     * Gets the property table of this storage.
     * 
     * Type: {@link ApiContext}
     */ 
    public final ApiContext getTable() {
        return table;
    }

    /**
     * Gets the binary value of property 0x0FF90102, or null when it is absent.
     */ 
    final byte[] getGuidBytes() {
        return this.table.containsId(267976962L) ? this.table.getById(267976962L).getData() : null;
    }

    /**
     * Gets the binary value of property 0x35E00102, or null when it is absent.
     */ 
    final byte[] getSecondaryBytes() {
        return this.table.containsId(903872770L) ? this.table.getById(903872770L).getData() : null;
    }
}
