package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Provides statistical data for Internet Protocol version 4 (IPv4) Internet Control Message Protocol (ICMP) packets for the local computer.
 
*/
public abstract class IcmpV4Statistics
{

	/**
	 * Protected, so only subclasses can be instantiated.
	 */
	protected IcmpV4Statistics()
	{
	}
}
