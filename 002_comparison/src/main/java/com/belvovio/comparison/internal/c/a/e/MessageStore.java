/*
 * Copies every key and value from the session's entries into its own property collection at
 * construction time. It then exposes two byte-array properties, each looked up by a fixed tag.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.collections.generic.IGenericEnumerator;

public class MessageStore {
    private final FolderId seed = new FolderId(33L);

    private final MapiPropertyCollection properties = new MapiPropertyCollection();

    public final MapiPropertyCollection getProperties() {
        return properties;
    }

    private final StorageSession owner;

    MessageStore(StorageSession session) {
        ArgumentChecker.requireNotNull(session, StringDecoder.decode(new byte[]{}));

        owner = session;
        IGenericEnumerator<StorageEntry> entries = owner.getEntries();
        StorageEntry entry;
        // Copying stops at the first null entry, so any entries after it are not added.
        while (entries.hasNext() && (entry = entries.next()) != null) {
            getProperties().add(entry.getKey(), entry.getValue());
        }
    }

    final byte[] getRecordKey() {
        // Each of these getters returns null, not an empty array, when its tag is absent.
        return (properties.containsKey(267976962L)) ? properties.get_Item(267976962L).getData() : null;
    }

    final byte[] getSearchKey() {
        return (properties.containsKey(903872770L)) ? properties.get_Item(903872770L).getData() : null;
    }
}
