/*
 * Registers a closed set of two named integer constants, Corner as 0 and CurveTo as 1, which is
 * the numbering Polygon2 gives its per-vertex codes.
 */
package com.belvovio.comparison.internal.geometry;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class CommandType extends EnumBase
{
	static
	{
		register(new CommandTypeRegistry());
	}

	private CommandType()
	{
	}


	private static final class CommandTypeRegistry extends EnumDefinition
	{
		CommandTypeRegistry()
		{
			super(CommandType.class, Integer.class);
			addConstant("Corner", 0L);
			addConstant("CurveTo", 1L);
		}
	}
}
