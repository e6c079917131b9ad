package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ArgumentException;

/**
 The base for classes which support a scale value.
*/
public abstract class ScaledBase implements Scalable, StreamWriter
{
	private int _scale;
	
	protected ScaledBase()
	{
		setScale(1);
	}
	
	/** 
	 Scaling factor; must be positive. Default is 1.
	*/
	public final void setScale(int value)
	{
		if (value <= 0)
		{
			throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		}
		
		this._scale = value;
	}
}
