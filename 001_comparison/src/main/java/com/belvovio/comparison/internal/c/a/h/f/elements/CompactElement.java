/*
 * Markdown element that adds a boolean compact flag, set through a final setter, to the behaviour
 * inherited from MarkdownElement.
 */
package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class CompactElement extends MarkdownElement {
	private boolean compact;

	public CompactElement(QualifiedName qualifiedName, HtmlDocument doc) {
		super(qualifiedName, doc);
	}

	public final void setCompact(boolean value) {
		this.compact = value;
	}
}
