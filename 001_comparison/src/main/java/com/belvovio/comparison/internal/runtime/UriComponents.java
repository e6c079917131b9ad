/*
 * Registers four named integer constants, Scheme, Authority, Path and Query, numbered 0 to 3, with
 * the shared enum registry.
 */
package com.belvovio.comparison.internal.runtime;

public final class UriComponents extends EnumBase {
	static {
		EnumBase.register(new EnumBase.Registration(UriComponents.class, Integer.class) {
			{
				addConstant("Scheme", 0L);
				addConstant("Authority", 1L);
				addConstant("Path", 2L);
				addConstant("Query", 3L);
			}
		});
	}
}
