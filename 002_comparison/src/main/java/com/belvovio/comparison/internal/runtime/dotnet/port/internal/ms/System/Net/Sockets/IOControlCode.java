/*
 * Defines socket I/O control codes as public long constants and registers each under its own field
 * name in the shared Enum registry. Callers can use a field directly or look a value up by name.
 * The class cannot be instantiated, and registration reads the fields, so it depends on them being
 * assigned first.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public final class IOControlCode extends com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Enum
{
	/**
	 * Each value goes through Operators.castToInt64 with a second argument. The literals above
	 * Integer.MAX_VALUE (2147483647), written with an L suffix, pass 10, while those within int
	 * range pass 9; compare AsyncIO's 2147772029L with DataToRead's 1074030207.
	 */
	public final static long AbsorbRouterAlert = Operators.castToInt64(2550136837L, 10);
	public final static long AddMulticastGroupOnInterface = Operators.castToInt64(2550136842L, 10);
	/**
	 * Values in the int range still become long fields, so every constant shares one type.
	 */
	public final static long AddressListChange = Operators.castToInt64(671088663, 9);
	public final static long AddressListQuery = Operators.castToInt64(1207959574, 9);
	public final static long AddressListSort = Operators.castToInt64(3355443225L, 10);
	public final static long AssociateHandle = Operators.castToInt64(2281701377L, 10);
	public final static long AsyncIO = Operators.castToInt64(2147772029L, 10);
	public final static long BindToInterface = Operators.castToInt64(2550136840L, 10);
	public final static long DataToRead = Operators.castToInt64(1074030207, 9);
	public final static long DeleteMulticastGroupFromInterface = Operators.castToInt64(2550136843L, 10);
	public final static long EnableCircularQueuing = Operators.castToInt64(671088642, 9);
	public final static long Flush = Operators.castToInt64(671088644, 9);
	public final static long GetBroadcastAddress = Operators.castToInt64(1207959557, 9);
	public final static long GetExtensionFunctionPointer = Operators.castToInt64(3355443206L, 10);
	public final static long GetGroupQos = Operators.castToInt64(3355443208L, 10);
	public final static long GetQos = Operators.castToInt64(3355443207L, 10);
	public final static long KeepAliveValues = Operators.castToInt64(2550136836L, 10);
	public final static long LimitBroadcasts = Operators.castToInt64(2550136839L, 10);
	public final static long MulticastInterface = Operators.castToInt64(2550136841L, 10);
	public final static long MulticastScope = Operators.castToInt64(2281701386L, 10);
	public final static long MultipointLoopback = Operators.castToInt64(2281701385L, 10);
	public final static long NamespaceChange = Operators.castToInt64(2281701401L, 10);

	/**
	 * NonBlockingIO differs from AsyncIO by one, 2147772030 against 2147772029; no two constants
	 * in the class share a value, so each value maps back to exactly one name.
	 */
	public final static long NonBlockingIO = Operators.castToInt64(2147772030L, 10);

	public final static long OobDataRead = Operators.castToInt64(1074033415, 9);
	public final static long QueryTargetPnpHandle = Operators.castToInt64(1207959576, 9);
	public final static long ReceiveAll = Operators.castToInt64(2550136833L, 10);
	public final static long ReceiveAllIgmpMulticast = Operators.castToInt64(2550136835L, 10);
	public final static long ReceiveAllMulticast = Operators.castToInt64(2550136834L, 10);
	public final static long RoutingInterfaceChange = Operators.castToInt64(2281701397L, 10);
	public final static long RoutingInterfaceQuery = Operators.castToInt64(3355443220L, 10);
	public final static long SetGroupQos = Operators.castToInt64(2281701388L, 10);
	public final static long SetQos = Operators.castToInt64(2281701387L, 10);
	public final static long TranslateHandle = Operators.castToInt64(3355443213L, 10);
	public final static long UnicastInterface = Operators.castToInt64(2550136838L, 10);

	/**
	 * Static initializers run in source order, so this block must stay below the field
	 * declarations; placed above them, it would read the fields before castToInt64 assigns them
	 * and would register zeros.
	 */
	static
	{
		// Long.class is the registered value type because several codes, such as 3355443225 for
		// AddressListSort, exceed the int range.
		com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Enum.SimpleEnum(IOControlCode.class, Long.class)
		{
			{
				// Names are registered as string literals that match the field names; renaming a
				// field does not rename its registered constant, so both must change together.
				addConstant("AbsorbRouterAlert", AbsorbRouterAlert);
				addConstant("AddMulticastGroupOnInterface", AddMulticastGroupOnInterface);
				addConstant("AddressListChange", AddressListChange);
				addConstant("AddressListQuery", AddressListQuery);
				addConstant("AddressListSort", AddressListSort);
				addConstant("AssociateHandle", AssociateHandle);
				addConstant("AsyncIO", AsyncIO);
				addConstant("BindToInterface", BindToInterface);
				addConstant("DataToRead", DataToRead);
				addConstant("DeleteMulticastGroupFromInterface", DeleteMulticastGroupFromInterface);
				addConstant("EnableCircularQueuing", EnableCircularQueuing);
				addConstant("Flush", Flush);
				addConstant("GetBroadcastAddress", GetBroadcastAddress);
				addConstant("GetExtensionFunctionPointer", GetExtensionFunctionPointer);
				addConstant("GetGroupQos", GetGroupQos);
				addConstant("GetQos", GetQos);
				addConstant("KeepAliveValues", KeepAliveValues);
				addConstant("LimitBroadcasts", LimitBroadcasts);
				addConstant("MulticastInterface", MulticastInterface);
				addConstant("MulticastScope", MulticastScope);
				addConstant("MultipointLoopback", MultipointLoopback);
				addConstant("NamespaceChange", NamespaceChange);
				addConstant("NonBlockingIO", NonBlockingIO);
				addConstant("OobDataRead", OobDataRead);
				addConstant("QueryTargetPnpHandle", QueryTargetPnpHandle);
				addConstant("ReceiveAll", ReceiveAll);
				addConstant("ReceiveAllIgmpMulticast", ReceiveAllIgmpMulticast);
				addConstant("ReceiveAllMulticast", ReceiveAllMulticast);
				addConstant("RoutingInterfaceChange", RoutingInterfaceChange);
				addConstant("RoutingInterfaceQuery", RoutingInterfaceQuery);
				addConstant("SetGroupQos", SetGroupQos);
				addConstant("SetQos", SetQos);
				addConstant("TranslateHandle", TranslateHandle);
				addConstant("UnicastInterface", UnicastInterface);
			}
		});
	}

	/**
	 * Private so the class serves only as a holder of constants and a registry entry.
	 */
	private IOControlCode()
	{
	}
}
