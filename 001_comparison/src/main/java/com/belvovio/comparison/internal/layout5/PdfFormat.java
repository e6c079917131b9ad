/*
 * Wraps a Bound so that equality, hashing and text come from that bound; duplicate and clone wrap
 * a copy, while wrap and unwrap share the same instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Bound;

public class PdfFormat
{
	PdfFormat(Bound handle)
	{
		_handle = handle;
	}
	
	PdfFormat duplicate()
	{
		return new PdfFormat(_handle.copy());
	}
	
	@Override
	public Object clone()
	{
		return duplicate();
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof PdfFormat))
		{
			return false;
		}
		return _handle.isEqualTo(((PdfFormat) obj)._handle);
	}
	
	static Bound unwrap(PdfFormat value)
	{
		return value._handle;
	}
	
	public int hashCode()
	{
		return _handle.hashCode();
	}
	
	/**
	 * No copy is made, so later changes to the passed bound show through this wrapper.
	 */
	static PdfFormat wrap(Bound noSpacing)
	{
		return new PdfFormat(noSpacing);
	}
	
	private final Bound _handle;

	@Override
	public String toString()
	{
		return _handle.toString();
	}
}
