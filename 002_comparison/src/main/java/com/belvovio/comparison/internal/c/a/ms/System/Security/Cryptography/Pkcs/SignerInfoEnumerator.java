package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.ms.System.Collections.IEnumerator;

/**
 * Enumerates the SignerInfo objects in a SignerInfoCollection object.
 */
public final class SignerInfoEnumerator implements IEnumerator
{
	private IEnumerator enumerator;

	public SignerInfoEnumerator(IEnumerable list)
	{
		enumerator = list.iterator();
	}

	/**
	 * Advances the enumerator and returns the next SignerInfo object.
	 * 
	 * @return the next element
	 */
	public SignerInfo next()
	{
		// Casts without checking, so an element that is not a SignerInfo throws ClassCastException
		// here.
		return (SignerInfo) enumerator.next();
	}
	
	public boolean hasNext() {
	    return enumerator.hasNext();
	}

	/**
	 * Sets the enumerator to its initial position, which is before the first element in the collection.
	 */
	public void reset()
	{
		enumerator.reset();
	}

	/**
	 * Removal is not supported through this enumerator.
	 */
	public void remove()
	{
		throw new UnsupportedOperationException();
	}
}
