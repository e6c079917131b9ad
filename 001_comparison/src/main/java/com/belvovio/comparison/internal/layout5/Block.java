/*
 * Holds layout data for one block: an index, start and end points, level, depth, anchor, value,
 * tag and a visibility flag, all set through plain setters with no checks. Equality depends on the
 * index alone, while the hash code comes from a key generated when the block is created.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.Guid;
import com.belvovio.comparison.internal.layout5.system.core.ObjectHelper;
import com.belvovio.comparison.internal.layout5.system.drawing.PointValue;
import com.belvovio.comparison.internal.layout5.system.lang.Operators;

public class Block
{
	/**
	 * Current index 
	 */
	private int index;
	
	private PointValue startPoint = new PointValue();
	
	private PointValue endPoint = new PointValue();
	
	private int level = 0;
	
	private int depth = 0;
	
	private Anchor anchor;
	
	private Object value;
	
	private Object tag;
	
	private boolean visible;
	
	/**
	 * Generated once per instance and never reassigned; hashCode reads only this key.
	 */
	private final Guid hashKey = Guid.newGuid().copy();
	
	/**
	 * Returns false for null or non-Block arguments; otherwise the two indices are compared
	 * through ObjectHelper.areEqual, so blocks with different points or values can still be equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		Block theRef = Operators.as(obj, Block.class);
		return theRef != null && ObjectHelper.areEqual(Point2.class, theRef.getIndex(), Point2.class, this.getIndex());
	}
	
	public final void setVisible (boolean value) {
			visible = value;
	}

	
	/**
	 * Set start point of block
	 */
	void setStartPoint(PointValue value) {
		startPoint = value.copy(); 
	}

	/**
	 * Get or set current index 
	 */
	public final int getIndex() {
		return index;
	}
	public final void setIndex(int value) {
			index = value;
	}
	
	/**
	 * Set anchor
	 */
	public final void setAnchor(Anchor value) {
			anchor = value;
	}
	
	/**
	 * Set end point of block
	 */
	void setEndPoint(PointValue value) {
			endPoint = value.copy();
	}
	
	/**
	 * Set value.*/
	public final void setValue(Object value) {
			this.value = value;
	}
	
	public final int getLevel() {
		return level;
	}
	
	public final void setLevel(int value) {
			level = value;
	}
	
	/**
	 * Set depth
	 */
	public final void setDepth(int value) {
			depth = value;
	}
	
	/**
	 * Set tag
	 */
	public final void setTag(Object value) {
			tag = value;
	}
	
	@Override
	public int hashCode()
	{
		return hashKey.hashCode();
	}
}
