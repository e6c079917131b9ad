/*
 * Abstract handler whose name is fixed at construction. Subclasses implement handle for each event
 * name.
 */
package com.belvovio.comparison.internal.c.a.h.c.dispatch;

public abstract class NamedHandler
{
	private final String name;

	protected NamedHandler(String name)
	{
		this.name = name;
	}

	protected String getName()
	{
		return name;
	}

	public abstract void handle(String eventName);
}
