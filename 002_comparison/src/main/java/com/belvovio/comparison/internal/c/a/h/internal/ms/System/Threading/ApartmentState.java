/*
 * Defines three integer apartment-state constants (0, 1, 2) and registers each by name with the
 * Enum base when the class initializes; the private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Enum;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.SerializableAttribute;

@SerializableAttribute
public final class ApartmentState extends Enum {
	public static final int STA = 0;
	public static final int MTA = 1;
	public static final int Unknown = 2;

	static {
		register(new SimpleEnum(ApartmentState.class, Integer.class) {

			{
				// Each int constant is cast to long to match the values addConstant receives.
				addConstant("STA", (long) ApartmentState.STA);
				addConstant("MTA", (long) ApartmentState.MTA);
				addConstant("Unknown", (long) ApartmentState.Unknown);
			}
		});
	}

	private ApartmentState() {
	}
}
