package com.belvovio.comparison.internal.c.a.e;

/**
 * Interface for mail message entries formatter.
 */
public interface IMessageFormatter {
}
