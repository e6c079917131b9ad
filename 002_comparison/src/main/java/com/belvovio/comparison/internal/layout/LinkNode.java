/*
 * Link node that exposes the owner's name and href attributes as strings. When visited, it wraps
 * its children between visit and leave, in order and at the same depth.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

public final class LinkNode extends AbstractNode {

	public LinkNode(Document owner) {
		super(owner);
	}

	public final String getNameAttribute() {
		return this.getAttributes().getAttribute("name");
	}

	public final String getHref() {
		return this.getAttributes().getAttribute("href");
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
