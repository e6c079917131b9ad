package com.belvovio.comparison.internal.components.drawing.cad.core.dwfenums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies how content is synchronized with its associated source files.
 *
 */
public final class SyncMode extends EnumBase {
	private SyncMode() {
	}


	static {
		register(new EnumDefinition(SyncMode.class, Integer.class) {
			{
				addConstant("AlwaysInSync", 1L);
				addConstant("AlwaysDifferent", 2L);
				addConstant("Decoupled", 4L);
			}
		});

	}
}
