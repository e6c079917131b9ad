/*
 * Registers two named integer constants, Line as 0 and Bezier as 1, which are the same codes
 * CurveSegment.kind uses.
 */
package com.belvovio.comparison.internal.geometry;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class SegmentType extends EnumBase
{
	static
	{
		register(new SegmentTypeRegistry());
	}

	private SegmentType()
	{
	}


	private static final class SegmentTypeRegistry extends EnumDefinition
	{
		SegmentTypeRegistry()
		{
			super(SegmentType.class, Integer.class);
			addConstant("Line", 0L);
			addConstant("Bezier", 1L);
		}
	}
}
