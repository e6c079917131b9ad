/*
 * An empty class with no fields or methods, so instances carry no state.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

public class DefaultSettings {
}
