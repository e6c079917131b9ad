/*
 * Exposes the align, size and width attributes of a horizontal rule as strings that default to
 * empty, and noshade as a flag.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;

@Internal
@Exposed
public class HtmlHRElement extends HtmlElement
{
	public HtmlHRElement(QualifiedName name, Document owner)
	{
		super(name, owner);
	}
	@Exposed
	public String getAlign() {
		return getAttributeOrDefault("align", StringUtils.EMPTY);
	}
	@Exposed
	public void setAlign(String value) {
		// Any align value is stored as given; nothing limits it to left, center or right.
		setAttribute("align", value);
	}
	@Exposed
	public boolean isNoShade() {
		// Presence alone makes this true; the attribute's value is not read.
		return hasAttribute("noshade");
	}
	@Exposed
	public void setNoShade(boolean value) {
		setBooleanAttribute("noshade", value);
	}
	@Exposed
	public String getSize() {
		// Size is kept as a raw string, so a value such as "5" or "50%" comes back unparsed.
		return getAttributeOrDefault("size", StringUtils.EMPTY);
	}
	@Exposed
	public void setSize(String value) {
		setAttribute("size", value);
	}
	@Exposed
	public String getWidth() {
		return getAttributeOrDefault("width", StringUtils.EMPTY);
	}
	@Exposed
	public void setWidth(String value) {
		setAttribute("width", value);
	}
}
