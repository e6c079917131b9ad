/*
 * Receives each formatted validation message as a single string.
 */
package com.belvovio.comparison.internal.c.a.h.f.events;

public interface ErrorSink {
	  void report(String errorMessage);
}
