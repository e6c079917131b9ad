/*
 * Table node whose accept calls visit on the node, then accept on each child in order at the same
 * depth, then leave.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

public final class TableNode extends AbstractNode {

	public TableNode(Document owner) {
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		visitor.visit(this);
		Iterator iterator = this.children.iterator();
		while (iterator.hasNext()) {
			ChildNode child = (ChildNode)iterator.next();
			child.accept(visitor, depth);
		}
		visitor.leave(this);
	}
}
