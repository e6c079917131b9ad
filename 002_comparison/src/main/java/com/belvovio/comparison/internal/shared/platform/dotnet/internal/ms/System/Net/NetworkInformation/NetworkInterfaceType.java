/*
 * Registers twenty-five named integer codes for interface types with the shared Enum registry at
 * class initialization. The private constructor means the class is never instantiated and acts
 * only as the registry key. Unlike IPStatus, no two names share a value here, so each code maps
 * back to exactly one name.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public final class NetworkInterfaceType extends com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum
{
    static
    {
        // Integer is the underlying type; the largest code, 144, fits easily, and the codes rise
        // strictly in declaration order from 1 to 144 with gaps.
        com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Enum.SimpleEnum(NetworkInterfaceType.class, Integer.class)
                    {
                        {
                            // Unknown is 1, not 0, so a zero value matches no name in this
                            // enumeration.
                            this.addConstant("Unknown", 1L);
                            this.addConstant("Ethernet", 6L);
                            this.addConstant("TokenRing", 9L);
                            this.addConstant("Fddi", 15L);
                            this.addConstant("BasicIsdn", 20L);
                            this.addConstant("PrimaryIsdn", 21L);
                            this.addConstant("Ppp", 23L);
                            this.addConstant("Loopback", 24L);
                            this.addConstant("Ethernet3Megabit", 26L);
                            this.addConstant("Slip", 28L);
                            this.addConstant("Atm", 37L);
                            this.addConstant("GenericModem", 48L);
                            this.addConstant("FastEthernetT", 62L);
                            this.addConstant("Isdn", 63L);
                            this.addConstant("FastEthernetFx", 69L);
                            this.addConstant("Wireless80211", 71L);
                            this.addConstant("AsymmetricDsl", 94L);
                            this.addConstant("RateAdaptDsl", 95L);
                            this.addConstant("SymmetricDsl", 96L);
                            this.addConstant("VeryHighSpeedDsl", 97L);
                            this.addConstant("IPOverAtm", 114L);
                            this.addConstant("GigabitEthernet", 117L);
                            this.addConstant("Tunnel", 131L);
                            this.addConstant("MultiRateSymmetricDsl", 143L);
                            this.addConstant("HighPerformanceSerialBus", 144L);
                        }
                    });
    }
    private NetworkInterfaceType()
    {
        super();
    }
}
