/*
 * Collects named nodes from a build context and re-inserts them into the context's blocks by
 * position. Callers register names with addName and call prepare, which finds matches in the range
 * from the root to the end, but only for a context of type 13. applyStyle then inserts each match
 * into the block reached by its recorded sibling count. removeCollected later detaches the
 * inserted nodes again. NodeCollector records, for each node whose name is registered, how many
 * type-8 sibling blocks separate the first block from the block holding it.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;

final class NodeStyleApplier
{
    private ArrayList<String> names;
    private PathEntry[] targets;
    private ArrayList<DocNode> collected;
    
    public NodeStyleApplier() {
        this.names = new ArrayList<String>();
        this.collected = new ArrayList<DocNode>();
    }
    
    final void addName(final String s) {
        ListUtil.add(this.names, s);
    }
    
    final void prepare(final BuildContext buildContext) {
        // Cleared first, so a context of any other type leaves applyStyle with nothing to do.
        this.targets = null;
        if (buildContext.getType() != 13) {
            return;
        }
        final ChartNode chartNode = new ChartNode(buildContext.getRoot(), buildContext.getEnd());
        this.targets = NodeCollector.collect(chartNode, this.names);
    }
    
    final void applyStyle(final BuildContext buildContext) {
        if (this.targets == null || this.targets.length == 0) {
            return;
        }
        // Recording is turned off before the inserts and is not turned back on here.
        buildContext.setRecording(false);
        final BlockNode2 first = (BlockNode2)buildContext.getRoot().findFirstOfType(8);
        // Entries are handled from last to first. Each target block is found by stepping depth
        // siblings from the first type-8 block under the root. Only that first block passes the
        // root to insert; the others pass null. Each inserted node is kept for removeCollected.
        for (int i = this.targets.length - 1; i >= 0; --i) {
            final PathEntry pathEntry;
            final BlockNode2 target = NodeStyleApplier.advance(first, (pathEntry = this.targets[i]).getDepth());
            final DocNode node = pathEntry.getNode();
            target.insert(node, (target == first) ? buildContext.getRoot() : null);
            ListUtil.add(this.collected, node);
        }
    }
    
    /**
     * Detaches every collected node that still has a parent, so nodes already removed elsewhere
     * are skipped. The collected list itself is not cleared.
     */
    final void removeCollected() {
        for (final DocNode docNode : this.collected) {
            if (docNode.getParent() != null) {
                docNode.remove();
            }
        }
    }
    
    /**
     * Steps up to n siblings forward but stops at the last block. For example, n 5 with three
     * blocks lands on the third.
     */
    private static BlockNode2 advance(BlockNode2 blockNode2, final int n) {
        for (int i = 0; i < n; ++i) {
            if (blockNode2.getNext() == null) {
                break;
            }
            blockNode2 = (BlockNode2)blockNode2.getNext();
        }
        return blockNode2;
    }
    
    /**
     * Pairs a matched node with its block offset from the first block.
     */
    static final class PathEntry
    {
        private DocNode node;
        private int depth;
        
        public PathEntry(final DocNode node, final int depth) {
            this.node = node;
            this.depth = depth;
        }
        
        final DocNode getNode() {
            return this.node;
        }
        
        final int getDepth() {
            return this.depth;
        }
    }
    
    static final class NodeCollector extends NodeWalker
    {
        private ArrayList<String> names;
        private ArrayList<Integer> depths;
        private BlockNode2 root;
        
        /**
         * matches adds exactly one depth for each node it accepts, and those depths are paired
         * with the returned nodes by index.
         */
        static PathEntry[] collect(final ChartNode chartNode, final ArrayList<String> list) {
            final NodeCollector nodeCollector = new NodeCollector(chartNode, list);
            try {
                final ArrayList<DocNode> collectNodes = nodeCollector.collectNodes();
                collectNodes.size();
                nodeCollector.depths.size();
                final PathEntry[] array = new PathEntry[collectNodes.size()];
                for (int i = 0; i < array.length; ++i) {
                    array[i] = new PathEntry(collectNodes.get(i), (int)nodeCollector.depths.get(i));
                }
                return array;
            }
            catch (Throwable e) {
                throw e;
            }
        }
        
        /**
         * Hands 9 and 10 to the walker and takes the first type-8 block under the range start as
         * the reference block for depths.
         */
        private NodeCollector(final ChartNode chartNode, final ArrayList<String> names) {
            super(chartNode, 9, 10);
            this.depths = new ArrayList<Integer>();
            this.names = names;
            this.root = (BlockNode2)chartNode.getStart().getNode().findFirstOfType(8);
        }
        
        @Override
        protected final boolean matches() {
            // Rejects nodes whose name is not registered. The current node is cast to NamedNode,
            // so any other node type here would throw.
            if (this.names.indexOf(((NamedNode)this.currentNode()).getName()) == -1) {
                return false;
            }
            final BlockNode2 block = (BlockNode2)this.currentNode().findFirstOfType(8);
            this.root.getParent();
            block.getParent();
            // Count the sibling steps from the start block to the block holding the matched node
            int depth = 0;
            // Climbs the enclosing type-8 blocks up to the level of the start block, then counts
            // the siblings after the start block. A node inside the start block itself gets depth 0.
            BlockNode2 current = block;
            while (current.getParent() != this.root.getParent()) {
                current = (BlockNode2)current.findParentOfType(8);
            }
            // Counts steps from the reference block until the ancestor is found or the siblings
            // run out. For example, siblings R, X and Y with the match under Y give depth 2.
            for (BlockNode2 step = this.root; step != current && step.getNext() != null; step = (BlockNode2)step.getNext()) {
                ++depth;
            }
            ListUtil.add(this.depths, depth);
            return true;
        }
    }
}
