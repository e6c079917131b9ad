/*
 * Empty event-argument type that carries no data and declares no members.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

public class ThreadExceptionEventArgs {
}
