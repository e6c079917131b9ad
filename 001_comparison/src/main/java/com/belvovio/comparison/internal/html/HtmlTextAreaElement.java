/*
 * Models a textarea element, exposing cols and rows as raw attribute strings and registering the
 * element for the load event when it is created.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventNameFilter;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;

@Internal
@Exposed
public class HtmlTextAreaElement extends HtmlElement
{
	public HtmlTextAreaElement(QualifiedName name, Document owner)
	{
		super(name, owner);
		
		// Runs after super, once the inherited listeners field is available, so every textarea
		// gets this registration at construction.
		listeners.register(EventNameFilter.LOAD);
	}
	@Exposed
	public String getCols() {
		// cols is not parsed as a number; an absent attribute reads as empty.
		return getAttributeOrDefault("cols", StringUtils.EMPTY);
	}
	@Exposed
	public void setCols(String value) {
		setAttribute("cols", value);
	}
	@Exposed
	public String getRows() {
		return getAttributeOrDefault("rows", StringUtils.EMPTY);
	}
	@Exposed
	public void setRows(String value) {
		setAttribute("rows", value);
	}
}
