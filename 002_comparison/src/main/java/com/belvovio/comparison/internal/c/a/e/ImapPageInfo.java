/*
 * One page of a search result on top of PageInfo. The first constructor keeps the found sequence
 * numbers and starts with an empty item collection to be filled later. The second takes ready
 * items, replacing null with an empty collection, and leaves searchedSeqNums null.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.lib.email.system.collections.generic.List;

///
/// Sequenced subset of message info items.
///
public class ImapPageInfo extends PageInfo {
    ///
    /// List of identifiers of messages that have been found.
    ///
    final List<Long> getSearchedSeqNums() {
        return searchedSeqNums;
    }

    private List<Long> searchedSeqNums;

    ///
    /// Items of one page of search result.
    ///
    public final ImapMessageInfoCollection getItems() {
        return items;
    }

    final void setItems(ImapMessageInfoCollection value) {
        items = value;
    }

    private ImapMessageInfoCollection items;

    ImapPageInfo(int totalCount, int itemsPerPage, int offset, boolean lastPage, List<Long> searchedSeqNums) {
        super(totalCount, itemsPerPage, offset, lastPage);
        this.items = new ImapMessageInfoCollection();
        this.searchedSeqNums = searchedSeqNums;
    }

    ImapPageInfo(int totalCount, int itemsPerPage, int offset, boolean lastPage, ImapMessageInfoCollection items) {
        super(totalCount, itemsPerPage, offset, lastPage);
        this.items = items != null ? items : new ImapMessageInfoCollection();
    }
}
