/*
 * Value-style record of an address and an interface index, with equality and hashing over both
 * fields and copy methods that duplicate them into a fresh instance.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.IPAddress;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

public class IPPacketInformation extends Struct<IPPacketInformation>
{
	private IPAddress address;
	private int interfaceIndex;

	@Override
	public boolean equals(Object comparand)
	{
		if (!Operators.is(comparand, IPPacketInformation.class))
		{
			return false;
		}
		// Compares against a copy of the argument; the index is checked first, then the addresses,
		// where two null addresses count as equal.
		IPPacketInformation info = (Operators.unboxing(comparand, IPPacketInformation.class)).Clone();
		if (info.interfaceIndex != this.interfaceIndex)
		{
			return false;
		}
		return info.address == null ? this.address == null : info.address.equals(this.address);
	}

	@Override
	public int hashCode()
	{
		// Address hash plus index, so hash 100 and index 3 give 103; the sum wraps on int
		// overflow.
		return (this.address == null ? 0 : this.address.hashCode()) + this.interfaceIndex;
	}

	public void CloneTo(IPPacketInformation that)
	{
		// Shallow copy: the target shares the same IPAddress reference.
		that.address = this.address;
		that.interfaceIndex = this.interfaceIndex;
	}

	@Override
	public IPPacketInformation Clone()
	{
		IPPacketInformation obj = new IPPacketInformation();
		CloneTo(obj);
		return obj;
	}

	@Override
	public Object clone()
	{
		return Clone();
	}
}
