/*
 * Contract for a flag that can be polled: interrupt raises it and isInterrupted reads it.
 */
package com.belvovio.comparison.internal.c.a.i.multithreading;

public interface IInterruptMonitor
{
	boolean isInterrupted();

	void interrupt();
}
