/*
 * Empty event-argument type with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

public class ThreadExceptionEventArgs 
{
}
