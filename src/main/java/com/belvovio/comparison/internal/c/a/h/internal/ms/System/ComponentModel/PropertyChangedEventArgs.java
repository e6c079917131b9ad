package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.exceptions.EventArgs;

public class PropertyChangedEventArgs extends EventArgs
{
	/**
	 * Final, so the name cannot change after construction. A null name is stored as given.
	 */
	private final String propertyName;

	/**
	 * 
	 * @param propertyName The name of the property that changed.
	 */
	public PropertyChangedEventArgs(String propertyName)
	{
		this.propertyName = propertyName;
	}

	/**
	 * Gets the name of the property that changed.
	 * 
	 * The name of the property that changed.
	 */
	public String getPropertyName()
	{
		return propertyName;
	}
	
}
