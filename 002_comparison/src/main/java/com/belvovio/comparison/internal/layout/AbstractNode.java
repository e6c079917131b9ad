/*
 * Common base for layout nodes that wrap a Document owner. By default the name, prefix, namespace,
 * node type, attributes, value and text are read from that owner. The parent, the children, the
 * style and the computed context are held on the node itself. Children sit in a NodeChildren list
 * that sets each added child's parent to this node. The sibling lookups depend on that parent
 * link. The two find methods walk backwards until they reach a node of type 1.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

public abstract class AbstractNode implements ChildNode {

	/**
	 * Source node that every delegating getter reads from, so it has to be set before any of them
	 * is called.
	 */
	Document owner;

	public ChildNode parent;

	/**
	 * Created with this node as its owner, so any child added here gets this node as its parent.
	 */
	public NodeChildren children;

	public BoxNode style;

	public ComputedStyle context;

	public String label = null;
	public boolean visited = false;

	public AbstractNode(Document owner) {
		this.owner = owner;
		this.children = new NodeChildren(this);
	}

	@Override
	public String getName() {
		return this.owner.getName();
	}
	@Override
	public final String getPrefix() {
		return this.owner.getPrefix();
	}
	@Override
	public final String getNamespace() {
		return this.owner.getNamespace();
	}
	@Override
	public final byte getNodeType() {
		return this.owner.getNodeType();
	}

	@Override
	public final ChildNode getParent() {
		return this.parent;
	}

	@Override
	public final BoxNode getStyle() {
		return this.style;
	}
	@Override
	public final void setStyle(BoxNode style) {
		this.style = style;
	}

	@Override
	public final ComputedStyle getContext() {
		return this.context;
	}
	@Override
	public final void setContext(ComputedStyle context) {
		this.context = context;
	}

	@Override
	public final com.belvovio.comparison.internal.c.a.pd.e.hq.d<ChildNode> getChildren() {
		return this.children;
	}
	/**
	 * Copies the children into a new array before wrapping it, so later changes to the children
	 * are not seen through the result.
	 */
	@Override
	public final com.belvovio.comparison.internal.c.a.pd.e.hq.d<Element2> getChildNodes() {
		ChildNode[] childArray = new ChildNode[this.children.size()];
		this.children.copyToTArray(childArray, 0);
		return com.belvovio.comparison.internal.c.a.pd.e.d.a.y.b(com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(childArray));
	}

	@Override
	public final Element2 getFirstChild() {
		if (this.children.size() != 0) {
			return this.children.getChild(0);
		}
		return null;
	}
	@Override
	public final Element2 getLastChild() {
		if (this.children.size() != 0) {
			return this.children.getChild(this.children.size() - 1);
		}
		return null;
	}
	/**
	 * Each getChildNodes call builds a fresh copy of the parent's children. The node's index in
	 * that copy is found first, and the child at the last index, size - 1, has no next sibling.
	 */
	@Override
	public final Element2 getNextSibling() {
		if (this.parent == null) {
			return null;
		} else {
			int index = this.parent.getChildNodes().indexOfItem(this);
			if (index != this.parent.getChildNodes().size() - 1) {
				return (Element2)this.parent.getChildNodes().get_Item(index + 1);
			} else {
				return null;
			}
		}
	}
	/**
	 * A child at index 0 has no previous sibling. Otherwise the entry just before this node in the
	 * parent's children is returned.
	 */
	@Override
	public final Element2 getPreviousSibling() {
		if (this.parent == null) {
			return null;
		} else {
			int index = this.parent.getChildNodes().indexOfItem(this);
			if (index != 0) {
				return (Element2)this.parent.getChildNodes().get_Item(index - 1);
			} else {
				return null;
			}
		}
	}

	@Override
	public final IAttributeContainer getAttributes() {
		return this.owner.getAttributes();
	}

	/**
	 * Walks back from the last child through previous siblings and returns the first child of node
	 * type 1, converted to Document. For example, children [text, element, text] yield the middle
	 * one. With no children or no match it returns null.
	 */
	@Override
	public final Document findLastDocumentChild() {
		Element2 node = this.getLastChild();
		while (node != null) {
			if (node.getNodeType() == 1) {
				return com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(node, Document.class);
			}
			node = node.getPreviousSibling();
		}
		return null;
	}
	/**
	 * Does the same backward walk, but starts at this node's previous sibling.
	 */
	@Override
	public final Document findPreviousDocumentSibling() {
		Element2 node = this.getPreviousSibling();
		while (node != null) {
			if (node.getNodeType() == 1) {
				return com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(node, Document.class);
			}
			node = node.getPreviousSibling();
		}
		return null;
	}

	@Override
	public final String getValue() {
		return this.owner.getValue();
	}
	@Override
	public final String getTextContent() {
		return this.owner.getTextContent();
	}

	/**
	 * Visits only the children, in order and at the unchanged depth, with no visit or leave call
	 * for this node.
	 */
	public final void acceptChildren(ElementVisitor visitor, int depth) {
		Iterator iterator = this.children.iterator();
		while (iterator.hasNext()) {
			ChildNode child = (ChildNode)iterator.next();
			child.accept(visitor, depth);
		}
	}

	/**
	 * Returns the same parent field as getParent, typed as Element2.
	 */
	@Override
	public final Element2 getParentElement() {
		return this.parent;
	}
}
