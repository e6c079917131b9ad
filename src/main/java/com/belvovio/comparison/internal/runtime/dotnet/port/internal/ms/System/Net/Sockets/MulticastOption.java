/*
 * Declares an empty public type with no fields or methods.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

public class MulticastOption
{
}
