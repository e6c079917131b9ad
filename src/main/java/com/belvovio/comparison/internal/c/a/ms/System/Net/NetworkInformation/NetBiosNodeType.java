/*
 * Registers five NetBIOS node types as a SimpleEnum backed by Integer, with values 0, 1, 2, 4 and
 * 8.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 
 Container for defined NetBIOS over TCP/IP node types.
 
 
*/
public final class NetBiosNodeType extends Enum
{

	static {
		Enum.register(new SimpleEnum(NetBiosNodeType.class, Integer.class) {
			{
				addConstant("Unknown", 0);
				addConstant("Broadcast", 1);
				addConstant("Peer2Peer", 2);
				// The value 3 is skipped, so Mixed is 4 rather than the next integer.
				addConstant("Mixed", 4);
				addConstant("Hybrid", 8);
			}
		});
	}

	private NetBiosNodeType()
	{
	}

}
