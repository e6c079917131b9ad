package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.api.document.internal.ListUtil;
import com.belvovio.comparison.internal.core.api.document.internal.ReadOnlyCollection;
import com.belvovio.comparison.internal.core.api.document.internal.ReadOnlyCollectionWrapper;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.core.api.document.internal.StringKeyedMap;
import com.belvovio.comparison.internal.core.api.document.internal.StringSet;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;
import com.belvovio.comparison.internal.core.api.document.ref.ValueHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pairs each bookmark start with a matching end, truncates over-long names,
 * drops unmatched / duplicated bookmarks and reports every change as a
 * warning; also collects the final name set.
 */
final class BookmarkFixer {
    // ──────────────────────────────────────────────────────────────────────
    // State
    // ──────────────────────────────────────────────────────────────────────

    private StringKeyedMap<BookmarkInfo> bookmarks = new StringKeyedMap<>(false);
    /**
     * Insertion order keeps pruneGroups processing and warning in the order the open starts were
     * first met.
     */
    private Map<BookmarkNode, BookmarkGroup> groups = new LinkedHashMap<>();
    /**
     * Holds only bookmarks that have an anchor node; the top entry decides which group a marker
     * joins.
     */
    private WriterStack<BookmarkNode> openStarts = new WriterStack<>();
    private ExportContext reporter;
    /**
     * When set, names longer than 40 characters are cut to 40, e.g. a 45-character name keeps its
     * first 40.
     */
    private boolean truncateLongNames;

    BookmarkFixer(ExportContext reporter, boolean truncateLongNames) {
        this.truncateLongNames = truncateLongNames;
        this.reporter = reporter;
    }

    // ──────────────────────────────────────────────────────────────────────
    // Register starts / ends as the layout walks the document tree
    // ──────────────────────────────────────────────────────────────────────

    final void addBookmarkStart(BookmarkStartNode node, int depth) {
        // A marker that lies before the open bookmark's anchor is held in the group and not
        // registered now; pruneGroups handles it later.
        if (this.addToGroup(node))
            return;

        this.registerStart(node, depth);
    }

    final void addBookmarkEnd(LayoutItem node, int depth) {
        if (this.addToGroup(node))
            return;

        this.registerEnd(node, depth);
    }

    final void pushOpenStart(BookmarkNode bookmark) {
        // Without an anchor the bookmark is not pushed, so the markers inside it register
        // normally.
        if (bookmark.getAnchorNode() == null)
            return;

        this.openStarts.push(bookmark);
    }

    final void popOpenStart(BookmarkNode bookmark) {
        // A pop is ignored unless the bookmark is on top, so a mismatched pop leaves the stack
        // unchanged.
        if (bookmark != this.currentOpenStart())
            return;

        this.openStarts.pop();
    }

    /**
     * Removes unmatched starts, then re-checks the primary nodes of every
     * group: nodes whose names are not among the group's secondary names are
     * removed, the rest are paired again in a separate pass.
     */
    final void pruneGroups() {
        // Must run after the whole walk. Unmatched starts are removed first, so collectNames no
        // longer counts their names.
        reportUnmatchedStarts();

        for (BookmarkGroup group : this.groups.values()) {
            // A fresh fixer per group pairs the primary nodes only among themselves, all at depth
            // 1.
            BookmarkFixer sub = new BookmarkFixer(this.reporter, this.truncateLongNames);
            StringSet subNames = group.collectNames();

            for (DocNode node : group.getPrimaryNodes()) {
                // A primary node survives only if a surviving secondary node has the same name.
                if (!subNames.contains(((NamedNode) node).getName()))
                    node.remove();
                else if (node.getNodeType() == 9)
                    sub.registerStart((BookmarkStartNode) node, 1);
                else
                    sub.registerEnd((LayoutItem) node, 1);
            }

            sub.reportUnmatchedStarts();
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // Group handling (nodes met while a shape is open)
    // ──────────────────────────────────────────────────────────────────────

    private boolean addToGroup(DocNode node) {
        BookmarkNode mapAsset;
        if ((mapAsset = this.currentOpenStart()) == null)
            return false;

        ValueHolder<BookmarkGroup> groupBox = new ValueHolder<>(null);
        if (!TypeCast.tryGetValue(this.groups, mapAsset, groupBox)) {
            groupBox = new ValueHolder<>(new BookmarkGroup());
            TypeCast.putValue(this.groups, mapAsset, groupBox.get());
        }

        // The result tells the caller whether normal registration is skipped; without an anchor,
        // every node is secondary.
        boolean isPrimary = mapAsset.getAnchorNode() != null && node.isBefore(mapAsset.getAnchorNode());
        BookmarkGroup group;
        group = groupBox.get();
        group.addNode(node, isPrimary);

        return isPrimary;
    }

    private BookmarkNode currentOpenStart() {
        return TypeCast.peek(this.openStarts);
    }

    // ──────────────────────────────────────────────────────────────────────
    // Matching starts to ends (single-pass)
    // ──────────────────────────────────────────────────────────────────────

    private boolean isNameTooLong(String name) {
        if (this.truncateLongNames && name.length() > 40)
            return true;

        return false;
    }

    private void registerStart(BookmarkStartNode bookmark, int depth) {
        if (isNameTooLong(bookmark.getName())) {
            NodeComparerHelper.reportWarning(this.reporter, 0, "Bookmark name exceeded maximum allowed length was truncated.", new Object[0]);
            bookmark.setName(bookmark.getName().substring(0, 40));
        }

        // Duplicates are detected by this key, which after truncation can make two long names
        // collide.
        String key = BookmarkInfo.getKey(bookmark);
        BookmarkInfo info;
        if ((info = this.bookmarks.get(key)) == null) {
            this.bookmarks.add(key, new BookmarkInfo(bookmark, depth));
        } else {
            // Drop the new start while the earlier one is still open; otherwise replace the completed pair
            if (info.isOpen())
                bookmark.remove();
            else {
                // The completed earlier pair is removed entirely, so the last start with a name
                // wins.
                info.getStart().remove();
                info.getEnd().remove();
                this.bookmarks.set(key, new BookmarkInfo(bookmark, depth));
            }

            // The duplicate warning is raised in both branches.
            warn(1, StringFormatter.format("Bookmark with duplicated name '{0}' was removed.", bookmark.getName()));
        }
    }

    private void registerEnd(LayoutItem bookmark, int depth) {
        if (isNameTooLong(bookmark.getName())) {
            warn(1, "Bookmark name exceeded maximum allowed length was truncated.");
            bookmark.setName(bookmark.getName().substring(0, 40));
        }

        String key = BookmarkInfo.getKey(bookmark);
        BookmarkInfo info = this.bookmarks.get(key);
        // An end closes only an open start with the same key at the same depth.
        if (isMatchingEnd(info, bookmark, depth)) {
            info.setEnd(bookmark);
        } else {
            // Remove the unpaired end marker. Unpaired starts are handled in reportUnmatchedStarts.
            bookmark.remove();
            warn(1, StringFormatter.format("Bookmark '{0}' without corresponding BookmarkStart was removed.", bookmark.getName()));
        }
    }

    /**
     * Removes any start markers whose corresponding end marker was never
     * registered.
     */
    private void reportUnmatchedStarts() {
        // Only starts are removed here, because unpaired ends were already removed in registerEnd.
        StringKeyedMap<BookmarkInfo> kept = new StringKeyedMap<>(false);
        for (BookmarkInfo info : this.bookmarks.getValues()) {
            BookmarkInfo bookmark;
            if ((bookmark = info).isOpen()) {
                warn(1, StringFormatter.format("Bookmark '{0}' without corresponding BookmarkEnd was removed.", bookmark.getStart().getName()));
                bookmark.getStart().remove();
            } else {
                kept.add(BookmarkInfo.getKey(bookmark.getStart()), bookmark);
            }
        }
        this.bookmarks = kept;
    }

    /**
     * @return true if {@code end} closes the open start held by {@code bi}.
     */
    private static boolean isMatchingEnd(BookmarkInfo bi, LayoutItem end, int depth) {
        if (bi == null)
            return false;

        if (!bi.isOpen())
            return false;

        if (bi.getDepth() != depth)
            return false;

        // At depth 4, attribute 19 of the start and the end must also be equal.
        if (depth == 4) {
            {
                Comment idForEnd = (Comment) end.getAttribute(19);
                Comment idForStart = (Comment) bi.getStart().getAttribute(19);
                if (!TypeCast.areEqual(idForStart, idForEnd))
                    return false;
            }
        }

        return true;
    }

    final ReadOnlyCollection<String> getBookmarkNames()
    {
        // Returns the registry keys, after truncation, as a read-only view.
        return new ReadOnlyCollectionWrapper<>(this.bookmarks.getKeys());
    }

    private void warn(int level, String message) {
        // Without a reporter, warnings are dropped.
        if (this.reporter != null)
            this.reporter.warning(new WarningInfo(1, 17, message));
    }

    // ══════════════════════════════════════════════════════════════════════
    // Helper types
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Nodes met while a shape is open, split by whether they lie before the
     * shape's anchor node.
     */
    static final class BookmarkGroup {
        private ArrayList<DocNode> primaryNodes;
        private ArrayList<DocNode> secondaryNodes = new ArrayList<>();

        BookmarkGroup() {
            this.primaryNodes = new ArrayList<>();
        }

        /**
         * Nodes that lie before the shape's anchor node.
         */
        final ArrayList<DocNode> getPrimaryNodes() {
            return this.primaryNodes;
        }

        /**
         * Adds the node to the primary or the secondary list.
         */
        final void addNode(DocNode node, boolean toPrimary) {
            if (toPrimary)
                ListUtil.addItem(this.primaryNodes, node);
            else
                ListUtil.addItem(this.secondaryNodes, node);
        }

        /**
         * Distinct names of the secondary nodes that are not removed.
         */
        final StringSet collectNames() {
            StringSet subNames = new StringSet(this.secondaryNodes.size() / 2);
            for (DocNode node : this.secondaryNodes) {
                String name = ((NamedNode) node).getName();
                // Duplicate names and removed nodes are skipped.
                if (!subNames.contains(name) && !node.isRemoved())
                    subNames.add(name);
            }
            return subNames;
        }
    }
}
