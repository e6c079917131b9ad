/*
 * Registers six text rendering constants with EnumBase during class initialization; the private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies the quality of text rendering.
 */
public final class TextRenderingHint extends EnumBase {
	private TextRenderingHint() {
	}

	static {
		EnumBase.register(new EnumBase.EnumDefinition(TextRenderingHint.class, Integer.class) {
			{
				// Values run 0 to 5 rather than single bits, so OR-ing them is lossy: 1 | 2 equals
				// 3, which is AntiAliasGridFit.
				addConstant("SystemDefault", 0x00000000);
				addConstant("SingleBitPerPixelGridFit", 0x00000001);
				addConstant("SingleBitPerPixel", 0x00000002);
				addConstant("AntiAliasGridFit", 0x00000003);
				addConstant("AntiAlias", 0x00000004);
				addConstant("ClearTypeGridFit", 0x00000005);

			}
		});

	}
}
