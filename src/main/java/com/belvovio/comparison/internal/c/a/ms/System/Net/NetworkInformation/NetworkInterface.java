package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Provides configuration and statistical information for a network interface.
 
*/
public abstract class NetworkInterface
{

	// Protected constructor
	protected NetworkInterface()
	{
	}

	/**
	 * Private and nested, so only NetworkInterface itself can create this concrete subclass.
	 */
	private static class SystemNetworkInterface extends NetworkInterface
	{
	}
}
