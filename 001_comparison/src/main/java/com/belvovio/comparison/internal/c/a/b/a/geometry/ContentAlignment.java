/*
 * Registers nine named integer constants for this type with EnumRegistry when the class is first
 * initialized. Each value is a distinct single bit: the top row uses bits 0–2, the middle row bits
 * 4–6 and the bottom row bits 8–10.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.compat.net.system.runtime.EnumRegistry;

public final class ContentAlignment
{
	static
	{
		EnumRegistry.register(new EnumRegistry.IntEnumDefinition(ContentAlignment.class, Integer.class)
		{
			{
				addConstant("BottomCenter", 0x200);
				addConstant("BottomLeft", 0x100);
				addConstant("BottomRight", 0x400);
				addConstant("MiddleCenter", 0x20);
				addConstant("MiddleLeft", 0x10);
				addConstant("MiddleRight", 0x40);
				addConstant("TopCenter", 2);
				addConstant("TopLeft", 1);
				addConstant("TopRight", 4);
			}
		});
	}
}
