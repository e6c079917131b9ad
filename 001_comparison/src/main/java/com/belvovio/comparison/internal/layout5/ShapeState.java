package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.Defaults.DateTime;
import com.belvovio.comparison.internal.core.model.layout.base.common.Base;

class ShapeState extends Base
{
	private DateTime origin = new DateTime();
	private DateTime anchor = new DateTime();
	private Revision owner;

	public ShapeState()
	{
	}

	public final void setAnchor(DateTime value)
	{
		anchor = value.copy();
	}

	public final Revision getOwner()
	{
		return this.owner;
	}

	public final void setOwner(Revision value)
	{
		owner = value;
	}

	public final void setOrigin(DateTime value)
	{
		origin = value.copy();
	}
	private com.belvovio.comparison.internal.core.model.layout.base.Defaults.Bound lineStyle = new com.belvovio.comparison.internal.core.model.layout.base.Defaults.Bound();

	public final com.belvovio.comparison.internal.core.model.layout.base.Defaults.Bound getLineStyle()
	{
		return lineStyle.copy();
	}

	public final void setLineStyle(com.belvovio.comparison.internal.core.model.layout.base.Defaults.Bound value)
	{
		lineStyle = value.copy();
	}

	/**
	 * Creates a shallow copy of this object.
	 * @return the new copy.
	 */
	public ShapeState copy()
	{
		ShapeState that = new ShapeState();
		copyTo(that);
		return that;
	}

	/**
	 * Copies the state of this object into the given target.
	 * @param target the object that receives the values.
	 */
	public void copyTo(ShapeState target)
	{
		origin.cloneTo(target.origin);
		anchor.cloneTo(target.anchor);
		target.owner = owner;
		lineStyle.cloneTo(target.lineStyle);
	}

	private boolean sameAs(ShapeState that)
	{
		boolean result = true;
		return result;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Any other non-null ShapeState counts as equal.
	 * @param obj the object to compare with.
	 * @return true if obj is this object or another ShapeState; otherwise false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.comparison.internal.core.model.layout.base.Defaults.ObjUtil.referenceEquals(null, obj))
			return false;
		if (com.belvovio.comparison.internal.core.model.layout.base.Defaults.ObjUtil.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof ShapeState))
			return false;
		return sameAs((ShapeState)obj);
	}

	/** 
	 Creates a shallow copy of this object.
	 
	 @return A reference to the copied object.
	*/
	@Override
	public Object Clone()
	{
		return copy();
	}
}
