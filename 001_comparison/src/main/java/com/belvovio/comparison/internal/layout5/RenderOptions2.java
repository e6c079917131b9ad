/*
 * Mutable holder of render options: flags, a size, indexes, four Region values, a DateTime bound,
 * a listener, a handler and a cache of DateTime values. Plain values have public setters. The
 * Region and DateTime setters are package-private and store copy() results. The only getter is for
 * the cache.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.support.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.support.drawing.Region;
import com.belvovio.comparison.internal.layout5.support.types.DateTime;

public class RenderOptions2
{
	private DateTime pathBounds = new DateTime();
	private boolean flagB;
	private int sizeC;
	private boolean flagD;
	private boolean flagE;
	private boolean flagF;
	/**
	 * Listener and handler keep the reference they are given, with no copy, so the caller and
	 * these options share the same object.
	 */
	private Dimension2 listener;
	private boolean flagH;
	private Region firstRegion = new Region();
	private int indexJ;
	private Region secondRegion = new Region();
	private int indexL;
	private Region thirdRegion = new Region();
	private int indexN;
	private Region fourthRegion = new Region();
	private int indexP;
	private LayoutSettings2 handler;
	private boolean flagR;
	/**
	 * The cache is final and created once. getPathCache hands out that same instance, so a change
	 * any caller makes through it is seen by every other caller.
	 */
	private final ItemCollection<DateTime> pathCache = new ItemCollection<DateTime>();

	void setPathBounds(DateTime value)
	{
		this.pathBounds = value.copy();
	}

	public final void setFlagB(boolean value)
	{
		flagB = value;
	}

	public final void setSizeC(int value)
	{
		sizeC = value;
	}

	public final void setFlagD(boolean value)
	{
		flagD = value;
	}

	public final void setFlagE(boolean value)
	{
		flagE = value;
	}

	public final void setFlagF(boolean value)
	{
		flagF = value;
	}

	public final void setListener(Dimension2 value)
	{
		listener = value;
	}

	/**
	 * Stores value.copy() rather than the caller's Region; a null value throws
	 * NullPointerException at that call. The other three Region setters and setPathBounds behave
	 * alike.
	 */
	void setFirstRegion(Region value)
	{
		this.firstRegion = value.copy();
	}

	public final void setIndexJ(int value)
	{
		indexJ = value;
	}

	void setSecondRegion(Region value)
	{
		this.secondRegion = value.copy();
	}

	public final void setIndexL(int value)
	{
		this.indexL = value;
	}

	void setThirdRegion(Region value)
	{
		this.thirdRegion = value.copy();
	}

	public final void setIndexN(int value)
	{
		this.indexN = value;
	}

	void setFourthRegion(Region value)
	{
		this.fourthRegion = value.copy();
	}

	public final void setIndexP(int value)
	{
		this.indexP = value;
	}

	public final void setHandler(LayoutSettings2 value)
	{
		this.handler = value;
	}

	ItemCollection<DateTime> getPathCache()
	{
		return pathCache;
	}

	public final void setFlagR(boolean value)
	{
		flagR = value;
	}

	/**
	 * Package-private route to the public setFlagH; both write the same field.
	 */
	void applyFlagH(boolean value)
	{
		setFlagH(value);
	}

	public final void setFlagH(boolean value)
	{
		flagH = value;
	}
}
