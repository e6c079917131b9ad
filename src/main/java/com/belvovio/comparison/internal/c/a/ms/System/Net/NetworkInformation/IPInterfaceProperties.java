package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Provides information about network interface configuration data.
 
*/
public abstract class IPInterfaceProperties
{

	/**
	 * Protected, so only subclasses can be instantiated.
	 */
	protected IPInterfaceProperties()
	{
	}
}
