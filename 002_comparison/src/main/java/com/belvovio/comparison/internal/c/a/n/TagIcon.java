/*
 * Registers an Integer-backed enumeration type with no constants, and the private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.common.documents.note.internal.system.EnumBase;

public final class TagIcon extends EnumBase
{
	static
	{
		register(new EnumDescriptor(TagIcon.class, Integer.class)
		{
		});
	}

	private TagIcon()
	{
	}
}
