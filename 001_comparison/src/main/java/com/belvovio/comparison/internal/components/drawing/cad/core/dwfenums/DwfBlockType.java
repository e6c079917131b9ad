/*
 * Registers sixteen block type names with EnumBase as consecutive Integer codes 335 through 350,
 * so each name maps to one code and the codes are not bit flags.
 */
package com.belvovio.comparison.internal.components.drawing.cad.core.dwfenums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DwfBlockType extends EnumBase {
	private DwfBlockType() {
	}


	static {
		// The constants are added in the anonymous subclass's instance initializer, which runs
		// while this static block builds the definition.
		register(new EnumDefinition(DwfBlockType.class, Integer.class) {
			{
				addConstant("GRAPHICS_HDR", 335L);
				addConstant("OVERLAY_HDR", 336L);
				addConstant("REDLINE_HDR", 337L);
				addConstant("THUMBNAIL", 338L);
				addConstant("PREVIEW", 339L);
				addConstant("OVERLAY_PREVIEW", 340L);
				addConstant("FONT", 341L);
				addConstant("GRAPHICS", 342L);
				addConstant("OVERLAY", 343L);
				addConstant("REDLINE", 344L);
				addConstant("USER", 345L);
				addConstant("NULL", 346L);
				addConstant("GLOBAL_SHEET", 347L);
				addConstant("GLOBAL", 348L);
				addConstant("SIGNATURE", 349L);
				addConstant("BLOCKREF", 350L);
			}
		});

	}
}
