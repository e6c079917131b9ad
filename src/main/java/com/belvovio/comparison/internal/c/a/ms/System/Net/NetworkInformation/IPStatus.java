/*
 * Registers 24 named ping outcomes with the Enum registry as a SimpleEnum backed by Integer.
 * Unknown is -1, Success is 0, and the remaining values start at 11002.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 Indicates the status of an System.Net.NetworkInformation.Ping request.
 
 
*/
public final class IPStatus extends Enum
{

	static {
		Enum.register(new SimpleEnum(IPStatus.class, Integer.class) {
			{
				// The only negative value, so it sorts before Success when values are compared.
				addConstant("Unknown", -1);
				addConstant("Success", 0);
				addConstant("DestinationNetworkUnreachable", 11002);
				addConstant("DestinationHostUnreachable", 11003);
				addConstant("DestinationProhibited", 11004);
				// Shares 11004 with DestinationProhibited on the line above, so the value alone
				// does not tell these two names apart.
				addConstant("DestinationProtocolUnreachable", 11004);
				addConstant("DestinationPortUnreachable", 11005);
				addConstant("NoResources", 11006);
				addConstant("BadOption", 11007);
				addConstant("HardwareError", 11008);
				addConstant("PacketTooBig", 11009);
				addConstant("TimedOut", 11010);
				// The sequence skips 11011 here; later it also skips 11017 and jumps from 11018 to
				// 11040.
				addConstant("BadRoute", 11012);
				addConstant("TtlExpired", 11013);
				addConstant("TtlReassemblyTimeExceeded", 11014);
				addConstant("ParameterProblem", 11015);
				addConstant("SourceQuench", 11016);
				addConstant("BadDestination", 11018);
				addConstant("DestinationUnreachable", 11040);
				addConstant("TimeExceeded", 11041);
				addConstant("BadHeader", 11042);
				addConstant("UnrecognizedNextHeader", 11043);
				addConstant("IcmpError", 11044);
				addConstant("DestinationScopeMismatch", 11045);
			}
		});
	}

	private IPStatus()
	{
	}

}
