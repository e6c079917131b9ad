package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.system.IntParser;
import com.belvovio.comparison.internal.core.base.engine.runtime.globalization.CultureInfo;

class Counter
{
	/** Initializes a new instance of the int counter starting with the supplied value */
	public Counter(int value)
	{
		this.value = value;
	}
	
	public Counter()
	{
		this(0);
	}
	
	public int next()
	{
		return this.value++;
	}
	
	public void setValue(int value)
	{
		this.value = value;
	}
	
	@Override
	public String toString()
	{
		return IntParser.format(this.value, CultureInfo.current());
	}
	
	
	private int value;
}
