/*
 * A javax.print attribute set preloaded with a copy count and a page range from 1 to
 * Integer.MAX_VALUE; the no-argument form asks for one copy.
 */
package com.belvovio.comparison.internal.c.a.n;

import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;

public final class DocumentPrintAttributeSet extends HashAttributeSet {
	public DocumentPrintAttributeSet(int copies)
	{
		this.setCopies(copies);
		this.setPrintRange(1, Integer.MAX_VALUE);
	}

	public DocumentPrintAttributeSet()
	{
		this(1);
	}

	public void setCopies(int value) {
		// HashAttributeSet keeps one attribute per category, so a repeated call replaces the
		// earlier one. Copies rejects values below 1 with IllegalArgumentException.
		super.add(new Copies(value));
	}

	public void setPrintRange(int from, int to) {
		super.add(new PageRanges(from, to));
	}
}
