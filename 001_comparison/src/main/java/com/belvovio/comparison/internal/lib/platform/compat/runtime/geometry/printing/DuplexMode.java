/*
 * Registers the duplex printing names with EnumBase, each paired with an integer code: Simplex 1,
 * Vertical 2, Horizontal 3, and Default -1, the only negative code.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.ported.platform.framework.system.EnumBase;
import com.belvovio.comparison.internal.ported.platform.framework.system.PublicApi;

/**
 * Specifies mode for duplex printing.
 * <p>
 */
@PublicApi
public final class DuplexMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.Definition(DuplexMode.class, Integer.class) {
			{
				addConstant("Default", -1L);
				addConstant("Horizontal", 3L);
				addConstant("Simplex", 1L);
				addConstant("Vertical", 2L);
			}
		});
	}

}
