package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

/**
 Contains information about the local computer's networking connectivity and statistics.
 
*/
public abstract class IPGlobalProperties
{

	// Protected constructor
	protected IPGlobalProperties()
	{
	}

	/**
	 * Private and nested, so only IPGlobalProperties itself can create this concrete subclass.
	 */
	private static class SystemIPGlobalProperties extends IPGlobalProperties
	{
	}
}
