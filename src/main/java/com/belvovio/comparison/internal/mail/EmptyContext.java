/*
 * Class with only a public no-argument constructor and no state.
 */
package com.belvovio.comparison.internal.mail;

public class EmptyContext
{
	public EmptyContext()
	{
	}

}
