/*
 * Exposes the color, face and size attributes of a font element as strings read and written
 * straight on the element's attributes.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;

@Internal
@Exposed
public class HtmlFontElement extends HtmlElement
{
	public HtmlFontElement(QualifiedName name, Document owner) {
		super(name, owner);
	}
	@Exposed
	public String getColor() {
		return getAttributeOrDefault("color", StringUtils.EMPTY);
	}
	@Exposed
	public void setColor(String value) {
		// Values are stored as given, with no check on color format.
		setAttribute("color", value);
	}
	@Exposed
	public String getFace() {
		return getAttributeOrDefault("face", StringUtils.EMPTY);
	}
	@Exposed
	public void setFace(String value) {
		setAttribute("face", value);
	}
	@Exposed
	public String getSize() {
		// An absent size attribute reads as "3", while missing color and face read as empty
		// strings.
		return getAttributeOrDefault("size", "3");
	}
	@Exposed
	public void setSize(String value) {
		setAttribute("size", value);
	}
}
