package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Provides Internet Protocol (IP) statistical data for the local computer.
 
*/
public abstract class IPGlobalStatistics
{

	/**
	 * Protected, so instances come only from subclasses.
	 */
	protected IPGlobalStatistics()
	{
	}
}
