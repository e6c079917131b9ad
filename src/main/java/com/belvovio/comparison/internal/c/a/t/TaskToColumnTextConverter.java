/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.belvovio.comparison.internal.c.a.t;

public interface TaskToColumnTextConverter {
}
