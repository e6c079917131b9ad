/*
 * Forward-only cursor over child nodes; call hasNext before each next.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.tree;

/** not iterable */
public interface NodeIterator
{
	boolean hasNext();

	Node2 next();
}
