package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.ms.System.FlagsAttribute;

/**
 Specifies the type of network access that can be granted to an application.
 
*/
@FlagsAttribute
public final class NetworkInformationAccess extends Enum
{

	static {
		// Flag values combine bitwise, so Read plus Ping is 5, and None (0) means no access.
		Enum.register(new FlaggedEnum(NetworkInformationAccess.class, Integer.class) {
			{
				addConstant("None", 0);
				addConstant("Read", 1);
				addConstant("Ping", 4);
			}
		});
	}

	private NetworkInformationAccess()
	{
	}

}
