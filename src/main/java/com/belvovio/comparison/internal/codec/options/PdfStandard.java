/*
 * PDF standard choices. PdfSettings uses Pdf15 by default.
 */
package com.belvovio.comparison.internal.codec.options;

public enum PdfStandard {
	Pdf15,
	PdfA1a,
	PdfA1b
}
