/*
 * Node whose accept does nothing, so visitors skip it and its children. Its children are instead
 * read directly as link elements or CSS rules.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

public final class ListingNode extends AbstractNode {

	public ListingNode(Document owner) {
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int depth) {
	}

	/**
	 * Collects, in child order, each child that the helper converts to LinkElement. Children it
	 * returns null for are skipped, so a node with no children gives an empty list.
	 */
	public final com.belvovio.comparison.internal.c.a.pd.e.hq.d<LinkElement> getLinkElements() {
		com.belvovio.comparison.internal.c.a.pd.e.hq.d<LinkElement> result = new com.belvovio.comparison.internal.c.a.pd.e.hq.i<LinkElement>();
		Iterator iterator = this.children.iterator();
		while (iterator.hasNext()) {
			ChildNode c = (ChildNode)iterator.next();
			LinkElement link = com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(c, LinkElement.class);
			if (link != null) {
				result.addItem(link);
			}
		}
		return result;
	}
	/**
	 * Filters the same way as getLinkElements, but keeps the children that convert to CssRule.
	 */
	public final com.belvovio.comparison.internal.c.a.pd.e.hq.d<CssRule> getCssRules() {
		com.belvovio.comparison.internal.c.a.pd.e.hq.d<CssRule> result = new com.belvovio.comparison.internal.c.a.pd.e.hq.i<CssRule>();
		Iterator iterator = this.children.iterator();
		while (iterator.hasNext()) {
			ChildNode c = (ChildNode)iterator.next();
			CssRule rule = com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(c, CssRule.class);
			if (rule != null) {
				result.addItem(rule);
			}
		}
		return result;
	}
}
