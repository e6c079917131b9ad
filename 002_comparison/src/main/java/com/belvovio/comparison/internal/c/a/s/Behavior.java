/*
 * Holds the state every behavior shares: accumulate and additive codes, a property list, timing,
 * and a BehaviorBase of unsupported properties that BehaviorCollection.add links to its effect.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract class Behavior implements IBehavior, IShapeParent
{
	/**
	 * -1 equals the NotDefined value of BehaviorAccumulateType; additive below starts at the same
	 * -1.
	 */
	byte accumulate = -1;

	int additive = -1;

	BehaviorPropertyCollection properties = new BehaviorPropertyCollection();

	ITiming timing = new Timing();

	private BehaviorBase unsupportedProps;
	BehaviorBase getUnsupportedProps() {
		return unsupportedProps;
	}

	public IShapeParent getParent_Immediate()
	{
		return null;
	}

	public byte getAccumulate()
	{
		return this.accumulate;
	}
	public void setAccumulate(byte value)
	{
		this.accumulate = value;
	}

	public int getAdditive()
	{
		return this.additive;
	}
	public void setAdditive(int value)
	{
		this.additive = value;
	}

	public final IBehaviorPropertyCollection getProperties()
	{
		return this.properties;
	}

	public ITiming getTiming()
	{
		return this.timing;
	}

	protected Behavior()
	{
		this.unsupportedProps = new BehaviorBase();
	}

	/**
	 * The given BehaviorBase must be non-null by the time the behavior reaches
	 * BehaviorCollection.add, which calls attachEffect on it.
	 */
	Behavior(BehaviorBase pptxUnsupportedProps)
	{
		this.unsupportedProps = pptxUnsupportedProps;
	}
}
