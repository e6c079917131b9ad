package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Defines the Internet Protocol (IP) address information used by each type of address.
 
*/
public abstract class IPAddressInformation
{

	/**
	 * Protected, so only subclasses can be instantiated.
	 */
	protected IPAddressInformation()
	{
	}

}
