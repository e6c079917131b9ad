/*
 * Models an HTML head element whose only added state is its profile attribute, read and written
 * through exposed accessors that delegate to the inherited attribute methods of HtmlElement.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

@Internal
@Exposed
public class HtmlHeadElement extends HtmlElement
{
	/**
	 * Name and owning document pass straight to HtmlElement; nothing else is stored here.
	 */
	public HtmlHeadElement(QualifiedName name, HtmlDocument owner)
	{
		super(name, owner);
	}
	@Exposed
	public String getProfile() {
		return getAttributeValue("profile", StringUtils.EMPTY);
	}
	@Exposed
	public void setProfile(String value) {
		// Uses the same "profile" key that getProfile reads.
		setAttribute("profile", value);
	}
}
