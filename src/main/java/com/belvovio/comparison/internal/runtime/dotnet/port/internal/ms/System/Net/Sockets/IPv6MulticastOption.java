/*
 * Holds no state; the public constructor creates an empty option.
 */
package com.belvovio.comparison.internal.runtime.dotnet.port.internal.ms.System.Net.Sockets;

public class IPv6MulticastOption
{

    public IPv6MulticastOption() {
    }
}
