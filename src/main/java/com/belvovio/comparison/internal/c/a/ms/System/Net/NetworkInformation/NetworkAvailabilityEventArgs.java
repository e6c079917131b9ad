package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 * Adds no members, but gives availability handlers their own argument type.
 */
public class NetworkAvailabilityEventArgs extends EventArgs {
}
