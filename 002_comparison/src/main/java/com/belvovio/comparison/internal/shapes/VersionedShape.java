/*
 * Base for effects that act as their own state value, since `createValue` returns this, and that
 * carry a version counter. The constructor opens a write on the state immediately. `setParent`
 * reparents the effect and increments the version, so a move shows up as a changed `getVersion`.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.support.RenderContext;

public abstract class VersionedShape extends ChangeNotifier implements IEffect, Cloneable
{
	private long version;

	VersionedShape(ParentNode parent)
	{
		super(parent);
		this.getState().beginWrite();
	}

	@Override
	void initialize()
	{

	}

	@Override
	Object createValue()
	{
		return this;
	}

	abstract Coordinates applyTo(Coordinates coordinates, IStyleSheet styleSheet, RenderContext state);

	void setParent(ParentNode value)
	{
		this.reparent(value);
		this.incrementVersion();
	}

	/**
	 * Copies the effect through `clone()`; any CloneNotSupportedException is rethrown as an
	 * IllegalStateException.
	 */
	VersionedShape cloneShape()
	{
		return (VersionedShape) this.memberwiseClone();
	}

	String describe(IStyleSheet styleSheet, RenderContext state)
	{
		return com.belvovio.comparison.internal.shapes.system.core.ObjectUtils.typeOf(this).getName();
	}

	@Override
	public long getVersion()
	{
		return this.version;
	}

	final void incrementVersion()
	{
		this.version = this.version + 1;
	}

	protected Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
