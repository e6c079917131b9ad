/*
 * Walks from a start node along its sibling links and then its parent links. It pairs the start
 * node's qualifying children with the node at the other end of each link and hands each pair to
 * the subclass through visitPair. The far node is descended recursively while it is composite
 * (sibling links) or has booleanTag33 set (parent links). The start node's children are read only
 * one level deep. Each pair is sent as a fresh NodeLink keeping the original link's kind, score
 * and origin. strictMode, fixed at construction, decides whether children whose pairing flag
 * satisfies BooleanPair.isBoth may take part.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.Defaults.Predicate;

import java.util.Iterator;

/**
 * Traverses references to possibly-matching nodes.
 */
abstract class NodePairWalker {
    /**
     * When false, children for which BooleanPair.isBoth holds on their pairing flag are never
     * paired; when true they are considered like any other child.
     */
    private boolean strictMode;

    /**
     * Called whenever a link between two nodes is encountered.
     *
     * @param link Link between two nodes
     */
    protected abstract void visitPair(NodeLink link);

    /**
     * Constructor.
     *
     * @param strictMode True if strict comparisons should be used during processing, false otherwise.
     */
    protected NodePairWalker(boolean strictMode) {
        this.strictMode = strictMode;
    }

    /**
     * The caller sets the order of the two nodes: traverseParent puts the child first,
     * traverseSibling puts the far node first.
     */
    private void emitPair(ComparisonElement node1, ComparisonElement node2, NodeLink link) {
        NodeLink newLink = new NodeLink(node1, node2, link.getKind(), true);

        newLink.setScore(link.getScore());
        newLink.setOrigin(link.getOrigin());

        visitPair(newLink);
    }

    /**
     * Here node1 is always the start node, while node2 moves down through the source side of a
     * parent link.
     */
    private void traverseParent(final ComparisonElement node1, ComparisonElement node2, final NodeLink link) {

        // A far node with booleanTag33 set is not paired itself. Its unchanged children are walked
        // instead with the same node1 and link, so nested levels of any depth are flattened into
        // pairs with node1's children.
        if ((boolean) node2.readAs(Boolean.class, ElementFields.booleanTag33.getKey())) {
            Iterator iterator = IterableUtils.filter(node2.getChildren(), new Predicate() {
                @Override
                public String getDelegateId() {
                    return StringDecoder.decode(new byte[]{});
                }

                public boolean isUnchanged(ComparisonElement item) {
                    return ContentCheck.isUnchanged(item);
                }

                @Override
                public boolean invoke(Object o) {
                    return isUnchanged((ComparisonElement) o);
                }
            }).iterator();
            // The iterator is cast to CloseableIterator and disposed in the finally block, so it
            // is released even when a recursive call or visitPair throws.
            try {
                while (iterator.hasNext()) {
                    traverseParent(node1, (ComparisonElement) iterator.next(), link);
                }
            } finally {
                if (iterator != null) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
            return;
        }

        // A conditional link admits children that ConditionEvaluator.isUnique accepts; any other
        // link admits children that ContentCheck.isUnchanged accepts.
        Iterator iterator = (link.isConditional() ?
                IterableUtils.filter(node1.getChildren(), new Predicate() {
                    @Override
                    public String getDelegateId() {
                        return StringDecoder.decode(new byte[]{});
                    }

                    public boolean isUnique(ComparisonElement item) {
                        return ConditionEvaluator.isUnique(item);
                    }

                    @Override
                    public boolean invoke(Object o) {
                        return isUnique((ComparisonElement) o);
                    }
                }) :
                IterableUtils.filter(node1.getChildren(), new Predicate() {
                    @Override
                    public String getDelegateId() {
                        return StringDecoder.decode(new byte[]{});
                    }

                    public boolean isUnchanged(ComparisonElement item) {
                        return ContentCheck.isUnchanged(item);
                    }

                    @Override
                    public boolean invoke(Object o) {
                        return isUnchanged((ComparisonElement) o);
                    }
                })).iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement subNode1 = (ComparisonElement) iterator.next();

                // outside strict mode, nodes whose pairing flag is set are skipped
                if (!strictMode && BooleanPair.isBoth(((BooleanPair) subNode1.readAs(BooleanPair.class, ElementFields.objectTag98.getKey())).copy()))
                    continue;

                // flagged nodes and nodes already related to the other node are skipped
                if (!(boolean) subNode1.readAs(Boolean.class, ElementFields.booleanTag33.getKey()) && !subNode1.isRelatedTo(node2)) {
                    emitPair(subNode1, node2, link);
                }
            }
        } finally {
            if (iterator != null) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Sibling links descend the far node while it is composite. The filter for its children
     * follows the link: isUnique for conditional links, isUnchanged otherwise.
     */
    private void traverseSibling(ComparisonElement node1, ComparisonElement node2, NodeLink link) {
        if (node2.isComposite()) {
            Iterator iterator = (link.isConditional() ?
                    IterableUtils.filter(node2.getChildren(), new Predicate() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        public boolean isUnique(ComparisonElement item) {
                            return ConditionEvaluator.isUnique(item);
                        }

                        @Override
                        public boolean invoke(Object o) {
                            return isUnique((ComparisonElement) o);
                        }
                    }) :
                    IterableUtils.filter(node2.getChildren(), new Predicate() {
                        @Override
                        public String getDelegateId() {
                            return StringDecoder.decode(new byte[]{});
                        }

                        public boolean isUnchanged(ComparisonElement item) {
                            return ContentCheck.isUnchanged(item);
                        }

                        @Override
                        public boolean invoke(Object o) {
                            return isUnchanged((ComparisonElement) o);
                        }
                    })).iterator();
            try {
                while (iterator.hasNext()) {
                    traverseSibling(node1, (ComparisonElement) iterator.next(), link);
                }
            } finally {
                if (iterator != null) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
            return;
        }

        // Once a non-composite far node is reached, node1's children are filtered by isUnchanged
        // whatever the link kind, and composite children are not paired.
        Iterator iterator = IterableUtils.filter(node1.getChildren(), new Predicate() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public boolean isUnchanged(ComparisonElement item) {
                return ContentCheck.isUnchanged(item);
            }

            @Override
            public boolean invoke(Object o) {
                return isUnchanged((ComparisonElement) o);
            }
        }).iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement subNode1 = (ComparisonElement) iterator.next();

                // outside strict mode, nodes whose pairing flag is set are skipped
                if ((strictMode || !BooleanPair.isBoth(subNode1.getPairingFlag())) &&
                        !subNode1.isComposite()) {

                    // The far node comes first and the child second, the reverse of
                    // traverseParent's order.
                    emitPair(node2, subNode1, link);
                }
            }
        } finally {
            if (iterator != null) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Walks the node pair tree.
     *
     * @param startNode Starting node.
     */
    final void process(ComparisonElement startNode) {
        // Every sibling link is handled before any parent link, so within one call the subclass
        // sees all sibling-derived pairs first.
        if (startNode.getSiblingLinks().hasItems()) {
            Iterator iterator = startNode.getSiblingLinks().getValues().getIterator();
            try {
                while (iterator.hasNext()) {
                    NodeLink link = (NodeLink) iterator.next();
                    traverseSibling(startNode, link.getTargetNode(), link);
                }
            } finally {
                if (iterator != null) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
        if (startNode.getParentLinks().hasItems()) {
            Iterator iterator = startNode.getParentLinks().getValues().getIterator();
            try {
                while (iterator.hasNext()) {
                    NodeLink link = (NodeLink) iterator.next();
                    // Parent links start from the link's source node, while sibling links start
                    // from its target.
                    traverseParent(startNode, link.getSourceNode(), link);
                }
            } finally {
                if (iterator != null) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
    }
}
