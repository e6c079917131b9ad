/*
 * Empty abstract base with only a public no-argument constructor.
 */
package com.belvovio.comparison.internal.pdf;

public abstract class PdfBase {
    public PdfBase() {
    }
}
