/*
 * Builds StyledFont objects from a family name, height and style, reusing a FontFamily from a
 * static, name-keyed cache when a suitable one is stored there.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.system.runtime.drawing.FontFamily;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.shapes.system.runtime.drawing.text.MetricsCache;

public final class FontFactory {

	private static int[] localeIds = new int[] { 1078, 1052, 1025, 2049, 3073, 4097, 5121, 6145, 7169, 8193, 9217,
			10241, 11265, 12289, 13313, 14337, 15361, 16385, 1067, 1101, 1068, 2092, 1069, 1059, 1093, 1026, 1109, 1027,
			1028, 2052, 3076, 4100, 5124, 1050, 1029, 1030, 1043, 2067, 1033, 2057, 3081, 4105, 5129, 6153, 7177, 8201,
			9225, 10249, 11273, 12297, 13321, 1061, 1080, 1065, 1035, 1036, 2060, 3084, 4108, 5132, 6156, 1079, 1031,
			2055, 3079, 4103, 5127, 1032, 1095, 1037, 1081, 1038, 1039, 1057, 1040, 2064, 1041, 1099, 2144, 1087, 1111,
			1042, 2066, 1062, 1063, 2087, 1071, 1086, 2110, 1100, 1112, 1102, 2145, 1044, 2068, 1096, 1045, 1046, 2070,
			1094, 1048, 1049, 1103, 3098, 2074, 1113, 1051, 1060, 1034, 2058, 3082, 4106, 5130, 6154, 7178, 8202, 9226,
			10250, 11274, 12298, 13322, 14346, 15370, 16394, 17418, 18442, 19466, 20490, 1072, 1089, 1053, 2077, 1097,
			1092, 1098, 1054, 1055, 1058, 1056, 2080, 1091, 2115, 1066 };

	private static final char[] separators = new char[] { '/', '\\' };

	private static MetricsCache metricsCache = new MetricsCache();

	/**
	 * The || short-circuits, so isStyleAvailable runs only after a successful lookup and a null
	 * family is never dereferenced. Both branches pass the same height, style and trailing 3; they
	 * differ only in whether the font is built from the cached family or from the bare name.
	 */
	static StyledFont createFont(String familyName, float fontHeight, int style) {
		FontFamily[] familyRef = { null };
		// a cached family is reused only when it supports the requested style
		boolean createNewFont = !fontCache.tryGetValue(familyName, familyRef) || !familyRef[0].isStyleAvailable(style);
		FontFamily family = familyRef[0];
		if (createNewFont) {
			return new StyledFont(familyName, fontHeight, style, 3);
		}

		return new StyledFont(family, fontHeight, style, 3);
	}

	/**
	 * Static and shared by every call. It is declared after createFont but is still initialized at
	 * class load, before createFont can run.
	 */
	private static Dictionary<String, FontFamily> fontCache = new Dictionary<String, FontFamily>();
}
