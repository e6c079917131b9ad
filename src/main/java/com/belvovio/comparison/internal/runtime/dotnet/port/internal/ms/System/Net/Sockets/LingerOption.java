/*
 * Carries a linger on/off flag and a linger time, each exposed only through a getter.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

public class LingerOption {

	private boolean enabled;

	public boolean getEnabled()
	{
		return enabled;
	}

	private int lingerTime;

	public int getLingerTime()
	{
		return lingerTime;
	}
}
