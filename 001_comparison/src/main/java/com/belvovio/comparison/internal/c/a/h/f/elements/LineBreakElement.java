/*
 * Markdown element for a line break; its break type is kept as the "type" attribute and only the
 * values soft and hard are accepted.
 */
package com.belvovio.comparison.internal.c.a.h.f.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class LineBreakElement extends MarkdownElement {
	public LineBreakElement(QualifiedName qualifiedName, HtmlDocument doc) {
		super(qualifiedName, doc);
	}

	public final void setBreakType(String breakType) {
		// Any other value, including null, is ignored and leaves the existing attribute as it was.
		if ("soft".equals(breakType) || "hard".equals(breakType)) {
			this.setAttribute("type", breakType);
		}

	}
}
