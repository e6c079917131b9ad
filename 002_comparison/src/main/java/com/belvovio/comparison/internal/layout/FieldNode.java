/*
 * Field node that uses the visitor's field calls: visitField first, then each child in order at
 * the same depth, then leaveField.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

public final class FieldNode extends AbstractNode {

	public FieldNode(Document owner) {
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
		visitor.visitField(this);
		Iterator iterator = this.children.iterator();
		while (iterator.hasNext()) {
			ChildNode child = (ChildNode)iterator.next();
			child.accept(visitor, depth);
		}
		visitor.leaveField(this);
	}
}
