/*
 * Defines a flags enumeration of text layout options by registering a Definition with EnumBase
 * when the class initializes; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.core.shared.imaging.system.lang.Flags;

/**
 * Specifies display and layout flags for text strings.
 * <p>
 */
@Flags
public final class ItemBase extends EnumBase {
	private ItemBase() {
	}

	private final static class Definition extends EnumBase.FlagsEnumDefinition {
		Definition() {
			super(ItemBase.class, Integer.class);
			// Each constant is a distinct single bit, so combined flags stay separable:
			// DirectionRightToLeft | NoWrap gives 0x1001.
			addConstant("DirectionRightToLeft", 0x00000001);
			addConstant("DirectionVertical", 0x00000002);
			addConstant("FitBlackBox", 0x00000004);
			addConstant("DisplayFormatControl", 0x00000020);
			addConstant("NoFontFallback", 0x00000400);
			addConstant("MeasureTrailingSpaces", 0x00000800);
			addConstant("NoWrap", 0x00001000);
			addConstant("LineLimit", 0x00002000);
			addConstant("NoClip", 0x00004000);

		}
	}

	static {
		EnumBase.register(new Definition());

	}
}
