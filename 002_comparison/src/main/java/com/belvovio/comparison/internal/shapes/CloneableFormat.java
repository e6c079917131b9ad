/*
 * Makes a shallow copy of these rendering options through super.clone and casts it back to
 * CloneableFormat. The checked CloneNotSupportedException becomes an IllegalStateException.
 */
package com.belvovio.comparison.internal.shapes;

public final class CloneableFormat extends RenderingOptionsBase implements ExportOptions, Cloneable
{	
	// Creates a shallow copy of the rendering options.
	public CloneableFormat copyFormat()
	{
		return  (CloneableFormat)memberwiseClone();
	}
	
	protected Object memberwiseClone()
	{
	    try
	    {
	        return super.clone();
	    }
	    catch (CloneNotSupportedException ex)
	    {
	        // Wrapped in an unchecked exception so copyFormat needs no throws clause.
	        throw new IllegalStateException(ex);
	    }
	}
}
