/*
 * Sets the hash size to 64 * 8 = 512 bits for any subclass.
 */
package com.belvovio.comparison.internal.digest;

public abstract class Sha512Base extends HashBase
{
	protected Sha512Base()
	{
		hashSizeValue = 64 * 8;
	}
}
