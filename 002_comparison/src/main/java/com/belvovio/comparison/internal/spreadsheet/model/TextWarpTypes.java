/*
 * Converts text warp preset names to int codes and back, through parseTextWarp and formatTextWarp,
 * using a single EnumLookup table.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TextWarpTypes {
	/**
	 * Package-visible, unlike the private table in StrikeTypes, so code in the same package can
	 * use it directly. parse and format both go through this one instance, so a name and the code
	 * it yields stay paired.
	 */
	static final EnumLookup textWarpNames = new EnumLookup(
			new String[] {
					"textNoShape",
					"textPlain",
					"textStop",
					"textTriangle",
					"textTriangleInverted",
					"textChevron",
					"textChevronInverted",
					"textRingInside",
					"textRingOutside",
					"textArchUp",
					"textArchDown",
					"textCircle",
					"textButton",
					"textArchUpPour",
					"textArchDownPour",
					"textCirclePour",
					"textButtonPour",
					"textCurveUp",
					"textCurveDown",
					"textCanUp",
					"textCanDown",
					"textWave1",
					"textWave2",
					"textDoubleWave1",
					"textWave4",
					"textInflate",
					"textDeflate",
					"textInflateBottom",
					"textDeflateBottom",
					"textInflateTop",
					"textDeflateTop",
					"textDeflateInflate",
					"textDeflateInflateDeflate",
					"textFadeRight",
					"textFadeLeft",
					"textFadeUp",
					"textFadeDown",
					"textSlantUp",
					"textSlantDown",
					"textCascadeUp",
					"textCascadeDown"
			}
	);
	public static int parseTextWarp(String value) {
		return textWarpNames.parse(value);
	}
	public static String formatTextWarp(int value) {
		return textWarpNames.format(value);
	}
}
