/*
 * Keeps ImapMessageInfo items in list order and also indexes them by unique id and by sequence
 * number. add and removeAt change the list and both maps together inside the lock returned by
 * getSyncRoot. For items added through add, the three therefore change as one step. Items with no
 * unique id, or with sequence number 0, stay in the list but are not indexed.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.IGenericCollection;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.IGenericEnumerable;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.List;

///
/// Imap collection of <see cref="!:ImapMessageInfo" /> items.
///
public final class ImapMessageInfoCollection extends ImapMessageInfoCollectionBase implements IGenericCollection<ImapMessageInfo>, IGenericEnumerable<ImapMessageInfo>, IGenericList<ImapMessageInfo> {
    public ImapMessageInfoCollection() {
        super();
    }

    /**
     * Items given here go straight to the base list without passing through add, so both maps
     * start empty.
     */
    public ImapMessageInfoCollection(Iterable<ImapMessageInfo> messageInfoEn) {
        super(EnumerableConverter.toList(messageInfoEn));
    }

    ///
    /// Adds message info into collection.
    ///
    ///Message Info to add.
    public final void add(ImapMessageInfo item) {
        // A null item is rejected before the lock is taken.
        if (item == null)
        {
            throw new AsposeArgumentNullException("Parameter '{0}' can not be null", StringDecoder.decode(new byte[] {}));
        }

        synchronized (getSyncRoot()) {
            if (item.getUniqueId() != null) {
                // A repeated id replaces the map entry with the newer item, while the list still
                // gains the item, so the list can hold both.
                if (!byUniqueId.containsKey(item.getUniqueId())) {
                    byUniqueId.addItem(item.getUniqueId(), item);
                } else {
                    byUniqueId.set_Item(item.getUniqueId(), item);
                }
            }
            if (item.getSequenceNumber() != 0) {
                if (!bySequenceNumber.containsKey(item.getSequenceNumber())) {
                    bySequenceNumber.addItem(item.getSequenceNumber(), item);
                } else {
                    bySequenceNumber.set_Item(item.getSequenceNumber(), item);
                }
            }
            super.addItem(item);
        }
    }

    @Override
    public final void removeAt(int index) {
        // The range check runs before locking; a negative or too-large index throws.
        if (index < 0 || index >= size()) {
            throw new AsposeArgumentOutOfRangeException("Index out of range: {0}", index);
        }

        synchronized (getSyncRoot()) {
            ImapMessageInfo it = get_Item(index);
            super.removeAt(index);
            // Map entries are removed by the removed item's keys. An item with no id, or with
            // sequence number 0, was never indexed, so its map is left alone.
            if (it.getUniqueId() != null)
                byUniqueId.removeItemByKey(it.getUniqueId());
            if (it.getSequenceNumber() != 0)
                bySequenceNumber.removeItemByKey(it.getSequenceNumber());
        }
    }

    final private Dictionary<Integer, ImapMessageInfo> bySequenceNumber = new Dictionary<Integer, ImapMessageInfo>();
    final private Dictionary<String, ImapMessageInfo> byUniqueId = new Dictionary<String, ImapMessageInfo>();
    private List<ElementProcessingException> errors;

    /**
     * Null in, null out; otherwise copies the items into a new List.
     */
    public static List<ImapMessageInfo> to_List(ImapMessageInfoCollection messageInfoCol) {
        if (messageInfoCol == null)
            return null;

        return new List<ImapMessageInfo>(messageInfoCol);
    }

    public static ImapMessageInfoCollection to_ImapMessageInfoCollection(List<ImapMessageInfo> messageInfoLst) {
        if (messageInfoLst == null)
            return null;

        return new ImapMessageInfoCollection(messageInfoLst);
    }

    private final Object lock = new Object();

    @Override
    public final Object getSyncRoot() {
        return lock;
    }

    /**
     * Creates the errors list on the first call and returns that same list afterwards.
     */
    List<ElementProcessingException> ensureSyncRoot() {
        if (errors == null) {
            errors = new List<ElementProcessingException>();
        }

        return errors;
    }
}
