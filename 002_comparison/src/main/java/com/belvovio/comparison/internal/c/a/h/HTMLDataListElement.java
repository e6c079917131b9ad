package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.FilteredCollection;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;

/**
 * Represents a datalist HTML element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLDataListElement extends HTMLElement
{
	private FilteredCollection _option;

	/**
	 * Creates a new data list HTML element.
	 * @param name The qualified name of the element.
	 * @param doc The document this element belongs to.
	 */
	public HTMLDataListElement(QualifiedName name, Document doc)
	{
		super(name, doc);
		// Built once per element and filtered by the OPTION tag name over this element. getOptions
		// returns this same instance on every call.
		_option = new FilteredCollection(this, new TagNameFilter("OPTION"));
	}

	/**
	 * Gets a HTML collection of all options.
	 */
	@DOMNameAttribute
	public HTMLCollection getOptions()
	{
		return _option;
	}
}
