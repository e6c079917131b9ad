/*
 * Empty argument type for ThreadExceptionEventHandler.invoke; it declares no fields.
 */
package com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions;

public class ThreadExceptionEventArgs  {
}
