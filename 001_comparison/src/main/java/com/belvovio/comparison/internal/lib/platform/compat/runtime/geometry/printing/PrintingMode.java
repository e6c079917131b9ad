/*
 * Registers the printing-behaviour names with EnumBase, each paired with its integer code:
 * NoPrinting 0, SafePrinting 1, DefaultPrinting 2 and AllPrinting 3.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.ported.platform.framework.system.EnumBase;
import com.belvovio.comparison.internal.ported.platform.framework.system.PublicApi;

/**
 * Specifies printing behavior.
 * <p>
 */
@PublicApi
public final class PrintingMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.Definition(PrintingMode.class, Integer.class) {
			{
				addConstant("AllPrinting", 3L);
				addConstant("DefaultPrinting", 2L);
				addConstant("NoPrinting", 0L);
				addConstant("SafePrinting", 1L);
			}
		});
	}

}
