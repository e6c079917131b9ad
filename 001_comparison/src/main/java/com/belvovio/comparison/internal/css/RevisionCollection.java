/*
 * Keeps a lazily rebuilt list of the revisions found in a document or in one node's subtree, and
 * accepts or rejects the ones a filter picks. rebuild walks the nodes, bookmark contents and
 * document style revisions, and sorts each revision into a main list, a style list or a hidden
 * pending list. Reads call ensureUpToDate, which rebuilds whenever the document's change count has
 * moved since the last rebuild. Every change to the lists bumps version, and RevisionIterator
 * checks it so that a live iteration fails after accept, reject or removal.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.model.words.internal.IteratorAdapter;
import com.belvovio.comparison.internal.core.model.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.Iterator;

public class RevisionCollection implements Iterable<Revision> {
    /**
     * Bumped by every change to the lists (rebuild, add, remove, clear, accept/reject); iterators
     * compare against it.
     */
    private int version;
    /**
     * The document's change count at the last rebuild; ensureUpToDate rebuilds when it no longer
     * matches.
     */
    private int documentVersion;
    private Document3 document;
    /**
     * Null when the collection was built from the document itself (node type 1), which makes
     * rebuild scan the whole document.
     */
    private DocNode node;
    private ChartNode chartNode;
    private ArrayList<Revision> revisions = new ArrayList<>();
    // Taken into account by accept/reject, but neither counted nor enumerated.
    private ArrayList<Revision> pendingRevisions = new ArrayList<>();
    /**
     * Holds only type 3 revisions built from document style links; they come after the main list
     * in indexing and iteration.
     */
    private ArrayList<Revision> styleRevisions = new ArrayList<>();
    private NodeFilter nodeFilter = new NodeFilter();
    private RevisionView view;

    RevisionCollection(DocNode docNode) {
        // A node of type 1 is taken to be the document itself, so the whole document is scanned;
        // any other node limits the scan to that node and its subtree.
        if (docNode.getNodeType() != 1) {
            this.document = docNode.getDocument();
            this.node = docNode;
        } else {
            this.document = (Document3) docNode;
        }

        rebuild();
    }

    /**
     * Accepts every counted and pending revision; the count that accept returns is discarded.
     */
    public void acceptAll() throws Exception {
        accept(AcceptAllFilter.ALL);
    }

    public void rejectAll() throws Exception {
        reject(AcceptAllFilter.ALL);
    }

    public int accept(RevisionFilter filter) throws Exception {
        TypeCast.checkNotNull(filter, "filter");
        return applyFilter(filter, true);
    }

    public int reject(RevisionFilter filter) throws Exception {
        TypeCast.checkNotNull(filter, "filter");
        return applyFilter(filter, false);
    }

    /**
     * Picks the matches first, then applies each one under the document edit scope, so the set is
     * fixed before anything changes. Version is bumped in the outer finally even if a step throws,
     * so open iterators fail after any attempt. Afterwards all lists are emptied, and they stay
     * empty until the document's change count differs from the recorded one.
     */
    private int applyFilter(RevisionFilter filter, boolean accept) throws Exception {
        try {
            DocumentEditScope editScope = new DocumentEditScope(this.document);

            try {
                ArrayList<Revision> matched = this.filterRevisions(filter);
                RevisionActionContext context = new RevisionActionContext(matched, accept);

                Revision revision;
                // applyAction runs in the loop's update clause, so each revision is applied right
                // after next() returns it.
                for (Iterator<Revision> iterator = matched.iterator(); iterator.hasNext(); revision.applyAction(false, context)) {
                    revision = iterator.next();
                }

                // Runs only after every matched revision has recorded its action in the shared
                // context, and NodeComparerHelper then applies the context to the document.
                RevisionFinalizer.apply(this.document, context);
                NodeChangeScope changeScope = new NodeChangeScope(this.document);

                try {
                    NodeComparerHelper.applyRevisions(context, this.document);
                } finally {
                    changeScope.dispose();
                }

                this.clearRevisions();
                return matched.size();
            } finally {
                editScope.dispose();
            }
        } finally {
            ++this.version;
        }
    }

    /**
     * Pending revisions are left out of the count, though accept and reject still apply them.
     */
    public int getCount() {
        this.ensureUpToDate();
        return this.revisions.size() + this.styleRevisions.size();
    }

    /**
     * Indexes the main list and then the style list as one sequence; with 3 main and 2 style
     * revisions, index 4 gives styleRevisions[1] and index 5 throws.
     */
    public Revision getRevision(int index) {
        this.ensureUpToDate();
        if (index < this.revisions.size()) {
            return this.revisions.get(index);
        } else {
            index -= this.revisions.size();
            if (index < this.styleRevisions.size()) {
                return this.styleRevisions.get(index);
            } else {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
            }
        }
    }

    final void removeRevision(Revision revision) {
        if (revision.getType() != 3) {
            this.revisions.remove(revision);
        } else {
            this.styleRevisions.remove(revision);
        }

        ++this.version;
    }

    private void clearRevisions() {
        this.revisions.clear();
        this.styleRevisions.clear();
        this.pendingRevisions.clear();
        this.view = null;
        ++this.version;
    }

    /**
     * Removes only the first style revision whose parent style key matches, and bumps version only
     * if one was found.
     */
    final void otherwiseEvaluation(ParentLink paged) {
        Revision found = null;
        Iterator<Revision> iterator = this.styleRevisions.iterator();

        while (iterator.hasNext()) {
            Revision candidate;
            if ((candidate = iterator.next()).getParentStyle().getKey() == paged.getKey()) {
                found = candidate;
                break;
            }
        }

        if (found != null) {
            this.styleRevisions.remove(found);
            ++this.version;
        }

    }

    /**
     * Adds one style revision for a run format change and one for a paragraph format change, so
     * one style link can give two entries.
     */
    final void casesRegsoft(ParentLink paged) {
        if (paged.getRunAttributes().isFormatChanged()) {
            this.addStyleRevision(this.styleRevisions, paged.getRunAttributes().getFormatRevision(), paged, true);
        }

        if (paged.getParagraphAttributes().isFormatChanged()) {
            this.addStyleRevision(this.styleRevisions, paged.getParagraphAttributes().getFormatRevision(), paged, true);
        }

    }

    final void resetView() {
        this.view = null;
    }

    final int getVersion() {
        return this.version;
    }

    /**
     * Built on first request and cached until resetView or clearRevisions drops it.
     */
    public RevisionView getView() {
        return this.view != null ? this.view : (this.view = new RevisionView(this.document));
    }

    /**
     * Records the change count before collecting, so reads made during the rebuild do not start a
     * second one.
     */
    private void rebuild() {
        this.revisions.clear();
        this.styleRevisions.clear();
        this.pendingRevisions.clear();
        this.documentVersion = this.getDocumentVersion();
        this.nodeFilter.setNode(this.node);
        ArrayList nodes;
        CompositeNode container;
        // A chart node that is itself inserted or deleted, or whose parts' owners are removed,
        // gives an empty collection. Otherwise only children that carry a revision are kept, and
        // container stays null so the bookmark scan is skipped.
        if (this.chartNode != null) {
            if (this.chartNode.isDeleteRevision() || this.chartNode.isInsertRevision()
                    || this.chartNode.getFirstPart().getOwner().isRemoved()
                    || this.chartNode.getSecondPart().getOwner().isRemoved()) {
                return;
            }

            nodes = new ArrayList();
            Iterator<DocNode> children = this.chartNode.iterator();

            while (children.hasNext()) {
                DocNode child;
                if (NodeComparerHelper.hasRevision(child = children.next())) {
                    ListUtil.add(nodes, child);
                }
            }

            container = null;
        } else if (this.node == null) {
            container = this.document;
            nodes = (new NodeCollection(this.document, this.nodeFilter, true)).toList();
        } else {
            container = TypeCast.as(this.node, CompositeNode.class);
            if (container != null) {
                nodes = (new NodeCollection(container, this.nodeFilter, true)).toList();
            } else {
                nodes = new ArrayList();
            }

            // The scoped node is appended after its descendants, so its own revisions come last.
            ListUtil.add(nodes, this.node);
        }

        // Bookmark nodes (child type 18) keep content outside the normal child tree, so their
        // content is scanned separately with the same filter.
        if (container != null) {
            Iterator bookmarks = container.getChildNodes(18, true).iterator();

            while (bookmarks.hasNext()) {
                BookmarkNode bookmark;
                if ((bookmark = (BookmarkNode) bookmarks.next()).getContent() != null) {
                    ListUtil.addAll(nodes, (new NodeCollection(bookmark.getContent(), this.nodeFilter, true)).toList());
                }
            }
        }

        Iterator nodeIterator = nodes.iterator();

        while (nodeIterator.hasNext()) {
            DocNode current;
            AttrStore attributes;
            // One node can give revisions from three sources: its revision attributes, its break
            // attributes if it is a BlockNode2, and its label attributes if it is a ListElement.
            if ((attributes = NodeComparerHelper.getRevisionAttributes(current = (DocNode) nodeIterator.next())) != null) {
                this.collectRevisions(attributes, current);
            }

            BlockNode2 block;
            if ((block = TypeCast.as(current, BlockNode2.class)) != null) {
                this.collectRevisions(block.getBreakAttributes(), block);
            }

            ListElement listElement;
            if ((listElement = TypeCast.as(current, ListElement.class)) != null) {
                this.collectRevisions(listElement.getLabelAttributes(), listElement);
            }
        }

        for (ParentLink styleRevision : this.document.getStyleRevisions()) {
            if (styleRevision.hasFormatRevision()) {
                this.casesRegsoft(styleRevision);
            }

            if (styleRevision.hasPendingFormatRevision()) {
                this.collectPendingStyleRevisions(styleRevision);
            }
        }

        ++this.version;
    }

    private int getDocumentVersion() {
        return this.document != null ? this.document.getChangeCount() : 0;
    }

    private void ensureUpToDate() {
        if (this.documentVersion != this.getDocumentVersion()) {
            this.rebuild();
        }

    }

    private void collectPendingStyleRevisions(ParentLink paged) {
        if (paged.getRunAttributes().hasHiddenFormatRevision()) {
            this.addStyleRevision(this.pendingRevisions, paged.getRunAttributes().getFormatRevision(), paged, false);
        }

        if (paged.getParagraphAttributes().hasHiddenFormatRevision()) {
            this.addStyleRevision(this.pendingRevisions, paged.getParagraphAttributes().getFormatRevision(), paged, false);
        }

    }

    /**
     * Type codes: 0 insert, 1 delete, 2 format, 4 move, with moved-from and moved-to both stored
     * as 4. A hidden format revision goes to the pending list without bumping version. StyleSink
     * and ChangeEvent attribute sets can each add one more format revision.
     */
    private void collectRevisions(AttrStore attr, DocNode node) {
        if (attr.isInserted()) {
            this.addRevision(this.revisions, 0, attr.getInsertRevision(), node, true);
        }

        if (attr.isDeleted()) {
            this.addRevision(this.revisions, 1, attr.getDeleteRevision(), node, true);
        }

        if (attr.isFormatChanged()) {
            this.addRevision(this.revisions, 2, attr.getFormatRevision(), node, true);
        }

        if (attr.isMovedFrom()) {
            this.addRevision(this.revisions, 4, attr.getMoveFromRevision(), node, true);
        }

        if (attr.isMovedTo()) {
            this.addRevision(this.revisions, 4, attr.getMoveToRevision(), node, true);
        }

        if (attr.hasHiddenFormatRevision()) {
            this.addRevision(this.pendingRevisions, 2, attr.getFormatRevision(), node, false);
        }

        StyleSink styleSink;
        if ((styleSink = TypeCast.as(attr, StyleSink.class)) != null && styleSink.hasAdditionalFormatRevision()) {
            this.addRevision(this.revisions, 2, styleSink.getAdditionalFormatRevision(), node, true);
        }

        ChangeEvent changeEvent;
        if ((changeEvent = TypeCast.as(attr, ChangeEvent.class)) != null && changeEvent.hasExtendedFormatRevision()) {
            this.addRevision(this.revisions, 2, changeEvent.getExtendedFormatRevision(), node, true);
        }

    }

    private void addRevision(ArrayList<Revision> revisions, int type, RevisionData properties, DocNode node, boolean incVersion) {
        revisions.add(new Revision(type, properties, node, this));
        this.incrementVersion(incVersion);
    }

    private void addStyleRevision(ArrayList<Revision> revisions, RevisionData properties, ParentLink paged, boolean incVersion) {
        revisions.add(new Revision(3, properties, paged, this));
        this.incrementVersion(incVersion);
    }

    private void incrementVersion(boolean incVersion) {
        if (incVersion) {
            ++this.version;
        }

    }

    /**
     * Sized for every counted and pending revision. Matching is done through this collection's own
     * iterator, so a filter that changes the collection makes the next hasNext throw.
     */
    private ArrayList<Revision> filterRevisions(RevisionFilter filter) throws Exception {
        ArrayList<Revision> list = new ArrayList<>(this.getCount() + this.pendingRevisions.size());
        Iterator<Revision> iterator = this.iterator();

        while (iterator.hasNext()) {
            Revision revision = iterator.next();
            addIfMatches(list, revision, filter);
        }

        iterator = this.pendingRevisions.iterator();

        while (iterator.hasNext()) {
            Revision pending = iterator.next();
            addIfMatches(list, pending, filter);
        }

        return list;
    }

    private static void addIfMatches(ArrayList<Revision> result, Revision revision, RevisionFilter filter) throws Exception {
        if (filter.matches(revision)) {
            ListUtil.add(result, revision);
        }

    }

    @Override
    public Iterator<Revision> iterator() {
        return new RevisionCollection.RevisionIterator(this);
    }

    static final class AcceptAllFilter implements RevisionFilter {
        static RevisionFilter ALL = new AcceptAllFilter();

        private AcceptAllFilter() {
        }

        @Override
        public final boolean matches(Revision revision) {
            return true;
        }
    }

    static final class RevisionIterator implements Iterator {
        private RevisionCollection collection;
        private int version;
        private ArrayList<Revision> revisions;
        private IteratorAdapter<Revision> styleIterator;
        private int index;
        private Revision current;

        /**
         * ensureUpToDate runs before the version is read, so a rebuild set off here does not
         * invalidate the new iterator.
         */
        RevisionIterator(RevisionCollection parent) {
            parent.ensureUpToDate();
            this.collection = parent;
            this.version = parent.getVersion();
            this.revisions = parent.revisions;
            this.styleIterator = new IteratorAdapter<>(parent.styleRevisions.iterator());
            this.reset();
        }

        private Revision getCurrentChecked() {
            if (this.version != this.collection.getVersion()) {
                throw new IllegalStateException("RevisionCollection was modified by Accept/Reject operation; enumeration operation may not execute.");
            } else {
                return this.current;
            }
        }

        // Advances to the next revision; the element is then returned by next().
        @Override
        public final boolean hasNext() {
            if (this.version != this.collection.getVersion()) {
                throw new IllegalStateException("RevisionCollection was modified by Accept/Reject operation; enumeration operation may not execute.");
            } else if (this.index < this.revisions.size()) {
                this.current = this.revisions.get(this.index);
                ++this.index;
                return true;
            } else if (this.styleIterator.moveNext()) {
                this.current = this.styleIterator.getCurrent();
                return true;
            } else {
                this.current = null;
                return false;
            }
        }

        private void reset() {
            this.index = 0;
            this.current = null;
            this.version = this.collection.getVersion();
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the element that the last hasNext chose, without moving forward; it is null
         * before the first hasNext and after the end.
         */
        @Override
        public final Object next() {
            return this.getCurrentChecked();
        }
    }
}
