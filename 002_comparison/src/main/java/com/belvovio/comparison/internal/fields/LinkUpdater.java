/*
 * Turns the links around pass-through nodes into direct links, then puts the remaining nodes in
 * dependency order. accept stores a root and gathers its roots. finish then runs three phases in
 * order. collectPending keeps eligible roots, carries the links of each enabled changed node
 * through nodes flagged with booleanProperty33, and prunes links that end on flagged nodes.
 * seedReadyQueue and processReady then run a topological walk over the deleted and inserted link
 * lists, with the direction set by reverse. The walk records each node's integerProperty1 in ids.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.collections.ItemComparer;
import com.belvovio.comparison.internal.fields.common.collections.ObjectList;
import com.belvovio.comparison.internal.fields.common.collections.ObjectQueue;

class LinkUpdater implements Sink<RevisionNode> {
    private RevisionNode root;
    private ObjectList<RevisionNode> roots;
    private boolean reverse;
    /**
     * Holds integerProperty1 values in the order processReady dequeues their nodes. getIds returns
     * this same list, so seedReadyQueue empties it and processReady refills it on each finish.
     */
    private final ObjectList<Integer> ids = new ObjectList<Integer>();
    private final ObjectList<RevisionNode> processed = new ObjectList<RevisionNode>();
    private final ObjectList<RevisionNode> pending = new ObjectList<RevisionNode>();
    private final ObjectQueue<RevisionNode> ready = new ObjectQueue<RevisionNode>();
    private boolean includeHidden;

    public ObjectList<Integer> getIds() {
        return this.ids;
    }

    void setIncludeHidden(boolean value) {
        this.includeHidden = value;
    }

    @Override
    public void accept(RevisionNode value) {
        // root is overwritten even with null, but a null value leaves the earlier roots in place,
        // and finish then returns at once.
        RevisionNode temp = this.root = value;
        if (temp != null) {
            this.root.getDocument().setComparer((ItemComparer) null);
            this.roots = RevisionNode.getRoots(this.root);
        }
        // When the root yields no roots, a copy of the root itself becomes the only root, so
        // collectPending still has a node to scan.
        if (this.roots.size() == 0 && temp != null) {
            this.roots.add(this.root.copyWithChanges());
        }

    }

    @Override
    public void finish() {
        if (this.root == null) {
            return;
        }
        // Propagation and pruning must finish before seeding, because seeding tests whether each
        // node's deleted or inserted list is already empty.
        this.collectPending();
        this.seedReadyQueue();
        this.processReady();
    }

    static void propagateToChildren(RevisionNode value, RevisionNode parent, Link current, boolean includeHidden) {
        // A flagged parent does not take the link itself: the recursion goes down through chains
        // of flagged nodes until it reaches unflagged ones.
        if (parent.getProperty(AttrKeys.booleanProperty33).booleanValue()) {
            Iterable<RevisionNode> nodes;
            if (current.isSimpleType()) {
                nodes = ValueFormatter.filterList(parent.getChildNodes(), new RevisionNode.ChildNodeFilter(parent));
            }
            else nodes = ValueFormatter.filterList(parent.getChildNodes(), new RevisionNode.ParentNodeFilter(parent));

            // Pass the link on to the nested nodes instead
            for (RevisionNode node : nodes) {
                propagateToChildren(value, node, current, includeHidden);
            }
        }
        else {
            for (RevisionNode node : ValueFormatter.filterList(value.getChildNodes(), new RevisionNode.ParentNodeFilter(value))) {
                // Skips nodes whose nullableBooleanProperty97 is true, unless includeHidden is
                // set, and also skips flagged nodes, which the recursion reaches instead.
                if ((!includeHidden && NullableBoolean.isTrue(node.getProperty(AttrKeys.nullableBooleanProperty97))) || node.getProperty(AttrKeys.booleanProperty33).booleanValue()) {
                    continue;
                }
                // The new link runs from parent to each surviving child of value.
                createLink(parent, node, current);
            }
        }
    }

    static void propagateToParents(RevisionNode value, RevisionNode parent, Link current, boolean includeHidden) {
        // Mirrors propagateToChildren: the recursion through flagged nodes always uses
        // ParentNodeFilter, the simple-type choice applies to value's children, and new links run
        // from each child to parent.
        if (parent.getProperty(AttrKeys.booleanProperty33).booleanValue()) {
            for (RevisionNode node : ValueFormatter.filterList(parent.getChildNodes(), new RevisionNode.ParentNodeFilter(parent))) {
                propagateToParents(value, node, current, includeHidden);
            }
        }
        else {
            Iterable<RevisionNode> nodes;
            if (current.isSimpleType()) {
                nodes = ValueFormatter.filterList(value.getChildNodes(), new RevisionNode.ChildNodeFilter(value));
            }
            else nodes = ValueFormatter.filterList(value.getChildNodes(), new RevisionNode.ParentNodeFilter(value));

            for (RevisionNode node : nodes) {
                if ((!includeHidden && NullableBoolean.isTrue(node.getProperty(AttrKeys.nullableBooleanProperty97))) || node.getProperty(AttrKeys.booleanProperty33).booleanValue()) {
                    continue;
                }
                createLink(node, parent, current);
            }
        }
    }

    static void indexLinks(ObjectList<RevisionNode> value) {
        for (RevisionNode current : value) {
            for (Link link : current.collectInsertedItems()) {
                // The cast assumes that the per-author map holds ObjectList values keyed by link
                // type. Only bidirectional links are taken out of it.
                ObjectList<Link> temp = (ObjectList<Link>) current.getInsertedByAuthor().get(link.getLinkType());
                if (link.isBidirectional()) {
                    temp.remove(link);
                }
            }

            for (Link link : current.collectDeletedItems()) {
                ObjectList<Link> temp = (ObjectList<Link>) current.getDeletedByAuthor().get(link.getLinkType());
                if (link.isBidirectional()) {
                    temp.remove(link);
                }
            }
        }
    }

    void indexRoots() {
        indexLinks(this.roots);
    }

    private static void createLink(RevisionNode value, RevisionNode parent, Link current) {
        // The derived link keeps the type and lag of the link being propagated.
        Link temp = new Link(value, parent, current.getLinkType(), true);
        temp.setLinkLag(current.getLinkLag());
        temp.attach();
    }

    private void collectPending() {
        this.pending.clear();

        for (RevisionNode current : this.roots) {
            // A root counts only when nullableBooleanProperty108 holds true and the root is not
            // hidden, or includeHidden is set.
            if ((this.includeHidden || !NullableBoolean.isTrue(current.getProperty(AttrKeys.nullableBooleanProperty97))) && current.getProperty(AttrKeys.nullableBooleanProperty108).getValue()) {
                this.pending.add(current.copyWithChanges());
            }
        }

        // Each enabled node pushes its deleted links down and its inserted links up past flagged
        // nodes, then leaves pending, so only the other nodes are ordered later.
        for (RevisionNode current : ValueFormatter.filterList(this.pending, new RevisionNode.EnabledNodeFilter())) {
            if (current.hasChanges()) {
                for (Link link : current.getDeletedItems()) {
                    propagateToChildren(current, link.getTo(), link, this.includeHidden);
                }
                for (Link link : current.getInsertedItems()) {
                    propagateToParents(current, link.getFrom(), link, this.includeHidden);
                }
            }
            this.pending.remove(current);
        }
        this.pruneLinks();

    }

    private void seedReadyQueue() {
        this.ready.clear();
        this.processed.clear();
        this.ids.clear();
        for (RevisionNode node : this.pending) {
            // Forward mode starts from nodes with no deleted children, and reverse mode starts
            // from nodes with no inserted children.
            if (!this.reverse) {
                if (node.hasNoDeletedChildren()) {
                    this.ready.enqueue(node);
                }
            }
            else if (node.hasNoInsertedChildren()) {
                this.ready.enqueue(node);
            }
        }
    }

    // Topological ordering: a node is queued once none of its links remain
    private void processReady() {
        while (this.ready.size() > 0) {
            RevisionNode value = this.ready.dequeue();
            this.processed.add(value);
            this.ids.add(value.getProperty(AttrKeys.integerProperty1));
            // Each inserted link of the dequeued node is removed from its from-node's deleted
            // list. For example, if B's deleted list holds links to A and C, B is queued only
            // after both A and C are dequeued. Nodes on a cycle never reach an empty list and
            // never enter ids.
            if (!this.reverse) {
                for (Link link : value.getInsertedItems()) {
                    RevisionNode temp = link.getFrom();
                    temp.getDeletedItems().remove(link);
                    if (temp.getDeletedItems().size() == 0) {
                        this.ready.enqueue(temp);
                    }
                }
            }
            else {
                for (Link link : value.getDeletedItems()) {
                    RevisionNode temp = link.getTo();
                    temp.getInsertedItems().remove(link);
                    if (temp.getInsertedItems().size() == 0) {
                        this.ready.enqueue(temp);
                    }
                }
            }
        }
    }

    // Drops links whose other end has booleanProperty33 set
    private void pruneLinks() {
        for (RevisionNode current : this.pending) {
            // Matches are gathered first and removed in a second loop, so each list is not changed
            // while it is being iterated.
            ObjectList<Link> hiddenOutputs = new ObjectList<Link>();
            for (Link link : current.getDeletedItems()) {
                if (link.getTo().getProperty(AttrKeys.booleanProperty33).booleanValue()) {
                    hiddenOutputs.add(link);
                }
            }
            for (Link link : hiddenOutputs) {
                current.getDeletedItems().remove(link);
            }

            ObjectList<Link> hiddenInputs = new ObjectList<Link>();
            for (Link link1 : current.getInsertedItems()) {
                if (link1.getFrom().getProperty(AttrKeys.booleanProperty33).booleanValue()) {
                    hiddenInputs.add(link1);
                }
            }
            for (Link link1 : hiddenInputs) {
                current.getInsertedItems().remove(link1);
            }
        }
    }
}
