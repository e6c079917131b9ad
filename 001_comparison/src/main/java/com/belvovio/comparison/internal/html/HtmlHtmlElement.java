/*
 * Gives the root html element a read/write version attribute, stored as a plain string that reads
 * as empty when absent.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;

@Internal
@Exposed
public class HtmlHtmlElement extends HtmlElement
{
	public HtmlHtmlElement(QualifiedName name, Document owner)
	{
		super(name, owner);
	}
	@Exposed
	public String getVersion() {
		// No default version is assumed; a missing attribute and an empty one both read as an
		// empty string.
		return getAttributeOrDefault("version", StringUtils.EMPTY);
	}
	@Exposed
	public void setVersion(String value) {
		setAttribute("version", value);
	}	
}
