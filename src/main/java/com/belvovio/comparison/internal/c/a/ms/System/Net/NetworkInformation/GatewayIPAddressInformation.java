package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Provides Internet Protocol (IP) address information about the network gateways that are used by this computer.
 
*/
public abstract class GatewayIPAddressInformation
{

	/**
	 * Protected, so instances come only from subclasses.
	 */
	protected GatewayIPAddressInformation()
	{
	}

}
