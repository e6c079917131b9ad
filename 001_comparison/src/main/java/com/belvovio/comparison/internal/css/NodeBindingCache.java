/*
 * Keeps one NodeBinding for each qualifying source node: chart shapes of node type 18 and list
 * elements of node type 28. Each binding is registered in two places, as a child of a lazily
 * created root document and in an insertion-ordered map keyed by its source node, and dispose
 * removes it from both. resolveNode returns the existing binding or creates one, and copyTree uses
 * it to clone a binding alongside each bound node it copies. The static lookups scan forward
 * through getNextNode for type-37 binding nodes of a requested binding type.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.LinkedHashMap;
import java.util.Map;

final class NodeBindingCache {
    /**
     * Created lazily by getRootList, so it stays null until the first binding is registered;
     * removeStale does nothing while it is null.
     */
    private ContentWriter rootNode;
    /**
     * Maps each bound source node to its binding. Created lazily by getNodeMap, so setActive must
     * check it for null.
     */
    private Map<DocNode, NodeBinding> nodeMap;

    /**
     * Tries the chart-shape path first, then the list path, and returns null when the node fits
     * neither. For example, a node of type 28 fails the type check in resolveField and is bound by
     * resolveGroup.
     */
    final DocNode resolveNode(DocNode node) {
        node.hasChildren();
        DocNode resolved;
        if ((resolved = resolveField(node)) != null) {
            return resolved;
        } else {
            resolved = resolveGroup(node);
            return resolved;
        }
    }

    /**
     * Only type-18 nodes whose ShapeNode reports a chart shape qualify. An existing map entry is
     * reused, so repeated calls for the same node return the same binding.
     */
    private DocNode resolveField(DocNode node) {
        if (node.getNodeType() != 18) {
            return null;
        } else {
            ShapeNode shape;
            if (!(shape = (ShapeNode)node).isChartShape()) {
                return null;
            } else {
                NodeBinding nodeBinding;
                if ((nodeBinding = TypeCast.tryGet(this.getNodeMap(), node)) == null) {
                    this.register(nodeBinding = new ChartBinding(this.getRootList(), shape));
                }

                return nodeBinding;
            }
        }
    }

    /**
     * Same lookup-or-create pattern as resolveField, for type-28 nodes, creating a ListBinding.
     */
    private DocNode resolveGroup(DocNode node) {
        if (node.getNodeType() != 28) {
            return null;
        } else {
            ListElement listElement = (ListElement)node;
            NodeBinding nodeBinding;
            if ((nodeBinding = TypeCast.tryGet(this.getNodeMap(), node)) == null) {
                this.register(nodeBinding = new ListBinding(this.getRootList(), listElement));
            }

            return nodeBinding;
        }
    }

    /**
     * Adding to the root list and the map together keeps the two in step; dispose undoes both.
     */
    private void register(NodeBinding nodeBinding) {
        this.getRootList().addChild(nodeBinding);
        this.nodeMap.put(nodeBinding.getNode(), nodeBinding);
    }

    final DocNode copyTree(DocNode rootNode, boolean deep, NodeCopier copier) {
        return copyNode(rootNode, deep, true, copier);
    }

    /**
     * Clones the node without children and reports the pair to the copier. When deep, it appends
     * recursive copies of each child in sibling order, passing the same rebind flag down.
     */
    private DocNode copyNode(DocNode node, boolean deep, boolean rebind, NodeCopier copier) {
        DocNode copyNode = node.cloneShallow(false);
        if (null != copier) {
            copier.onCopied(node, copyNode);
        }
        if(deep) {
            if (node.hasChildren()) {
                CompositeNode compositeNode = (CompositeNode) copyNode;
                DocNode child = ((CompositeNode) node).getFirstChild();

                while (child != null) {
                    compositeNode.appendChild(copyNode(child, true, rebind, copier));
                    child = child.getNextSibling();
                }
            }
        }

        DocNode boundNode;
        NodeBinding nodeBinding;
        // resolveNode can also create and register a binding for the source node if it had none.
        // The binding is copied with rebind false, so the copy of the binding does not get a
        // binding of its own.
        if (rebind && node.hasChildren() && (boundNode = resolveNode(node)) != null) {
            (nodeBinding = (NodeBinding)copyNode(boundNode, true, false, copier)).bindTo(copyNode);
            this.register(nodeBinding);
        }

        return copyNode;
    }

    /**
     * Returns the node a binding points to when the given node is itself a type-37 binding, else
     * null.
     */
    static DocNode getBoundNode(DocNode node) {
        NodeBinding nodeBinding;
        if ((nodeBinding = asBinding(node)) != null) {
            return nodeBinding.getNode();
        } else {
            return null;
        }
    }

    /**
     * Only unbinds; the binding stays in the root list and the map, unlike dispose.
     */
    static void releaseBinding(DocNode node) {
        NodeBinding nodeBinding;
        if ((nodeBinding = (NodeBinding)node.asType(NodeBinding.class)) != null) {
            nodeBinding.unbind();
        }

    }

    final void activate(DocNode node) {
        this.setActive(node, true);
    }

    final void deactivate(DocNode node) {
        this.setActive(node, false);
    }

    /**
     * Both activate and deactivate remove the node's binding from the root list and the map; the
     * flag only chooses whether unbind runs first. Nothing happens when no map exists yet or the
     * node has no binding.
     */
    private void setActive(DocNode node, boolean active) {
        if (this.nodeMap != null) {
            NodeBinding nodeBinding;
            if ((nodeBinding = TypeCast.tryGet(this.nodeMap, node)) != null) {
                this.dispose(nodeBinding, active);
            }

        }
    }

    /**
     * Disposes, with unbind, each binding in the root list whose bound node is orphaned. The next
     * sibling is read before dispose because dispose removes the current child from the list.
     */
    final void removeStale() {
        if (this.rootNode != null) {
            DocNode child = this.getRootList().getFirstChild();

            while (true) {
                while (child != null) {
                    DocNode nextSibling = child.getNextSibling();
                    NodeBinding nodeBinding;
                    if ((nodeBinding = asBinding(child)) != null && nodeBinding.getNode().isOrphan()) {
                        this.dispose(nodeBinding, true);
                    }

                    child = nextSibling;
                }

                return;
            }
        }
    }

    private void dispose(NodeBinding nodeBinding, boolean unbind) {
        if (unbind) {
            nodeBinding.unbind();
        }

        nodeBinding.remove();
        TypeCast.removeKey(this.nodeMap, nodeBinding.getNode());
    }

    /**
     * Each static getter below asks findBinding for one binding type (1, 3, 2, 5 or 6) and casts
     * the hit to the class that type is expected to use.
     */
    static TextRange getTextRange(DocNode node) {
        NodeBinding nodeBinding;
        return (nodeBinding = findBinding(node, 1)) != null ? ((RangeBinding)nodeBinding).getRange() : null;
    }

    static TextRange getFooterRange(DocNode node) {
        NodeBinding nodeBinding;
        return (nodeBinding = findBinding(node, 3)) != null ? ((RangeBinding)nodeBinding).getRange() : null;
    }

    static ChartSeries getStyleParagraph(DocNode node) {
        NodeBinding nodeBinding;
        return (nodeBinding = findBinding(node, 2)) != null ? ((StyleBinding)nodeBinding).getStyle() : null;
    }

    static DocNode getFirstNode(DocNode node) {
        return findNode(node, 0);
    }

    static DocNode getLastNode(DocNode node) {
        return findNode(node, 4);
    }

    static ListElement getPictureShape(DocNode node) {
        NodeBinding nodeBinding;
        return (nodeBinding = findBinding(node, 5)) != null ? ((ShapeBinding)nodeBinding).getShape() : null;
    }

    static boolean hasMarker(DocNode node) {
        return findBinding(node, 6) != null;
    }

    private static DocNode findNode(DocNode node, int type) {
        NodeBinding nodeBinding;
        return (nodeBinding = findBinding(node, type)) != null ? nodeBinding.getNode() : null;
    }

    /**
     * Starts at the given node itself, follows getNextNode, and returns the first type-37 binding
     * whose getType equals type, or null once the chain ends.
     */
    private static NodeBinding findBinding(DocNode node, int type) {
        while(node != null) {
            NodeBinding nodeBinding;
            if ((nodeBinding = asBinding(node)) != null && nodeBinding.getType() == type) {
                return nodeBinding;
            }

            node = node.getNextNode();
        }

        return null;
    }

    /**
     * Only nodes of type 37 are tried as bindings.
     */
    private static NodeBinding asBinding(DocNode node) {
        return node.getNodeType() == 37 ? TypeCast.tryCast(node, NodeBinding.class) : null;
    }

    /**
     * Calls findNext(37) before the first test, so the start node itself is never checked. It
     * keeps advancing until a node casts to NodeBinding or none remain, then flags that binding as
     * last.
     */
    static void markLast(DocNode node) {
        NodeBinding nodeBinding;
        do {
           nodeBinding = TypeCast.tryCast(node = node.findNext(37),  NodeBinding.class);
        } while(node != null && nodeBinding == null);

        if (nodeBinding != null) {
            nodeBinding.setLast(true);
        }

    }

    final ContentWriter getRoot() {
        return this.rootNode;
    }

    /**
     * Creates the ContentWriter on first use and returns its document; any exception on the way is
     * rethrown wrapped in a RuntimeException.
     */
    private RootDocument getRootList() {
        try {
            if (this.rootNode == null) {
                this.rootNode = new ContentWriter();
            }

            return this.rootNode.getDocument();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lazy creation. The resolve paths go through here, while setActive reads the field directly
     * and so does nothing before any binding exists.
     */
    private Map<DocNode, NodeBinding> getNodeMap() {
        if (this.nodeMap == null) {
            this.nodeMap = new LinkedHashMap<>();
        }

        return this.nodeMap;
    }

}
