/*
 * DocumentInfo subclass that exposes its private name field through a final getter.
 */
package com.belvovio.comparison.internal.mail;

public final class NamedItem3 extends DocumentInfo
{
	private String name;

	public final String getName()
	{
		return this.name;
	}
}
