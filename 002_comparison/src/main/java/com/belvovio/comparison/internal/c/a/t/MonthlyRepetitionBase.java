package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentOutOfRangeException;

/** 
 Month repetition settings base class. The class cannot be directly instantiated.
*/
public abstract class MonthlyRepetitionBase implements IRepetitionPattern, IRepetitionSettings
{
	/** 
	 Repetition interval in months; must be positive.
	*/
	private int repetitionInterval;
	public final void setRepetitionInterval(int value)
	{
		if (value <= 0)
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
		this.repetitionInterval = value;
	}
	
	/** 
	 Initializes a new instance with a repetition interval of 1.
	*/
	protected MonthlyRepetitionBase()
	{
		this.setRepetitionInterval(1);
	}
}
