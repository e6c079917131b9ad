// Stand-in for the engine's composite node (internal.css.CompositeNode): a node holding ordered
// children. Child lists returned by getChildNodes/bL are snapshots taken at the call.
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class CompositeNode<T> extends DocNode implements Iterable<T> {
    protected final List<DocNode> children = new ArrayList<>();

    protected CompositeNode(Document3<?> doc) {
        super(doc);
    }

    protected int indexOf(Node child) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) == child) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean vul() {
        return true;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (DocNode child : children) {
            sb.append(child.getText());
        }
        return sb.toString();
    }

    @Override
    public Iterator<T> iterator() {
        return (Iterator<T>) new ArrayList<>(children).iterator();
    }

    /** Appends node, first taking it out of its current parent. */
    public <N extends Node> N appendChild(N node) {
        return insertAt(children.size(), node);
    }

    public <N extends Node> N c(N node) {
        return appendChild(node);
    }

    protected <N extends Node> N insertAt(int index, N node) {
        if (node.parent != null) {
            node.parent.removeChild(node);
        }
        index = Math.min(index, children.size());
        children.add(index, (DocNode) node);
        node.parent = this;
        changed();
        return node;
    }

    /** Inserts newChild after refChild; a null refChild inserts at the start. */
    public <N extends Node> N insertAfter(N newChild, Node refChild) {
        if (refChild == null) {
            return insertAt(0, newChild);
        }
        if (newChild == refChild) {
            return newChild;
        }
        if (newChild.parent == this) {
            removeChild(newChild);
        }
        return insertAt(indexOf(refChild) + 1, newChild);
    }

    /** Inserts newChild before refChild; a null refChild appends. */
    public <N extends Node> N insertBefore(N newChild, Node refChild) {
        if (refChild == null) {
            return appendChild(newChild);
        }
        if (newChild == refChild) {
            return newChild;
        }
        if (newChild.parent == this) {
            removeChild(newChild);
        }
        return insertAt(indexOf(refChild), newChild);
    }

    public <N extends Node> N a(N newChild, Node refChild) {
        return insertAfter(newChild, refChild);
    }

    public <N extends Node> N b(N newChild, Node refChild) {
        return insertBefore(newChild, refChild);
    }

    public <N extends Node> N removeChild(N child) {
        int i = indexOf(child);
        if (i >= 0) {
            children.remove(i);
            child.parent = null;
            changed();
        }
        return child;
    }

    public <N extends Node> N e(N child) {
        return removeChild(child);
    }

    public void removeAllChildren() {
        for (DocNode child : children) {
            child.parent = null;
        }
        children.clear();
        changed();
    }

    /** Counts a change of the document's node tree. */
    private void changed() {
        if (document != null) {
            document.revision++;
        }
    }

    public void vux() {
        removeAllChildren();
    }

    public DocNode getFirstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    public DocNode getLastChild() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    public DocNode vup() {
        return getLastChild();
    }

    public boolean hasChildNodes() {
        return !children.isEmpty();
    }

    public boolean gKN() {
        return hasChildNodes();
    }

    /** Child nodes of the given type (0 for any), direct children or all descendants. */
    @SuppressWarnings("rawtypes")
    public iN getChildNodes(int nodeType, boolean deep) {
        return select(nodeType, deep);
    }

    @SuppressWarnings("rawtypes")
    public iN bL(int nodeType, boolean deep) {
        return select(nodeType, deep);
    }

    @SuppressWarnings("rawtypes")
    public iN getNodes(int nodeType, boolean deep) {
        return select(nodeType, deep);
    }

    <N extends Node> iN<N> select(int nodeType, boolean deep) {
        List<DocNode> source = deep ? descendants() : children;
        iN<N> result = new iN<>();
        if (!deep) {
            result.owner = this;
        }
        for (DocNode node : source) {
            if (nodeType == 0 || node.getNodeType() == nodeType) {
                result.put((N) node);
            }
        }
        return result;
    }

    /** The first child of the given type, or null. */
    protected <N extends DocNode> N firstOfType(int nodeType) {
        for (DocNode child : children) {
            if (child.getNodeType() == nodeType) {
                return (N) child;
            }
        }
        return null;
    }

    protected <N extends DocNode> iN<N> childrenOfType(int nodeType) {
        return select(nodeType, false);
    }
}
