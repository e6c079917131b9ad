/*
 * Copies the document nodes lying between a start node and an end node. copyRange starts the walk
 * with processPair, and the overridden walker hooks handlePair, handleNested, handleLeaf and
 * mergeBands do the copying. Each node is duplicated through the shared NodeBindingCache and
 * inserted beside a reference node in that node's parent. The copier passes itself to every cache
 * call. Its remap method updates entries in the caller's map and records each node in the visited
 * set.
 */
package com.belvovio.comparison.internal.css;

import java.util.Map;

final class NodeCopier extends TableRangeWalker {

    private Map map;
    private NodeSet visited;
    private NodeBindingCache nodeCache;

    /**
     * A fresh copier is built for each call, so the visited set never carries over between ranges.
     */
    static void copyRange(DocNode from, DocNode to, Map remap, NodeBindingCache nodeCache, int stop) throws Exception {
        new NodeCopier(remap, nodeCache).processPair(from, to, stop);
    }

    private NodeCopier(Map remap, NodeBindingCache nodeCache) {
        this.visited = new NodeSet();
        this.map = remap;
        this.nodeCache = nodeCache;
    }

    @Override
    protected final void handlePair(DocNode start, DocNode end) {
        // The case depends on how far apart the two ends are. A shared parent copies one run of
        // siblings. A shared grandparent copies the tail of one parent and the head of the other.
        // Anything further apart goes to handleSplit.
        CompositeNode parent1 = start.getComposite();
        CompositeNode parent2 = end.getComposite();
        if (parent1.getNodeType() != 28) {
            parent2.getNodeType();
        }
        if (parent1 == parent2) {
            this.copyChain(start, end, start);
            return;
        }
        if (parent1.getComposite() == parent2.getComposite()) {
            this.copyParents(start, end, true);
            return;
        }
        this.handleSplit(start, end);
    }

    /**
     * Copies `from` through the end of its parent into a merged parent built by mergeNodes. It
     * then copies from the start of to's parent up to `to`, placing those copies beside `from`.
     * With both set, the whole parents lying between the two are also copied beside from's parent;
     * the getNext check skips that step when the two parents are adjacent.
     */
    private void copyParents(DocNode from, DocNode to, boolean both) {
        CompositeNode repl1 = from.getComposite();
        CompositeNode repl2 = to.getComposite();
        CompositeNode parent = NodeComparerHelper.mergeNodes(repl1, from, this.nodeCache, this);
        this.copyChainWith(from, repl1.getLastChild(), null, parent);
        this.copyChain(repl2.getFirstChild(), to, from);
        if (both && repl1.getNext() != repl2) {
            this.copyChain(repl1.getNext(), repl2.getPrevious(), repl1);
        }
    }

    /**
     * Handles ends whose parents sit under different grandparents; gpar1 must be a Section,
     * because it is cast to read its field entries. The grandparent is copied shallowly and its
     * fields are copied one by one. The merged parent is appended to that copy. Then the remaining
     * siblings of repl1, the leading siblings of repl2 and any grandparents in between are copied.
     */
    private void handleSplit(DocNode from, DocNode to) {
        CompositeNode repl1 = from.getComposite();
        CompositeNode repl2 = to.getComposite();
        CompositeNode par1 = repl1.getComposite();
        CompositeNode par2 = repl2.getComposite();
        par1.getNodeType();
        par2.getNodeType();
        CompositeNode gpar1 = par1.getComposite();
        CompositeNode gpar2 = par2.getComposite();
        this.copyParents(from, to, false);
        CompositeNode gpar3 = (CompositeNode) this.nodeCache.copyTree(gpar1, false, this);
        for (FieldEntry e : ((Section)gpar1).getFields()) {
            gpar3.append(this.nodeCache.copyEntry(e, true, this));
        }
        CompositeNode par3 = NodeComparerHelper.mergeNodes(par1, repl1, this.nodeCache, this);
        gpar3.append(par3);
        gpar1.setComposite(gpar3);
        if (repl1.getNext() != null) { this.copyChainWith(repl1.getNext(), par1.getLastChild(), null, par3); }
        if (repl2.getPrevious() != null) { this.copyChain(par2.getFirstChild(), repl2.getPrevious(), repl1); }
        if (gpar1.getNext() != gpar2) { this.copyChain(gpar1.getNext(), gpar2.getPrevious(), gpar1); }
    }

    @Override
    protected final void handleNested(DocNode start, DocNode end) {
        this.copyChain(start, end, start);
    }

    @Override
    protected final void handleLeaf(DocNode node) {
        DocNode copy = this.nodeCache.copyTree(node, true, this);
        node.setComposite(copy);
    }

    @Override
    protected final void mergeBands(RenderContext first, RenderContext last) {
        this.copyChain(first, last, first);
    }

    /**
     * Copies go into toParent's parent and are positioned relative to toParent through addChild.
     */
    private void copyChain(DocNode first, DocNode last, DocNode toParent) {
        this.copyChainWith(first, last, toParent, null);
    }

    /**
     * The do-while copies at least one node and stops after copying last, so last must be
     * reachable from first through getNext. When first equals last, exactly that node is copied. A
     * non-null defaultParent takes priority over toParent's parent, and toParent may then be null.
     */
    private void copyChainWith(DocNode first, DocNode last, DocNode toParent, CompositeNode defaultParent) {
        DocNode c = first;
        CompositeNode parent = defaultParent != null ? defaultParent : toParent.getComposite();
        DocNode prev;
        do {
            prev = c;
            c = c.getNext();
            DocNode child = this.nodeCache.copyTree(prev, true, this);
            parent.addChild(child, toParent);
        } while (prev != last);
    }

    /**
     * Only keys already present in the map are redirected to their copy, but every node, listed or
     * not, is added to visited.
     */
    final void remap(DocNode from, DocNode to) {
        if (this.map.containsKey(from)) {
            this.map.put(from, to);
        }
        this.visited.add(from);
    }
}
