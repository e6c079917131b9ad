/*
 * Wraps a paragraph element so its align attribute can be read and set through exposed accessors
 * that delegate to HtmlElement's inherited attribute methods.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

// / <summary>
// / Represents the HTML paragraph element.
// / </summary>
@Internal
@Exposed
public class HtmlParagraphElement extends HtmlElement
{
	public HtmlParagraphElement(QualifiedName name, HtmlDocument owner) {
		super(name, owner);
	}

	@Exposed
	public String getAlign() {
		// Passes StringUtils.EMPTY as the fallback value for the inherited lookup.
		return getAttributeValue("align", StringUtils.EMPTY);
	}

	@Exposed
	public void setAlign(String align) {
		// Writes under the same "align" key that getAlign reads; the value is handed on without
		// any check here.
		setAttribute("align", align);
	}
}
