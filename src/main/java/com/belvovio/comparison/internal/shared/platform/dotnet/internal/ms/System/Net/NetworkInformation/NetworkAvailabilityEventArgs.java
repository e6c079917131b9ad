/*
 * Event-argument type for availability changes; it declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.exceptions.EventArgs;

public class NetworkAvailabilityEventArgs extends EventArgs
{
}
