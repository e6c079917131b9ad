/*
 * Registers seven operational states as a SimpleEnum backed by Integer, numbered 1 through 7 with
 * none at 0.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 Defines values used to specify the operational state of a System.Net.NetworkInformation.NetworkInterface.
 
 
*/
public final class OperationalStatus extends Enum
{

	static {
		Enum.register(new SimpleEnum(OperationalStatus.class, Integer.class) {
			{
				addConstant("Up", 1);
				addConstant("Down", 2);
				addConstant("Testing", 3);
				// Unknown is 4, in the middle of the range, not the lowest or first value.
				addConstant("Unknown", 4);
				addConstant("Dormant", 5);
				addConstant("NotPresent", 6);
				addConstant("LowerLayerDown", 7);
			}
		});
	}

	private OperationalStatus()
	{
	}

}
