/*
 * Holds a boolean flag and an int value. After construction, every read and write of them happens
 * inside a synchronized block on one private lock object. The static evaluate method turns a state
 * into one boolean, using the value as a selector and the flag only when the value is zero.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.engine.mail.common.runtime.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class FlagState
{
	private int value;
	private boolean flag;
	private final Object lock = new Object();
	
	FlagState()
	{
		this(false, 0);
	}
	
	FlagState(boolean hasFlag)
	{
		this(hasFlag, 0);
	}
	
	FlagState(boolean hasFlag, int value)
	{
		this.value = value;
		this.flag = hasFlag;
	}
	
	public final boolean isFlag()
	{
		synchronized (this.lock)
		{
			return this.flag;
		}
	}
	
	final void setFlag(boolean value)
	{
		synchronized (this.lock)
		{
			this.flag = value;
		}
	}
	
	public final int getValue()
	{
		synchronized (this.lock)
		{
			return this.value;
		}
	}
	
	/**
	 * Value 0 defers to the flag, 1 yields true, and any other value, negatives included, yields
	 * false. Only the constructor sets value.
	 */
	public static boolean evaluate(FlagState obj)
	{
		if (obj == null)
		{
			throw new NullArgumentException();
		}
		switch (obj.getValue())
		{
			case 0:
				return obj.isFlag();
			case 1:
				return true;
			default:
				return false;
		}
	}
	
	@Override
	public String toString()
	{
		return StringUtils.format(EncodedStrings.decode(new byte[] {}), new Object[] { BitMask.boxBoolean(this.isFlag()), BitMask.boxInt(this.getValue()) });
	}
}
