/*
 * Declares an empty class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

public class AsyncOperationManager {
}
