/*
 * Registers seventeen named integer constants for this type with EnumRegistry inside a static
 * initializer, so they are added once, when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.compat.net.system.runtime.EnumRegistry;

public final class RasterOperation
{
	static
	{
		EnumRegistry.register(new EnumRegistry.IntEnumDefinition(RasterOperation.class, Integer.class)
		{
			{
				addConstant("Blackness", 0x42);
				addConstant("CaptureBlt", 0x40000000);
				addConstant("DestinationInvert", 0x550009);
				addConstant("MergeCopy", 0xC000CA);
				addConstant("MergePaint", 0xBB0226);
				// As a Java int literal, 0x80000000 equals Integer.MIN_VALUE, the only negative
				// value in this table.
				addConstant("NoMirrorBitmap", 0x80000000);
				addConstant("NotSourceCopy", 0x330008);
				addConstant("NotSourceErase", 0x1100A6);
				addConstant("PatCopy", 0xF00021);
				addConstant("PatInvert", 0x5A0049);
				addConstant("PatPaint", 0xFB0A09);
				addConstant("SourceAnd", 0x8800C6);
				addConstant("SourceCopy", 0xCC0020);
				addConstant("SourceErase", 0x440328);
				addConstant("SourceInvert", 0x660046);
				addConstant("SourcePaint", 0xEE0086);
				addConstant("Whiteness", 0xFF0062);
			}
		});
	}
}
