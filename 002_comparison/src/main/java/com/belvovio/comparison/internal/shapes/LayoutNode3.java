/*
 * Keeps a tree of layout nodes with parent back-links, where each node stores an offset relative
 * to its parent and its own width and height. Absolute position is found by summing offsets up to
 * the root. update drives one layout pass through three overridable hooks in a fixed order.
 * notifyDescendants gathers the node and its subtree, sorts them by depth and order, and calls
 * onUpdate on each node that is visible along its whole ancestor chain.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.runtime.collections.ItemList;
import com.belvovio.comparison.internal.engine.office.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.engine.office.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

import java.util.Iterator;

/**
 * Sorting uses compareOrder, so a lower maximum depth comes first and, at equal depth, a lower
 * order.
 */
abstract class LayoutNode3 implements Comparable
{
	private final ItemList<LayoutNode3> children;
	private LayoutNode3 parent;
	private boolean layoutDone;
	private boolean dirty;
	private float offsetX;
	private float offsetY;
	private float width;
	private float height;
	private boolean visible = true;
	private int order;
	
	public final SizedShapeBase getEnclosingGroup()
	{
		return findAncestor(SizedShapeBase.class);
	}
	
	public final LayoutNode3 getParent()
	{
		return parent;
	}
	
	public final LayoutNode3[] getChildren()
	{
		return children.toArray(new LayoutNode3[0]);
	}
	
	public final float getWidth2()
	{
		return width;
	}
	public final void setWidth(float value)
	{
		width = value;
	}
	
	public final float getHeight2()
	{
		return height;
	}
	public final void setHeight(float value)
	{
		height = value;
	}
	
	/**
	 * Absolute X sums offsets from the root down; for example, a root offset of 5 and a child
	 * offset of 10 give the child an X of 15.
	 */
	public final float getX4()
	{
		return parent != null ? parent.getX4() + getOffsetX() : getOffsetX();
	}
	
	public final float getY4()
	{
		return parent != null ? parent.getY4() + getOffsetY() : getOffsetY();
	}
	
	public final FloatPoint getCenter()
	{
		return new FloatPoint(getX4() + getWidth2() / 2, getY4() + getHeight2() / 2);
	}
	
	public final Rect getBounds()
	{
		return new Rect(getX4(), getY4(), getWidth2(), getHeight2());
	}
	
	public final float getOffsetX()
	{
		return offsetX;
	}
	public final void setOffsetX(float value)
	{
		offsetX = value;
	}
	
	public final float getOffsetY()
	{
		return offsetY;
	}
	public final void setOffsetY(float value)
	{
		offsetY = value;
	}
	
	public int getDepth()
	{
		return 0;
	}
	
	public boolean isVisible2()
	{
		return visible;
	}
	public void setVisible(boolean value)
	{
		visible = value;
	}
	
	
	protected LayoutNode3()
	{
		children = new ItemList<LayoutNode3>();
	}
	
	protected void onUpdate()
	{
		
	}
	
	public final void notifyDescendants()
	{
		// The iterator is disposed in finally when it supports it, even if an onUpdate call
		// throws.
		Iterator iterator = getSortedDescendants().createIterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode3 p = (LayoutNode3)iterator.next();
				if (p.isEffectivelyVisible())
					p.onUpdate();
			}
		}
		finally
		{
			if (BitOps.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
	}
	
	
	/**
	 * The back-link is set before the node is added, so ancestor lookups and absolute positions
	 * work as soon as it joins.
	 */
	public final void addChild(LayoutNode3 child)
	{
		child.parent = this;
		children.addItem(child);
	}
	
	public final void removeChild(LayoutNode3 child)
	{
		child.parent = null;
		children.removeItem(child);
	}
	
	public final void clearChildren()
	{
		children.clear();
	}
	
	/**
	 * Runs onLayout, onArrange and onBoundsChanged in that fixed order, then clears dirty; width
	 * and height are set last, so onArrange cannot read this node's new size from this call.
	 */
	public final void update(ChartContext newBounds)
	{
		beginLayout(newBounds);
		arrange(newBounds);
		measure(newBounds);
		markLayoutDone();
	}
	
	public final void markDirty()
	{
		dirty = true;
	}
	
	private void markLayoutDone()
	{
		layoutDone = true;
		dirty = false;
	}
	
	protected void onLayout(ChartContext availableSpace)
	{
	}
	
	protected void onArrange(ChartContext availableSpace)
	{
	}
	
	protected void onBoundsChanged(ChartContext newBounds)
	{
		setWidth(newBounds.getWidth());
		setHeight(newBounds.getHeight());
	}
	
	/**
	 * Starts at the parent, not at this node, and returns the nearest ancestor that BitOps.asType
	 * accepts, or null when none matches.
	 */
	protected final <T extends LayoutNode3> T findAncestor(Class<T> ancestorType)
	{
		LayoutNode3 result = null;
		LayoutNode3 node = this.parent;
	
		while (node != null && result == null)
		{
			result = BitOps.asType(node, ancestorType);
			node = node.parent;
		}
	
		return (T)result;
	}
	
	private void beginLayout(ChartContext availableSpace)
	{
		dirty = false;
		layoutDone = false;
		onLayout(availableSpace);
	}
	
	private void arrange(ChartContext availableSpace)
	{
		onArrange(availableSpace);
	}
	
	private void measure(ChartContext newBounds)
	{
		onBoundsChanged(newBounds);
	}
	
	/**
	 * Collects this node and all descendants depth-first and gives each node whose order is still
	 * 0 its list index. The root sits at index 0, so it keeps 0.
	 */
	private ItemList<LayoutNode3> getSortedDescendants()
	{
		ItemList<LayoutNode3> r = new ItemList<LayoutNode3>();
		r.addItem(this);
		collectDescendants(r);
		for (int i = 0; i < r.size(); i++)
			if (r.get_Item(i).order == 0)
				r.get_Item(i).order = i;
		r.sort();
		return r;
	}
	
	private void collectDescendants(ItemList<LayoutNode3> r)
	{
		Iterator iterator = children.createIterator();
		try
		{
			while (iterator.hasNext())
			{
				LayoutNode3 p = (LayoutNode3)iterator.next();
				r.addItem(p);
				p.collectDescendants(r);
			}
		}
		finally
		{
			if (BitOps.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
	}
	
	/**
	 * Maximum depth is compared first, with the deeper node sorting later; order decides only on a
	 * tie.
	 */
	public final int compareOrder(LayoutNode3 other)
	{
		int depth = maxLevel();
		int otherRootDepth = other.maxLevel();
		if (depth == otherRootDepth)
			return order == other.order ? 0 : order > other.order ? 1 : -1;
		else
			return depth > otherRootDepth ? 1 : -1;
	}
	
	/**
	 * True only when this node and every ancestor report visible, so one hidden ancestor keeps the
	 * whole subtree out of onUpdate.
	 */
	private boolean isEffectivelyVisible()
	{
		boolean visible = isVisible2();
		LayoutNode3 p = getParent();
		while (visible && p != null)
		{
		   visible = p.isVisible2();
			p = p.getParent();
		}
		return visible;
	}
	
	/**
	 * Takes the largest getDepth over this node and its ancestors, so a node inherits a higher
	 * depth from any ancestor; the base getDepth returns 0.
	 */
	private int maxLevel()
	{
		int depth = getDepth();
		LayoutNode3 parent = getParent();
		while (parent != null)
		{
			if (parent.getDepth() > depth)
				depth = parent.getDepth();
			parent = parent.getParent();
		}
		return depth;
	}
	
	/**
	 * Child i gets value + i + 1; for example, assignOrder(10) numbers two children 11 and 12,
	 * then recurses into each of them.
	 */
	public final void assignOrder(int value)
	{
		order = value;
		for (int i = 0; i < getChildren().length; i++)
			getChildren()[i].assignOrder(order + i + 1);
	}

	@Override
	public int compareTo(Object obj) {
		return compareOrder((LayoutNode3)obj);
	}
}
