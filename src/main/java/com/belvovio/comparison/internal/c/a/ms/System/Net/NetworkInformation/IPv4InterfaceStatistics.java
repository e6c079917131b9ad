package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Provides Internet Protocol version 4 (IPv4) statistical data for this interface.
 
*/
public abstract class IPv4InterfaceStatistics
{

	/**
	 * Protected, so only subclasses can be instantiated.
	 */
	protected IPv4InterfaceStatistics()
	{
	}
}
