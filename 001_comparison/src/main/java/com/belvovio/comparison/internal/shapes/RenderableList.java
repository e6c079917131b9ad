/*
 * Types a RenderableNode list in which add and insert each accept either a node or a Drawable and
 * return the resulting node. It also offers removal by item or by index, indexOf and an array
 * copy.
 */
package com.belvovio.comparison.internal.shapes;

public interface RenderableList extends GenericList<RenderableNode>
{
	RenderableNode getItem(int index);

	RenderableNode add(RenderableNode item);

	RenderableNode insert(int index, RenderableNode item);

	RenderableNode add(Drawable texf);

	RenderableNode insert(int index, Drawable texf);

	void remove(RenderableNode item);

	void removeAt(int index);

	RenderableNode[] toArray();

	int indexOf(RenderableNode item);
}
