/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

public class PdfStreamBase {
}
