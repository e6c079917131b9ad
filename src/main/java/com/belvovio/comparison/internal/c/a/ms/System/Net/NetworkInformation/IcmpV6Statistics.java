package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Provides statistical data for Internet Protocol version 6 (IPv 6) Internet Control Message Protocol (ICMP) packets for the local computer.
 
*/
public abstract class IcmpV6Statistics
{

	/**
	 * Protected, so instances come only from subclasses.
	 */
	protected IcmpV6Statistics()
	{
	}
}
