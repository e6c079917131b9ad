/*
 * Holds an owner item and a text label, both exposed only through getters here. toString builds
 * its text with EmptyValues.concat over an empty string array and takes one branch when an owner
 * is set and the other when it is null.
 */
package com.belvovio.comparison.internal.layout5;

public final class DocumentLabel
{
	private com.belvovio.comparison.internal.core.formats.layout5.runtime.items.OwnerItem owner;
	final com.belvovio.comparison.internal.core.formats.layout5.runtime.items.OwnerItem getOwner()
	{
		return owner;
	}

	private String label;
	public final String getLabel()
	{
		return label;
	}

	public String toString()
	{
		if (getOwner() != null)
		{
			return com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.EmptyValues.concat(new String[]{});
		}

		return com.belvovio.comparison.internal.core.formats.layout5.runtime.Defaults.EmptyValues.concat(new String[]{});
	}
}
