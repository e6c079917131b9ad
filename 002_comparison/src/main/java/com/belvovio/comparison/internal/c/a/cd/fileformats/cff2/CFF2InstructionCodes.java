/*
 * Registers five instruction codes as Integer constants 0 to 4: the two paper-fiber directions,
 * hole, peripheral cutting and expanding chamfer. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.Enum;

public final class CFF2InstructionCodes extends Enum
{
	/**
	 Along direction of paper fibers
	 */
	static
	{
		register(new Enum.SimpleEnum(CFF2InstructionCodes.class, Integer.class)
		{
			{
				addConstant("AlongDirPaperFibers", 0L);

				addConstant("CrossDirectionOfPaperFibers", 1L);

				addConstant("Hole", 2L);

				addConstant("PeripheralCutting", 3L);

				addConstant("ExpandingChamfer", 4L);
			}
		});
	}
	
	private CFF2InstructionCodes()
	{
	}
}
