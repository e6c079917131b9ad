/*
 * Translates between preset camera names and integer codes through an EnumLookup built from one
 * fixed array. parse turns a name into its code and format turns a code back into the name, so a
 * stored code stays meaningful only while the array keeps its order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PresetCameraTypes
{
	/**
	 * A name's code is its position in this array: for example isometricBottomDown is 0,
	 * orthographicFront is 46 and perspectiveRight is 61. Inserting or reordering names therefore
	 * changes the code of every later name.
	 */
	private static final EnumLookup presetNames = new EnumLookup(new String[]
	{
		"isometricBottomDown",
		"isometricBottomUp",
		"isometricLeftDown",
		"isometricLeftUp",
		"isometricOffAxis1Left",
		"isometricOffAxis1Right",
		"isometricOffAxis1Top",
		"isometricOffAxis2Left",
		"isometricOffAxis2Right",
		"isometricOffAxis2Top",
		"isometricOffAxis3Bottom",
		"isometricOffAxis3Left",
		"isometricOffAxis3Right",
		"isometricOffAxis4Bottom",
		"isometricOffAxis4Left",
		"isometricOffAxis4Right",
		"isometricRightDown",
		"isometricRightUp",
		"isometricTopDown",
		"isometricTopUp",
		"legacyObliqueBottom",
		"legacyObliqueBottomLeft",
		"legacyObliqueBottomRight",
		"legacyObliqueFront",
		"legacyObliqueLeft",
		"legacyObliqueRight",
		"legacyObliqueTop",
		"legacyObliqueTopLeft",
		"legacyObliqueTopRight",
		"legacyPerspectiveBottom",
		"legacyPerspectiveBottomLeft",
		"legacyPerspectiveBottomRight",
		"legacyPerspectiveFront",
		"legacyPerspectiveLeft",
		"legacyPerspectiveRight",
		"legacyPerspectiveTop",
		"legacyPerspectiveTopLeft",
		"legacyPerspectiveTopRight",
		"obliqueBottom",
		"obliqueBottomLeft",
		"obliqueBottomRight",
		"obliqueLeft",
		"obliqueRight",
		"obliqueTop",
		"obliqueTopLeft",
		"obliqueTopRight",
		"orthographicFront",
		"perspectiveAbove",
		"perspectiveAboveLeftFacing",
		"perspectiveAboveRightFacing",
		"perspectiveBelow",
		"perspectiveContrastingLeftFacing",
		"perspectiveContrastingRightFacing",
		"perspectiveFront",
		"perspectiveHeroicExtremeLeftFacing",
		"perspectiveHeroicExtremeRightFacing",
		"perspectiveHeroicLeftFacing",
		"perspectiveHeroicRightFacing",
		"perspectiveLeft",
		"perspectiveRelaxed",
		"perspectiveRelaxedModerately",
		"perspectiveRight"
	});

	/**
	 * Looks the name up with indexOf; for example "obliqueTop" gives 43.
	 */
	public static int parse(String name)
	{
		return presetNames.indexOf(name);
	}

	/**
	 * Reverse of parse: nameAt(43) gives back "obliqueTop".
	 */
	public static String format(int code)
	{
		return presetNames.nameAt(code);
	}
}
