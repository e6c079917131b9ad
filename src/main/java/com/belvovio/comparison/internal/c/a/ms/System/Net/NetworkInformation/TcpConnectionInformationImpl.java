/*
 * Package-private concrete subclass that adds no members to its abstract base.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

class TcpConnectionInformationImpl extends TcpConnectionInformation {
}
