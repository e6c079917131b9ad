/*
 * Orders the comparison elements reachable from a root in dependency layers, in the manner of
 * Kahn's topological sort. run splits the root's collected roots into composite and plain active
 * nodes and disables links that touch fixed nodes. It then seeds the queue with active nodes whose
 * links are done, pops items, records each node with its depth and pushes a neighbour once its
 * last counted link is consumed. Consumed links go into a visited set keyed by the two ends' type
 * ids, which shouldVisit checks for both directions. Callers set the root, call run, read the
 * results and then call releaseEdges to undo the link changes.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.model.base.collections.ItemDictionary;
import com.belvovio.comparison.internal.core.engine.model.base.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.model.base.collections.ItemMap;
import com.belvovio.comparison.internal.core.engine.model.base.collections.ItemQueue;
import com.belvovio.comparison.internal.core.engine.model.base.runtime.Base;
import com.belvovio.comparison.internal.core.engine.model.base.runtime.TypeOps;
import com.belvovio.comparison.internal.core.engine.model.base.system.Disposable;
import com.belvovio.comparison.internal.core.engine.model.base.system.ObjUtil;
import com.belvovio.comparison.internal.core.engine.model.base.system.Predicate;
import java.util.HashSet;
import java.util.Iterator;

final class TopologicalSorter implements GraphAlgorithm {
    // Self reference read by the edge filters
    private TopologicalSorter[] self = {this};
    /**
     * Nodes in the order they were popped and registered; rebuilt by every run.
     */
    private ItemList<ComparisonElement> nodes;
    /**
     * Maps a node's type id to the first work item registered for it; a later node with the same
     * type id leaves the earlier entry in place.
     */
    private ItemDictionary<Integer, WorkItem> nodeIndex;
    /**
     * Links disabled by collectChangedEdges, kept so releaseEdges can turn them back on.
     */
    private ItemList<NodeLink> changedEdges = new ItemList<NodeLink>();
    /**
     * Links gathered by ReadyCollector, assigned only in partitionNodes and detached by
     * releaseEdges.
     */
    private ItemList<NodeLink> reportEdges;
    private ItemQueue<WorkItem> queue = new ItemQueue<WorkItem>();
    /**
     * Consumed links keyed by their ends' type ids; a link counts as visited whichever node's
     * range it is later found in.
     */
    private VisitedPairs visited = new VisitedPairs();
    /**
     * Plain, non-composite roots whose state pair has the left flag set; only these can seed the
     * traversal.
     */
    private final ItemList<ComparisonElement> activeNodes = new ItemList<ComparisonElement>();
    /**
     * Parallel to nodes: one resolved id per registered node, at the same position.
     */
    private final ItemList<Integer> resolvedIds = new ItemList<Integer>();
    private ComparisonElement root;
    private ItemList<ComparisonElement> roots;
    /**
     * When true, expand and enqueueRoot use the backward variants.
     */
    private boolean reverse;
    private boolean skipUnchanged;

    TopologicalSorter() {
        this.setNodes(new ItemList<ComparisonElement>());
        this.setNodeIndex(new ItemDictionary<Integer, WorkItem>());
    }

    /**
     * Records a popped item. With skipUnchanged off, a node whose state pair has both flags set is
     * not recorded, but drainQueue still expands it, so the nodes behind it are still reached. The
     * node and its resolved id are appended together, which keeps nodes and resolvedIds the same
     * length.
     */
    private void register(WorkItem item) {
        if (!this.isSkipUnchanged() && BooleanPair.isBoth(item.getNode().getStatePair())) {
            return;
        }
        this.getNodes().addItem(item.getNode());
        if (!this.getNodeIndex().containsKey(item.getNode().getTypeId())) {
            this.getNodeIndex().addItem(item.getNode().getTypeId(), item);
        }
        this.resolvedIds.addItem(item.getNode().<Integer>readAs(Integer.class, TypeTags.resolvedIdKey.copy()));
    }

    /**
     * Each pop registers and then expands the item. Expansion pushes neighbours with the index
     * raised by one, so an index counts the steps from a seed. The loop ends once no expansion
     * makes a neighbour ready.
     */
    private void drainQueue() {
        while (this.queue.size() > 0) {
            WorkItem item = this.queue.pop();
            this.register(item);
            this.expand(item);
        }
    }

    @Override
    public final void run() {
        // Without a root there is nothing to sort, and the results of any earlier run are left as
        // they were.
        if (this.root == null) {
            return;
        }
        // The visited set must be empty before partitioning and seeding, because shouldVisit
        // consults it. changedEdges is cleared without re-enabling its links, so links disabled by
        // an earlier run stay disabled unless releaseEdges was called in between.
        this.visited.clearVisited();
        this.changedEdges.clear();
        // Partitioning comes first because it fills activeNodes and disables links to fixed nodes,
        // and resetState relies on both when deciding which nodes to seed.
        this.partitionNodes();
        this.resetState();
        this.drainQueue();
    }

    /**
     * A link counts only while it is enabled and its type-id pair has not been consumed.
     */
    private boolean shouldVisit(NodeLink item) {
        return item.isEnabled() && !this.visited.isVisited(item);
    }

    /**
     * For each active node, disables every pending link whose first end is fixed and every
     * secondary link whose second end is fixed, and records each one for releaseEdges. Disabled
     * links drop out of both edge filters for the rest of the run. A link reached from two active
     * nodes is recorded twice.
     */
    private void collectChangedEdges() {
        Iterator iterator = this.activeNodes.enumerate();
        try {
            while (iterator.hasNext()) {
                ComparisonElement node = (ComparisonElement) iterator.next();
                Iterator pendingIterator = node.getPendingQueue().getCollection().createIterator();
                try {
                    while (pendingIterator.hasNext()) {
                        NodeLink nodeLink = (NodeLink) pendingIterator.next();
                        if (nodeLink.getFirst().<Boolean>readAs(Boolean.class, TypeTags.fixedKey.copy())) {
                            nodeLink.setEnabled(false);
                            this.changedEdges.addItem(nodeLink);
                        }
                    }
                } finally {
                    if (pendingIterator != null) {
                        ((Disposable) pendingIterator).dispose();
                    }
                }
                Iterator secondaryIterator = node.getSecondaryQueue().getCollection().createIterator();
                try {
                    while (secondaryIterator.hasNext()) {
                        NodeLink nodeLink = (NodeLink) secondaryIterator.next();
                        if (nodeLink.getSecond().<Boolean>readAs(Boolean.class, TypeTags.fixedKey.copy())) {
                            nodeLink.setEnabled(false);
                            this.changedEdges.addItem(nodeLink);
                        }
                    }
                } finally {
                    if (secondaryIterator != null) {
                        ((Disposable) secondaryIterator).dispose();
                    }
                }
            }
        } finally {
            if (iterator != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void expand(WorkItem item) {
        if (!this.isReverse()) {
            this.expandForward(item);
        }
        else {
            this.expandBackward(item);
        }
    }

    // A neighbour is queued once it has no unvisited edge left on the other side
    private void expandForward(WorkItem item) {
        // Example: if B has pending links from A and C, consuming (A,B) still leaves one counted
        // link, so B waits. Consuming (C,B) later leaves none, and B is pushed with its parent's
        // index plus one.
        Iterator iterator = this.getBackwardEdges(item.getNode()).iterator();
        try {
            while (iterator.hasNext()) {
                NodeLink nodeLink = (NodeLink) iterator.next();
                ComparisonElement comparisonElement = nodeLink.getSecond();
                // The link is marked before the neighbour's links are counted, so the link just
                // followed is not counted among the neighbour's remaining links.
                this.visited.markVisited(nodeLink);
                if (IterableUtils.count(this.getForwardEdges(comparisonElement)) != 0) {
                    continue;
                }
                this.queue.push(new WorkItem(comparisonElement, item.getIndex() + 1));
            }
        } finally {
            if (TypeOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Mirror of expandForward: follows the node's forward links to their first ends and pushes a
     * first end once none of its backward links is left to count.
     */
    private void expandBackward(WorkItem item) {
        Iterator iterator = this.getForwardEdges(item.getNode()).iterator();
        try {
            while (iterator.hasNext()) {
                NodeLink nodeLink = (NodeLink) iterator.next();
                this.visited.markVisited(nodeLink);
                ComparisonElement comparisonElement = nodeLink.getFirst();
                if (IterableUtils.count(this.getBackwardEdges(comparisonElement)) != 0) {
                    continue;
                }
                this.queue.push(new WorkItem(comparisonElement, item.getIndex() + 1));
            }
        } finally {
            if (TypeOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Seeds an active node at index 0 only if the done check for the current direction passes;
     * otherwise the node is not seeded here.
     */
    private void enqueueRoot(ComparisonElement node) {
        if (!this.isReverse()) {
            if (this.allForwardDone(node)) {
                this.queue.push(new WorkItem(node, 0));
            }
        }
        else if (this.allBackwardDone(node)) {
            this.queue.push(new WorkItem(node, 0));
        }
    }

    final boolean isReverse() {
        return this.reverse;
    }

    final boolean isSkipUnchanged() {
        return this.skipUnchanged;
    }

    final void setSkipUnchanged(final boolean value) {
        this.skipUnchanged = value;
    }

    @Override
    public void setInput(final Object obj) {
        this.setRoot((ComparisonElement) obj);
    }

    public final ItemList<ComparisonElement> getNodes() {
        return this.nodes;
    }

    private void setNodes(final ItemList<ComparisonElement> value) {
        this.nodes = value;
    }

    public final ItemList<Integer> getResolvedIds() {
        return this.resolvedIds;
    }

    public final ItemDictionary<Integer, WorkItem> getNodeIndex() {
        return this.nodeIndex;
    }

    private void setNodeIndex(final ItemDictionary<Integer, WorkItem> value) {
        this.nodeIndex = value;
    }

    /**
     * Returns the node's pending range restricted by shouldVisit, which leaves out disabled and
     * consumed links. The predicate reaches the sorter through self, and its delegate id comes
     * from the sorter's identity hash.
     */
    private Iterable<NodeLink> getForwardEdges(final ComparisonElement node) {
        return IterableUtils.filter(node.getPendingRange(), new Predicate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(TopologicalSorter.this.self[0]) + StringDecoder.decode(new byte[]{});
            }

            public boolean matches(NodeLink link) {
                return TopologicalSorter.this.self[0].shouldVisit(link);
            }

            @Override
            public boolean test(Object o) {
                return matches((NodeLink) o);
            }
        });
    }

    /**
     * The same filter, applied to the node's secondary range.
     */
    private Iterable<NodeLink> getBackwardEdges(final ComparisonElement node) {
        return IterableUtils.filter(node.getSecondaryRange(), new Predicate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(TopologicalSorter.this.self[0]) + StringDecoder.decode(new byte[]{});
            }

            public boolean matches(NodeLink link) {
                return TopologicalSorter.this.self[0].shouldVisit(link);
            }

            @Override
            public boolean test(Object o) {
                return matches((NodeLink) o);
            }
        });
    }

    /**
     * Returns true unless some counted pending link has a first end whose state pair has the left
     * flag set. The do-while returns false at the first such link and true once the iterator runs
     * out. Example: links from nodes with flags false and false give true, adding one with true
     * gives false, and a node with no counted links gives true.
     */
    private boolean allForwardDone(ComparisonElement node) {
        Iterator<NodeLink> iterator = this.getForwardEdges(node).iterator();
        try {
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (!iterator.next().getFirst().<BooleanPair>readAs(BooleanPair.class, TypeTags.stateKey.copy()).getLeft());
            return false;
        }
        finally {
            if (iterator != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Mirror of allForwardDone over the counted secondary links, testing each link's second end.
     */
    private boolean allBackwardDone(ComparisonElement node) {
        Iterator<NodeLink> iterator = this.getBackwardEdges(node).iterator();
        try {
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (!iterator.next().getSecond().<BooleanPair>readAs(BooleanPair.class, TypeTags.stateKey.copy()).getLeft());
            return false;
        }
        finally {
            if (iterator != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Clears the previous run's queue and results, then seeds from activeNodes; this must follow
     * partitionNodes, which fills that list.
     */
    private void resetState() {
        this.queue.clear();
        this.getNodeIndex().clear();
        this.getNodes().clear();
        this.resolvedIds.clear();
        Iterator iterator = this.activeNodes.enumerate();
        try {
            while (iterator.hasNext()) {
                this.enqueueRoot((ComparisonElement) iterator.next());
            }
        } finally {
            if (TypeOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Resets the integer map on the root's context and gathers the root's roots. When none are
     * gathered, the root itself becomes the only root, so run still has a node to consider.
     */
    public final void setRoot(final ComparisonElement item) {
        this.root = item;
        if (this.root != null) {
            this.root.getContext().setIntegerMap((ItemMap) null);
            this.roots = ComparisonElement.collectRoots(this.root);
        }
        if (this.roots.size() == 0 && this.root != null) {
            this.roots.addItem(this.root);
        }
    }

    /**
     * Roots whose state pair lacks the left flag are dropped. Composite roots are not seeded
     * directly: ReadyCollector walks their pairs, refreshing and recording each one. Plain roots
     * become active nodes.
     */
    private void partitionNodes() {
        this.activeNodes.clear();
        ItemList<ComparisonElement> list = new ItemList<ComparisonElement>();
        Iterator iterator = this.roots.enumerate();
        try {
            while (iterator.hasNext()) {
                ComparisonElement comparisonElement = (ComparisonElement) iterator.next();
                if (!comparisonElement.<BooleanPair>readAs(BooleanPair.class, TypeTags.stateKey.copy()).getLeft()) {
                    continue;
                }
                if (comparisonElement.isComposite()) {
                    list.addItem(comparisonElement);
                }
                else {
                    this.activeNodes.addItem(comparisonElement);
                }
            }
        } finally {
            if (TypeOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        ReadyCollector collector = new ReadyCollector(this.isSkipUnchanged());
        Iterator iterator2 = list.enumerate();
        try {
            while (iterator2.hasNext()) {
                collector.process((ComparisonElement) iterator2.next());
            }
        }
        finally {
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        // This replaces the previous run's list, so that run's links are detached only if
        // releaseEdges ran first.
        this.reportEdges = collector.getCollected();
        this.collectChangedEdges();
    }

    /**
     * Undoes a run's link changes: detaches every collected link, re-enables every disabled one,
     * then empties both lists, so a second call finds nothing to do. It needs a run that reached
     * partitionNodes, because reportEdges is assigned only there.
     */
    final void releaseEdges() {
        Iterator iterator = this.reportEdges.enumerate();
        try {
            while (iterator.hasNext()) {
                ((NodeLink) iterator.next()).detach();
            }
        } finally {
            if (iterator != null) {
                ((Disposable) iterator).dispose();
            }
        }
        Iterator iterator2 = this.changedEdges.enumerate();
        try {
            while (iterator2.hasNext()) {
                ((NodeLink) iterator2.next()).setEnabled(true);
            }
        } finally {
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        this.reportEdges.clear();
        this.changedEdges.clear();
    }
    
    /**
     * A queued node with its depth: 0 for a seed, or the parent's index plus one for a pushed
     * neighbour.
     */
    static final class WorkItem
    {
        private int index;
        private ComparisonElement node;
        
        public WorkItem(final ComparisonElement node, final int index) {
            this.setNode(node);
            this.setIndex(index);
        }
        
        public final int getIndex() {
            return this.index;
        }
        
        private void setIndex(final int value) {
            this.index = value;
        }
        
        public final ComparisonElement getNode() {
            return this.node;
        }
        
        private void setNode(final ComparisonElement value) {
            this.node = value;
        }
    }
    
    private static final class VisitedPairs
    {
        /**
         * Holds EdgeKey values; two links with the same pair of type ids share one entry.
         */
        private HashSet<EdgeKey> visitedSet;
        
        private VisitedPairs() {
            this.visitedSet = new HashSet<EdgeKey>();
        }
        
        public final void markVisited(final NodeLink item) {
            this.visitedSet.add(new EdgeKey(item.getFirst().getTypeId(), item.getSecond().getTypeId()));
        }
        
        public final void clearVisited() {
            this.visitedSet.clear();
        }
        
        public final boolean isVisited(final NodeLink item) {
            return this.visitedSet.contains(new EdgeKey(item.getFirst().getTypeId(), item.getSecond().getTypeId()));
        }
        
        /**
         * Value key for a link's ordered type-id pair; equals and hashCode both use the two ids,
         * so (1,2) and (2,1) are different keys.
         */
        private static final class EdgeKey extends Base
        {
            private int first;
            private int second;
            
            public EdgeKey(final int first, final int second) {
                this();
                this.setFirst(first);
                this.setSecond(second);
            }
            
            public EdgeKey() {
            }
            
            public EdgeKey copy() {
                EdgeKey item = new EdgeKey();
                this.copyTo(item);
                return item;
            }
            
            public void copyTo(final EdgeKey item) {
                item.first = this.first;
                item.second = this.second;
            }
            
            @Override
            public boolean equals(final Object obj) {
                if (ObjUtil.isSame(obj, null)) {
                    return false;
                }
                if (ObjUtil.isSame(obj, this)) {
                    return true;
                }
                if (!TypeOps.isInstance(obj, EdgeKey.class)) {
                    return false;
                }
                return matches((EdgeKey) obj);
            }
            
            private boolean matches(final EdgeKey edge) {
                return edge.first == this.first && edge.second == this.second;
            }
            
            private int getFirst() {
                return this.first;
            }
            
            private void setFirst(final int value) {
                this.first = value;
            }
            
            private int getSecond() {
                return this.second;
            }
            
            private void setSecond(final int value) {
                this.second = value;
            }
            
            @Override
            public int hashCode() {
                // Addition binds tighter than XOR, so this is (first * 33) ^ second. For first 1
                // and second 2 it gives 33 ^ 2 = 35, and large ids wrap silently.
                return (this.getFirst() << 5) + this.getFirst() ^ this.getSecond();
            }
            
            @Override
            public Object Clone() {
                return this.copy();
            }
        }
    }
    
    /**
     * Walks node pairs using the sorter's skipUnchanged setting. Each pair passed to visitPair is
     * refreshed and kept, so releaseEdges can detach it later.
     */
    private static final class ReadyCollector extends NodePairWalker
    {
        private ItemList<NodeLink> collected;
        
        public ReadyCollector(final boolean skipUnchanged) {
            super(skipUnchanged);
            this.setCollected(new ItemList<NodeLink>());
        }
        
        final ItemList<NodeLink> getCollected() {
            return this.collected;
        }
        
        private void setCollected(final ItemList<NodeLink> value) {
            this.collected = value;
        }
        
        @Override
        protected void visitPair(final NodeLink item) {
            item.refresh();
            this.getCollected().addItem(item);
        }
    }
}
