/*
 * Base for slide elements: each instance holds a state byte, an index, a format item list, a
 * change observer and an element context that is either made fresh or supplied by a subclass. It
 * never reports a parent.
 */
package com.belvovio.comparison.internal.shapes;

public abstract class SlideElement
	implements ChartContext, ShapeEffectNode
{

	byte state;

	int index;


	TypedItemList format;

	ChangeObserver observer;

	private ElementContext context;

	protected SlideElement()
	{
		// The casts set both state and index to -1 at the start. Each constructor also builds an
		// observer bound to this element, which setObserver can later replace.
		this.state = (byte) 0xff;
		this.index = (int) 0xffffffffL;
		this.format = new TypedItemList();
		this.observer = new ShapeFormatData(this);

		this.context = new ElementContext();
	}

	SlideElement(ElementContext context)
	{
		this.state = (byte) 0xff;
		this.index = (int) 0xffffffffL;
		this.format = new TypedItemList();
		this.observer = new ShapeFormatData(this);

		this.context = context;
	}

	ElementContext getContext()
	{
		return this.context;
	}

	@Override
	public final ChartContext getParent()
	{
		return null;
	}

	@Override
	public final byte getState()
	{
		return this.state;
	}

	@Override
	public final void setState(byte value)
	{
		this.state = value;
	}

	@Override
	public final int getIndex()
	{
		return this.index;
	}

	@Override
	public final void setIndex(int value)
	{
		this.index = value;
	}

	@Override
	public final ItemCollection3 getFormat()
	{
		return this.format;
	}

	@Override
	public final ChangeObserver getObserver()
	{
		return this.observer;
	}

	@Override
	public final void setObserver(ChangeObserver value)
	{
		this.observer = value;
	}
}
