/*
 * Deprecated base for ItemList2 that only forwards to a SynchronizedList of revision items. The
 * second constructor passes an existing collection to the base list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.core.formats.mail.enumsupport.collections.sync.SynchronizedList;

@Deprecated
public class LegacyItemList extends SynchronizedList<RevisionItem> {
    public LegacyItemList() {
    }

    public LegacyItemList(final IItemCollection<RevisionItem> changeInfos) {
        super(changeInfos);
    }
}
