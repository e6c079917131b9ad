/*
 * Registers fourteen named paper source constants, numbered 0 to 13, with EnumBase under an
 * Integer value type when the class loads. The private constructor keeps other code from creating
 * instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Paper source values.
 */
@CadSerializable
public final class PaperSource extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.EnumDefinition(PaperSource.class, Integer.class)
		{
			{
				addConstant("AutomaticSheetFeed", 0L);
				addConstant("DefaultBin", 1L);
				addConstant("EnvelopeFeed", 2L);
				addConstant("FormSource", 3L);
				addConstant("LargeCapacityBin", 4L);
				addConstant("LargeFormatBin", 5L);
				addConstant("LowerBin", 6L);
				addConstant("ManualEnvelopeFeed", 7L);
				addConstant("ManualFeed", 8L);
				addConstant("MiddleBin", 9L);
				addConstant("PaperCassette", 10L);
				addConstant("SmallFormatBin", 11L);
				addConstant("TractorFeed", 12L);
				addConstant("UpperBin", 13L);
			}
		});
	}

	private PaperSource()
	{
		// empty
	}
}
