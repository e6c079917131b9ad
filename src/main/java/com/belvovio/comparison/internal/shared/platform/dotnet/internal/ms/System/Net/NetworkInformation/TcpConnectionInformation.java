/*
 * Abstract base whose protected constructor limits creation to subclasses.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

public abstract class TcpConnectionInformation {
    protected  TcpConnectionInformation() {
    }
}
