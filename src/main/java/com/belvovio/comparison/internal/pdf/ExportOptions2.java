/*
 * Declares an empty public interface with no methods.
 */
package com.belvovio.comparison.internal.pdf;

public interface ExportOptions2 {
}
