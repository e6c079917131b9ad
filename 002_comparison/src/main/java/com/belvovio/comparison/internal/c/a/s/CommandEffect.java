/*
 * An animation behavior for a command, holding a byte type, a command string and a target shape,
 * each set directly. The EffectData given to the base constructor is read back as its unsupported
 * props.
 */
package com.belvovio.comparison.internal.c.a.s;

/** 
 Represents command effect.

*/
public class CommandEffect extends Behavior implements ICommandEffect
{
	public CommandEffect()
	{
		super(new EffectData());
	}

	final EffectData getEffectData()
	{
		return (EffectData) super.getUnsupportedProps();
	}

	@Override
	public final byte getType()
	{
		return type;
	}

	@Override
	public final void setType(byte value)
	{
		type = value;
	}
	byte type;

	@Override
	public final String getCommandString()
	{
		return commandString;
	}

	@Override
	public final void setCommandString(String value)
	{
		commandString = value;
	}
	String commandString;

	@Override
	public final void setShapeTarget(IShape value)
	{
		// The cast accepts only a Shape; any other IShape implementation throws
		// ClassCastException.
		shapeTarget = (Shape) value;
	}
	Shape shapeTarget;

	@Override
	BehaviorBase getUnsupportedProps()
	{
		return getEffectData();
	}
}
