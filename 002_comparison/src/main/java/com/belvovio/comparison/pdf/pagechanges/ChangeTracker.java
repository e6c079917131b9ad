package com.belvovio.comparison.pdf.pagechanges;

import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.j;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.IPdfElement;
import com.belvovio.comparison.pdf.diff.ChangeContext;
import com.belvovio.comparison.pdf.diff.ItemFinder;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.Section;

import java.util.Iterator;

public class ChangeTracker {
    /**
     * Both lists start empty and alignment runs only when either input has items.
     */
    public ChangeTracker(GenericList<IPdfElement> old, GenericList<IPdfElement> new1) {
        setChanges(new GenericList<IPdfElement>());
        setEntries(new GenericList<>());
        if (old.size() > 0 || new1.size() > 0) {
            int[] opCount = new int[1];
            ChangeAligner aligner = new ChangeAligner();
            getChanges().c(mergeChanges(aligner.Align(old, new1, opCount)));
        }
    }

    /**
     * Changes
     */
    private GenericList<IPdfElement> changes;

    /**
     * Changes
     */
    public GenericList<IPdfElement> getChanges() {
        return changes;
    }

    /**
     * Changes
     */
    public void setChanges(GenericList<IPdfElement> value) {
        changes = value;
    }

    /**
     * Gets or sets the entries inside
     */
    private GenericList<PageMatch> entries;

    /**
     * Entries
     */
    private GenericList<PageMatch> getEntries() {
        return entries;
    }

    /**
     * Entries
     */
    private void setEntries(GenericList<PageMatch> value) {
        entries = value;
    }

    /**
     * Return the list of changes on a page
     *
     * @param pageNumber The page number (1-based)
     * @return The list of changes.
     */
    public GenericList<IPdfElement> getChangesByPage(int pageNumber) {
        GenericList<IPdfElement> chls = new GenericList<IPdfElement>();
        for (int i = 0; i < getChanges().size(); i++) {
            // Matching is on the change's current page number, which shiftChanges can alter.
            if (getChanges().get_Item(i).getNumberPage() == pageNumber) {
                chls.addItem(getChanges().get_Item(i));
            }
        }
        return chls;
    }

    /**
     * Return the list of moved changes on a page that have a registered entry
     *
     * @param pageNumber The page number (1-based)
     * @param oldOrNew   Old or New
     * @return The list
     */
    public GenericList<IPdfElement> getMatchedChangesOnPage(int pageNumber, boolean oldOrNew) {
        GenericList<IPdfElement> chls = new GenericList<IPdfElement>();
        for (int i = 0; i < getChanges().size(); i++) {
            if (getChanges().get_Item(i).getNumberPage() == pageNumber) {
                if (getChanges().get_Item(i).getTypeChanged() == 9
                        || getChanges().get_Item(i).getTypeChanged() == 15) {
                    PageMatch match = null;
                    // True looks the entry up by old item name, false by new item name.
                    if (oldOrNew) {
                        match = ItemFinder.findByOldItem(getEntries(), getChanges().get_Item(i).getName(), pageNumber);
                    } else {
                        match = ItemFinder.findByNewItem(getEntries(), getChanges().get_Item(i).getName(), pageNumber);
                    }
                    if (match != null) {
                        chls.addItem(getChanges().get_Item(i));
                    }
                }
            }
        }
        return chls;
    }

    /**
     * Return the list of changes for the page of a specified type
     *
     * @param pageNumber  The page number (1-based)
     * @param differences The desired change type
     * @return The result
     */
    public GenericList<IPdfElement> getChangesOfTypeOnPage(int pageNumber, int differences) {
        GenericList<IPdfElement> chls = new GenericList<IPdfElement>();
        for (int i = 0; i < getChanges().size(); i++) {
            if (getChanges().get_Item(i).getNumberPage() == pageNumber
                    && getChanges().get_Item(i).getTypeChanged() == differences) {
                chls.addItem(getChanges().get_Item(i));
            }
        }
        return chls;
    }

    /**
     * Readjusts the types of the changes starting from a page according to the registered entries
     *
     * @param pageNumber The page number to start the readjusting from
     */
    public void adjustChangeTypes(int pageNumber) {
        // Added (2) and deleted (3) changes are skipped. Back on the match's old page, the
        // page-move types revert: 9 to 0 and 15 to 13. On another page with differing entry pages,
        // 0 and 14 become 9, and 13 and 16 become 15.
        for (int i = getChanges().size() - 1; i >= 0; i--) {
            if (getChanges().get_Item(i).getNumberPage() >= pageNumber
                    && getChanges().get_Item(i).getTypeChanged() != 2
                    && getChanges().get_Item(i).getTypeChanged() != 3) {
                PageMatch match = ItemFinder.findByNewItem(getEntries(), getChanges().get_Item(i).getName()
                        , getChanges().get_Item(i).getNumberPage());
                if (match != null) {
                    if (getChanges().get_Item(i).getNumberPage() == match.getOldPage()) {
                        if (getChanges().get_Item(i).getTypeChanged() == 9) {
                            getChanges().get_Item(i).setTypeChanged(0);
                        }
                        if (getChanges().get_Item(i).getTypeChanged() == 15) {
                            getChanges().get_Item(i).setTypeChanged(13);
                        }
                    } else if (match.getNewPage() != match.getOldPage()) {
                        if (getChanges().get_Item(i).getTypeChanged() == 0
                                || getChanges().get_Item(i).getTypeChanged() == 14) {
                            getChanges().get_Item(i).setTypeChanged(9);
                        }
                        if (getChanges().get_Item(i).getTypeChanged() == 13
                                || getChanges().get_Item(i).getTypeChanged() == 16) {
                            getChanges().get_Item(i).setTypeChanged(15);
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the Y-coordinate of the bottom of an item
     *
     * @param name   The item name
     * @param pageNo The page number (1-based)
     * @return The Y-position
     */
    public double getBottomOfItem(String name, int pageNo) {
        // Expects the item to exist on that page, since no null check is made here.
        return ItemFinder.findItem(getChanges(), name, pageNo).getLLY();
    }

    /**
     * Answers the question whether an item on a page is referenced by any preceding section
     *
     * @param itemName  The item name
     * @param pageNo    The page number (1-based)
     * @param chunks    The chunks
     * @param itemIndex The index of the current item
     * @return The result
     */
    public boolean isReferencedBy(String itemName, int pageNo
            , GenericList<Container2> chunks, int itemIndex) {
        PageMatch match = ItemFinder.findByNewItem(getEntries(), itemName, pageNo);
        if (match == null) {
            return false;
        }

        // Scans only chunks before itemIndex, nearest first. It matches a Section labelled with
        // the entry's old name on the entry's anchor page.
        for (int i = itemIndex - 1; i >= 0; i--) {
            if (b.j(chunks.get_Item(i), Section.class)
                    && am.equals((b.g(chunks.get_Item(i), Section.class)).getLabel(), match.getOldName())
                    && chunks.get_Item(i).getNumberPage() == match.getAnchorPage()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adjusts the new page numbers inside the registered entries by a specified delta
     *
     * @param pageDelta The delta (can be negative)
     */
    public void shiftEntryPages(int pageDelta) {
        // Only the new page moves; old and anchor pages keep their values.
        for (int i = 0; i < getEntries().size(); i++) {
            getEntries().get_Item(i).setNewPage(getEntries().get_Item(i).getNewPage() + pageDelta);
        }
    }

    /**
     * Adjusts the changes, starting from the page number
     *
     * @param newPage  The new page position (1-based)
     * @param pageStep The page step delta (can be negative)
     */
    public void shiftChanges(int newPage, int pageStep) {
        for (int i = getChanges().size() - 1; i >= 0; i--) {
            if (getChanges().get_Item(i).getNumberPage() >= newPage) {
                // Deleted changes are renumbered directly. For matched types the change keeps its
                // page and the entry's old page moves instead.
                if (getChanges().get_Item(i).getTypeChanged() == 3) {
                    getChanges().get_Item(i).setNumberPage(getChanges().get_Item(i).getNumberPage() + pageStep);
                }
                if (getChanges().get_Item(i).getTypeChanged() == 9
                        || getChanges().get_Item(i).getTypeChanged() == 15
                        || getChanges().get_Item(i).getTypeChanged() == 13
                        || getChanges().get_Item(i).getTypeChanged() == 16
                        || getChanges().get_Item(i).getTypeChanged() == 14
                        || getChanges().get_Item(i).getTypeChanged() == 0) {
                    PageMatch match = ItemFinder.findByNewItem(getEntries(), getChanges().get_Item(i).getName()
                            , getChanges().get_Item(i).getNumberPage());
                    if (match != null) {
                        match.setOldPage(match.getOldPage() + pageStep);
                    }
                }
            }
        }
    }

    /**
     * Corrects Y-position of the changed items according to the context and a known delta
     *
     * @param context              The context
     * @param offsetY              The Y-offset
     * @param numberDuplicatedPage Page number of duplicated page.
     */
    public void shiftTextPositions(ChangeContext context, double offsetY, int numberDuplicatedPage) {
        if (context.getTags().size() > 0) {
            // For example, offsetY 50 and opacity 20 move every tagged item by 30. LLY and URY
            // move together, so height is kept.
            double offset = offsetY - context.getOpacity();
            Iterator ienum = context.getTags().aDg_2();
            try {
                while (ienum.hasNext()) {
                    String name = (String) ienum.next();
                    IPdfElement changedItem =
                            ItemFinder.findItem(getChanges(), name, numberDuplicatedPage);
                    if (changedItem != null) {
                        changedItem.setURY(changedItem.getURY() + offset);
                        changedItem.setLLY(changedItem.getLLY() + offset);
                    }
                }
            } finally {
                // The iterator is disposed when it supports it, even if a lookup throws.
                if (b.j(ienum, J.class)) {
                    ((J) ienum).dispose();
                }
            }
        }
        // Tags are cleared on every call, even when empty, so each set is applied once.
        context.getTags().clear();
    }

    /**
     * Finds the first page, starting from a given one, that has deleted changes and otherwise
     * only added or matched changes. At most two pages are inspected.
     *
     * @param start The page number
     * @param best  Set when the found page is the start page and holds only deleted and matched changes
     * @return The page number, or -1 if none is found
     */
    public int findSplitPage(int start, boolean[] best) {
        // With no changes, best is left untouched; otherwise it is reset to false first.
        if (getChanges().size() == 0) {
            return -1;
        }

        // The last change's page bounds the loop, which relies on changes being kept in page
        // order.
        int total = getChanges().get_Item(getChanges().size() - 1).getNumberPage();
        best[0] = false;
        int pageCounter = 0; //number of pages possible to jump over, 2 max
        for (int i = start; i <= total; i++) {
            // Only two pages are inspected: start 4 checks pages 4 and 5 and gives up on the third
            // pass.
            if (pageCounter == 2) //heuristics
            {
                return -1;
            }

            pageCounter++;

            int changeCount =
                    getChangesByPage(i).size();
            int deleteCount =
                    getChangesOfTypeOnPage(i, 3).size();
            int addCount =
                    getChangesOfTypeOnPage(i
                            , 2).size();
            getMatchedChangesOnPage(i, true)
                    .size();
            int deleteMatchedCount =
                    getMatchedChangesOnPage(i, false).size();

            if (deleteCount > 0
                    && (deleteCount + addCount == changeCount || deleteCount + deleteMatchedCount == changeCount)) {
                if (i == start && deleteCount + deleteMatchedCount == changeCount) {
                    best[0] = true;
                }
                return i;
            } else if (addCount == changeCount) //only pure insertion pages end the search
            {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Finds meaningfully different page between the specified block of page numbers
     *
     * @param start      Start page (1-based).
     * @param end        End page (1-based).
     * @param anchorPage Anchor page number (1-based).
     * @return Different page number (if not found then return -1)
     */
    public int findFirstDifferentPage(int start, int end, int anchorPage) {
        // Returns -1 when there are no changes, even if entries exist.
        if (getChanges().size() == 0) {
            return -1;
        }

        // anchorPage advances with i, so page start+n is compared against anchor page
        // anchorPage+n.
        for (int i = start; i <= end; i++) {
            GenericList<PageMatch> chs = getEntriesByAnchorPage(anchorPage);
            GenericList<PageMatch> chn = getEntriesByPage(i);
            if (chs.size() != chn.size()) {
                return i;
            }

            for (int j = 0; j < chs.size(); j++) {
                // Entries are compared pairwise in list order, so the same entries in another
                // order count as different.
                if (!am.equals(chs.get_Item(j).getOldName(), chn.get_Item(j).getOldName())
                        || !am.equals(chs.get_Item(j).getNewName(), chn.get_Item(j).getNewName())) {
                    return i;
                }
            }
            anchorPage++;
        }
        return -1;
    }

    /**
     * Gets the page state
     *
     * @param pageNumber The page number
     * @return The page state
     */
    public int classifyPage(int pageNumber) {
        int page1EntryCount =
                getEntriesByAnchorPage(pageNumber).size();

        int page1ChangeCount =
                getChangesByPage(pageNumber).size();
        int page1AddCount =
                getChangesOfTypeOnPage(pageNumber, 2).size();
        int page1DeleteCount =
                getChangesOfTypeOnPage(pageNumber
                        , 3).size();
        int page1NoChangeCount =
                getChangesOfTypeOnPage(pageNumber, 0).size();
        // if no differences and entries
        if (page1ChangeCount == 0 && page1EntryCount == 0) {
            return 6;
        }
        // Any entry anchored on the page gives state 1, whatever its changes are.
        if (page1EntryCount > 0) {
            return 1;
        }
        // all changes on the page are of type 0
        if (page1ChangeCount == page1NoChangeCount) {
            return 0;
        }
        // all changes on the page are additions
        if (page1ChangeCount == page1AddCount) {
            return 2;
        }
        // all changes on the page are deletions
        if (page1ChangeCount == page1DeleteCount) {
            return 3;
        }
        return 1;
    }

    /**
     * Builds pairs of page number and page state
     *
     * @param pages The page numbers
     * @return The pairs
     */
    public GenericList<j<Integer, Integer>> buildPageStates(GenericList<Integer> pages) {
        // Unlike classifyPage this ignores entries. With no changes the state is 6. With at least
        // one addition and only additions and deletions it is 2, for example 2 adds plus 1 delete
        // out of 3. Deletions only give 3, and anything else gives 1.
        GenericList<j<Integer, Integer>> stats = new GenericList<j<Integer, Integer>>();
        for (int i = 0; i < pages.size(); i++) {
            int pageState = 6;
            // Changes information
            int changeCount = getChangesByPage(pages.get_Item(i).intValue()).size();
            int addCount = getChangesOfTypeOnPage(pages.get_Item(i).intValue(), 2).size();
            int deleteCount = getChangesOfTypeOnPage(pages.get_Item(i).intValue(), 3).size();
            // if page has differences
            if (changeCount > 0) {
                pageState = 1;
                // page consists of added and deleted changes only
                if (addCount > 0) {
                    if (addCount + deleteCount == changeCount) {
                        pageState = 2;
                    }
                } else if (deleteCount > 0 && deleteCount == changeCount) {
                    pageState = 3;
                }
            }
            stats.addItem(new j(pages.get_Item(i), pageState));
        }
        return stats;
    }

    /**
     * Remove all changes and entries on the page
     *
     * @param pageNumber The page number (1-based)
     */
    public void removePage(int pageNumber) {
        // Indices are collected first and removed from the highest down so earlier indices stay
        // valid.
        GenericList<Integer> list = new GenericList<Integer>();
        for (int i = 0; i < getChanges().size(); i++) {
            if (getChanges().get_Item(i).getNumberPage() == pageNumber) {
                list.addItem(i);
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            getChanges().removeAt(list.get_Item(i));
        }

        list.clear();

        // Entries are dropped by new page only.
        for (int i = 0; i < getEntries().size(); i++) {
            if (getEntries().get_Item(i).getNewPage() == pageNumber) {
                list.addItem(i);
            }
        }

        for (int i = list.size() - 1; i >= 0; i--) {
            getEntries().removeAt(list.get_Item(i));
        }
    }

    /**
     * Merge changes and all pages
     *
     * @param op The operations
     * @return The result
     */
    private GenericList<IPdfElement> mergeChanges(GenericList<IPdfElement>[] op) {
        // Deleted items are held in addedPerPage, one page at a time. The buffer is flushed when a
        // deletion from another page arrives. It is also flushed before an added or matched item
        // on the same or a later page, and once at the end. Deletions therefore precede insertions
        // on their page but stay behind items from earlier pages.
        GenericList<IPdfElement> dchanges = new GenericList<IPdfElement>();
        GenericList<IPdfElement> addedPerPage = new GenericList<IPdfElement>();

        for (int i = 0; i < op[0].size(); i++) {
            if (op[0].get_Item(i) == null && op[1].get_Item(i) != null) {
                if (addedPerPage.size() > 0) {
                    if ((addedPerPage.get_Item(0)).getNumberPage() <= op[1].get_Item(i).getNumberPage()) {
                        dchanges.c(addedPerPage);
                        addedPerPage.clear();
                    }
                }
                op[1].get_Item(i).setTypeChanged(2);
                dchanges.addItem(op[1].get_Item(i));
            } else if (op[0].get_Item(i) != null && op[1].get_Item(i) == null) { //Deleted changes
                op[0].get_Item(i).setTypeChanged(3);
                if (addedPerPage.size() != 0 && (addedPerPage.get_Item(0)).getNumberPage() != op[0].get_Item(i).getNumberPage()) {
                    dchanges.c(addedPerPage);
                    addedPerPage.clear();
                    addedPerPage.addItem(op[0].get_Item(i));
                } else {
                    addedPerPage.addItem(op[0].get_Item(i));
                }
            } else if (op[0].get_Item(i) != null && op[1].get_Item(i) != null) {
                if (addedPerPage.size() > 0) {
                    if ((addedPerPage.get_Item(0)).getNumberPage() <= op[1].get_Item(i).getNumberPage()) {
                        dchanges.c(addedPerPage);
                        addedPerPage.clear();
                    }
                }

                boolean resized = hasSizeChange(op[0].get_Item(i), op[1].get_Item(i));
                boolean moved = hasPageChange(op[0].get_Item(i), op[1].get_Item(i));
                boolean positionChanged = hasPositionChange(op[0].get_Item(i), op[1].get_Item(i));
                // Precedence: resize with a page move gives 15, resize with a position change 16,
                // resize alone 13, page move alone 9, position alone 14. If nothing changed, the
                // type is left as it was.
                if (resized && moved) {
                    op[0].get_Item(i).setTypeChanged(15);
                    op[1].get_Item(i).setTypeChanged(15);
                } else if (resized && positionChanged) {
                    op[0].get_Item(i).setTypeChanged(16);
                    op[1].get_Item(i).setTypeChanged(16);
                } else if (resized) {
                    op[0].get_Item(i).setTypeChanged(13);
                    op[1].get_Item(i).setTypeChanged(13);
                } else if (moved) {
                    op[0].get_Item(i).setTypeChanged(9);
                    op[1].get_Item(i).setTypeChanged(9);
                } else if (positionChanged) {
                    op[0].get_Item(i).setTypeChanged(14);
                    op[1].get_Item(i).setTypeChanged(14);
                }

                // Only the new-side element of a matched pair goes into the result; the old side
                // is kept through the entry.
                dchanges.addItem(op[1].get_Item(i));

                PageMatch np = new PageMatch();
                np.setNewName(op[1].get_Item(i).getName());
                np.setNewPage(op[1].get_Item(i).getNumberPage());
                np.setOldName(op[0].get_Item(i).getName());
                np.setOldPage(op[0].get_Item(i).getNumberPage());
                // The anchor starts equal to the old page; shiftChanges later moves only the old
                // page.
                np.setAnchorPage(op[0].get_Item(i).getNumberPage());
                getEntries().addItem(np);
            }
        }

        if (addedPerPage.size() > 0) {
            dchanges.c(addedPerPage);
        }

        return dchanges;
    }

    /**
     * Gets registered entries according to the anchor page index
     *
     * @param pageNumber The page number (1-based)
     * @return Entries array
     */
    private GenericList<PageMatch> getEntriesByAnchorPage(int pageNumber) {
        GenericList<PageMatch> lc = new GenericList<PageMatch>();
        for (int i = 0; i < getEntries().size(); i++) {
            if (getEntries().get_Item(i).getAnchorPage() == pageNumber) {
                lc.addItem(getEntries().get_Item(i));
            }
        }

        return lc;
    }

    /**
     * Gets registered entries according to the new page index
     *
     * @param pageNumber The page number (1-based)
     * @return Entries array
     */
    private GenericList<PageMatch> getEntriesByPage(int pageNumber) {
        GenericList<PageMatch> lc = new GenericList<PageMatch>();
        for (int i = 0; i < getEntries().size(); i++) {
            if (getEntries().get_Item(i).getNewPage() == pageNumber) {
                lc.addItem(getEntries().get_Item(i));
            }
        }

        return lc;
    }

    /**
     * Compare by size
     *
     * @param old  The old item
     * @param new1 The new item
     * @return The result
     */
    private boolean hasSizeChange(IPdfElement old, IPdfElement new1) {
        // Differences up to 1e-13 count as equal, so widths 100.0 and 100.0+1e-14 are unchanged.
        final double eps = 1e-13;
        return aB.abs(old.getWidth() - new1.getWidth()) > eps
                || aB.abs(old.getHeight() - new1.getHeight()) > eps;
    }

    /**
     * Compare by page
     *
     * @param old  The old item
     * @param new1 The new item
     * @return The result
     */
    private boolean hasPageChange(IPdfElement old, IPdfElement new1) {
        if (old.getNumberPage() != new1.getNumberPage()) {
            return true;
        }
        return false;
    }

    /**
     * Compare position
     *
     * @param old  The old item
     * @param new1 The new item
     * @return The result
     */
    private boolean hasPositionChange(IPdfElement old, IPdfElement new1) {
        final double eps = 1e-13;
        return aB.abs(old.getLLX() - new1.getLLX()) > eps
                || aB.abs(old.getLLY() - new1.getLLY()) > eps;
    }
}
