/*
 * Keeps a node's parent and gives it a LayoutRoot that points back to it. EMPTY_ROOT is a shared
 * root with no owner.
 */
package com.belvovio.comparison.internal.shapes;

public abstract class LayoutNode implements Nestable
{
	static final LayoutRoot EMPTY_ROOT = new LayoutRoot(null);
	private LayoutRoot root;
	LayoutRoot getRoot()
	{
		return root;
	}
	abstract LayoutRoot createRoot();

	private Nestable parent;
	@Override
	public Nestable getParent()
	{
		return parent;
	}

	LayoutNode(Nestable parent)
	{
		this.parent = parent;
		root = new LayoutRoot(this);
	}
}
