package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Provides access to configuration and status data for a System.Net.NetworkInformation.NetworkInterface.
 
*/
public abstract class IPv4InterfaceProperties
{

	/**
	 * Protected, so instances come only from subclasses.
	 */
	protected IPv4InterfaceProperties()
	{
	}
}
