/*
 * A package-private subclass that can only be created within this package.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

class TcpConnectionInformationImpl extends TcpConnectionInformation {
    TcpConnectionInformationImpl() {
    }
}
