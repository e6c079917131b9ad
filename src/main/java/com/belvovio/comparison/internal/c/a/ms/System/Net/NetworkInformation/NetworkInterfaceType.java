/*
 * Registers 25 interface kinds as a SimpleEnum backed by Integer. Values rise from 1 to 144 with
 * wide gaps, so they cannot be used as a dense index.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 Defines types of networking interfaces.
 
 
*/
public final class NetworkInterfaceType extends Enum
{

	static {
		Enum.register(new SimpleEnum(NetworkInterfaceType.class, Integer.class) {
			{
				// Unknown is 1, and no constant is registered for 0.
				addConstant("Unknown", 1);
				addConstant("Ethernet", 6);
				addConstant("TokenRing", 9);
				addConstant("Fddi", 15);
				addConstant("BasicIsdn", 20);
				addConstant("PrimaryIsdn", 21);
				addConstant("Ppp", 23);
				addConstant("Loopback", 24);
				addConstant("Ethernet3Megabit", 26);
				addConstant("Slip", 28);
				addConstant("Atm", 37);
				addConstant("GenericModem", 48);
				addConstant("FastEthernetT", 62);
				// Isdn at 63 is a separate constant from BasicIsdn at 20 and PrimaryIsdn at 21.
				addConstant("Isdn", 63);
				addConstant("FastEthernetFx", 69);
				addConstant("Wireless80211", 71);
				addConstant("AsymmetricDsl", 94);
				addConstant("RateAdaptDsl", 95);
				addConstant("SymmetricDsl", 96);
				addConstant("VeryHighSpeedDsl", 97);
				addConstant("IPOverAtm", 114);
				addConstant("GigabitEthernet", 117);
				addConstant("Tunnel", 131);
				addConstant("MultiRateSymmetricDsl", 143);
				// The largest value in the set, 144, sits directly after MultiRateSymmetricDsl at
				// 143.
				addConstant("HighPerformanceSerialBus", 144);
			}
		});
	}

	private NetworkInterfaceType()
	{
	}

}
