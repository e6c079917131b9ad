/*
 * Registers five named integer constants, Unknown, Basic, Dns, IPv4 and IPv6, numbered 0 to 4,
 * with the shared enum registry when the class loads.
 */
package com.belvovio.comparison.internal.runtime;

public final class HostNameType extends EnumBase {
	static {
		EnumBase.register(new EnumBase.Registration(HostNameType.class, Integer.class) {
			{
				addConstant("Unknown", 0L);
				addConstant("Basic", 1L);
				addConstant("Dns", 2L);
				addConstant("IPv4", 3L);
				addConstant("IPv6", 4L);
			}
		});
	}
}
