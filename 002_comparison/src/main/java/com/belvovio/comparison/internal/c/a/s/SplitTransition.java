package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.vendor.office.slides.internal.util.TypeChecks;

/** 
 This class defines split transition for a <see cref="T:Slide" />
*/
public class SplitTransition extends TransitionValueBase implements ISplitTransition
{
	private int direction;
	private byte orientation;

	/** 
	 Initializes a new instance of the <see cref="T:SplitTransition" /> class.
	*/
	SplitTransition(int type)
	{
		super(type);
	}

	/** 
	 Gets or sets direction of <b>Split</b> transition.
	 
	 @return direction of <b>Split</b> transition.
	*/
	@Override
	public final int getDirection()
	{
		return this.direction;
	}

	@Override
	public final void setDirection(int value)
	{
		this.direction = value;
	}

	/** 
	 Gets or sets orientation of <b>Split</b> transition.
	 
	 @return orientation of <b>Split</b> transition.
	*/
	@Override
	public final byte getOrientation()
	{
		return this.orientation;
	}

	@Override
	public final void setOrientation(byte value)
	{
		this.orientation = value;
	}

	@Override
	boolean valueEquals(ITransitionValueBase transition)
	{
		// Only a SplitTransition can compare equal; other transition types give false.
		if (TypeChecks.isType(transition, SplitTransition.class))
		{
			return equalsSplit((ISplitTransition) transition);
		}
		else
		{
			return false;
		}
	}

	final boolean equalsSplit(ISplitTransition other)
	{
		if (other == null)
		{
			return false;
		}
		// Any ISplitTransition that is not a SplitTransition fails this cast.
		SplitTransition o = (SplitTransition) other;
		// Equal only when type, direction and orientation all match.
		return this.type == o.type && this.direction == o.direction && this.orientation == o.orientation;
	}
}
