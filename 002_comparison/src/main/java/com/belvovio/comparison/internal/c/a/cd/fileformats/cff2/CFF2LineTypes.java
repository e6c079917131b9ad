package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.Enum;

public final class CFF2LineTypes extends Enum
{
	/**
	 Alignment mark.
	 */
	static
	{
		// Codes are not contiguous: 0 to 4, 40 to 46, and 99. CFF2Image uses the same numbers as
		// color keys, so keep both in step.
		register(new Enum.SimpleEnum(CFF2LineTypes.class, Integer.class)
		{
			{
				addConstant("AlignmentMark", 0L);
				/**
				 Cutting.
				 */
				addConstant("Cutting", 1L);
				/**
				 Scoring.
				 */
				addConstant("Scoring", 2L);
				/**
				 Punching ruler.
				 */
				addConstant("PunchingRuler", 3L);
				addConstant("CombinedCuttingStrip", 4L);
				/**
				 Instructions (use C.S. elements).
				 */
				addConstant("InstructionsUseCSElements", 40L);
				/**
				 Corner punching knife.
				 */
				addConstant("CornerPunchingKnife", 41L);
				/**
				 Punching knife.
				 */
				addConstant("PunchingKnife", 42L);
				/**
				 Applied, but not burned.
				 */
				addConstant("AppliedButNotBurned", 43L);
				/**
				 Burned, but do not carry rulers.
				 */
				addConstant("BurnedButNotCarryRulers", 44L);
				/**
				 Wavy knife with symmetric wave.
				 */
				addConstant("WavyKnifeWithSymmetricWave", 45L);
				/**
				 Dimensions.
				 */
				addConstant("Dimensions", 46L);
				/**
				 Perforator.
				 */
				addConstant("Perforator", 99L);
			}
		});
	}
	
	private CFF2LineTypes()
	{
	}
}
