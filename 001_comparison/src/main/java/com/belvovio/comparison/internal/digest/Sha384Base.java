/*
 * Sets the hash size to 384 bits for any subclass.
 */
package com.belvovio.comparison.internal.digest;

public abstract class Sha384Base extends HashBase
{
	protected Sha384Base()
	{
		hashSizeValue = 384;
	}
}
