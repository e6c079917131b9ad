/*
 * Exposes a parent tri-state value and a title through read-only getters.
 */
package com.belvovio.comparison.internal.pdf;

public final class AnnotationBase extends Hyperlink {
	public final PdfTriState getParent() {
		return this.parent;
	}

	public String getTitle() {
		return this.title;
	}

	private PdfTriState parent;
	private String title;
}
