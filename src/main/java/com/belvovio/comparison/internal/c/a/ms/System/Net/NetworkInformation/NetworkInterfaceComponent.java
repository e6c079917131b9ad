/*
 * Registers the two protocol components as a SimpleEnum backed by Integer, with IPv4 at 0 and IPv6
 * at 1.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

/**
 Identifies a protocol supported by a System.Net.NetworkInformation.NetworkInterface object.
 
*/
public final class NetworkInterfaceComponent extends Enum
{

	static {
		Enum.register(new SimpleEnum(NetworkInterfaceComponent.class, Integer.class) {
			{
				addConstant("IPv4", 0);
				addConstant("IPv6", 1);
			}
		});
	}

	/**
	 * Private, so no instances can be created.
	 */
	private NetworkInterfaceComponent()
	{
	}

}
