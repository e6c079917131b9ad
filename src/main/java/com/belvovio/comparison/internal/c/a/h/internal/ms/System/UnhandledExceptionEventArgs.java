/*
 * Event argument type for UnhandledExceptionEventHandler.invoke; it declares no members.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

public class UnhandledExceptionEventArgs
{
}
