package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies whether smoothing (antialiasing) is applied to lines and curves
 * and the edges of filled areas.
 * <p>
 */
public final class SmoothingMode extends EnumBase {
	private SmoothingMode() {
	}

	static {
		// Registration runs once, when the class is loaded. Invalid is -1 and the other constants
		// run from 0 to 4.
		EnumBase.register(new EnumBase.EnumDefinition(SmoothingMode.class, Integer.class) {
			{
				addConstant("Invalid", -1L);
				addConstant("Default", 0L);
				addConstant("HighSpeed", 1L);
				addConstant("HighQuality", 2L);
				addConstant("None", 3L);
				addConstant("AntiAlias", 4L);
			}
		});

	}
}
