package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Defines the Internet Protocol (IP) address information used by each type of multicast address.
 
*/
public abstract class MulticastIPAddressInformation extends IPAddressInformation
{

	/**
	 * Protected, so only subclasses can be instantiated.
	 */
	protected MulticastIPAddressInformation()
	{
	}
}
