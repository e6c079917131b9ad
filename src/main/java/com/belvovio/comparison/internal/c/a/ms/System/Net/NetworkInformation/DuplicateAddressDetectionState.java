/*
 * Registers five named states with the shared Enum registry as a SimpleEnum backed by Integer,
 * numbered consecutively from Invalid at 0 to Preferred at 4.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 Specifies the state of a unicast address during duplicate address detection.
 
*/
public final class DuplicateAddressDetectionState extends Enum
{

	static {
		Enum.register(new SimpleEnum(DuplicateAddressDetectionState.class, Integer.class) {
			{
				addConstant("Invalid", 0);
				addConstant("Tentative", 1);
				addConstant("Duplicate", 2);
				addConstant("Deprecated", 3);
				addConstant("Preferred", 4);
			}
		});
	}

	/**
	 * Private, so the values exist only as registered constants, never as instances.
	 */
	private DuplicateAddressDetectionState()
	{
	}

}
