/*
 * Represents a form element. Its controls are gathered on demand by filtering the elements under
 * this form by tag name against a fixed list, and its name, action, method, target, enctype and
 * accept-charset are read from and written to attributes with fallbacks. The collection is never
 * stored, so getElements and getLength reflect the tree as it is at the moment of each call.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.FilteredElementCollection;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.filters.ElementNameFilter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLFormElement extends HTMLElement implements IHTMLFormElement
{
	/**
	 * Upper-case tag names that count as form controls. The single static array is shared by every
	 * form and handed to a new ElementNameFilter on each getElements call.
	 */
	private static volatile String[] FormElements = {
	    "BUTTON", "FIELDSET", "KEYGEN", "OUTPUT", "SELECT", "TEXTAREA", "INPUT", "OBJECT" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
	};

	public HTMLFormElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	@DOMNameAttribute
	public HTMLCollection getElements()
	{
		// Each call builds a new FilteredElementCollection, so two calls never return the same
		// collection object.
		return new FilteredElementCollection(this, new ElementNameFilter(FormElements));
	}

	@DOMNameAttribute
	public int getLength()
	{
		// Builds a whole new filtered collection just to count it. Code that needs both the count
		// and the items can call getElements once and use its length.
		return getElements().getLength();
	}

	@DOMNameAttribute
	public String getName()
	{
		return getAttributeOrDefault("name", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setName(String value)
	{
		setAttribute("name", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getAcceptCharset()
	{
		// Falls back to "UNKNOWN" rather than an empty value when accept-charset is absent.
		return getAttributeOrDefault("accept-charset", "UNKNOWN"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@DOMNameAttribute
	public void setAcceptCharset(String value)
	{
		setAttribute("accept-charset", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getAction()
	{
		return getAttributeOrDefault("action", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setAction(String value)
	{
		setAttribute("action", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getEnctype()
	{
		// Falls back to the standard URL-encoded form type when no enctype is set, while method
		// and target fall back to StringExtensions.Empty.
		return getAttributeOrDefault("enctype", "application/x-www-form-urlencoded"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@DOMNameAttribute
	public void setEnctype(String value)
	{
		setAttribute("enctype", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getMethod()
	{
		return getAttributeOrDefault("method", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setMethod(String value)
	{
		setAttribute("method", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public String getTarget()
	{
		return getAttributeOrDefault("target", StringExtensions.Empty); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void setTarget(String value)
	{
		setAttribute("target", value); //$NON-NLS-1$
	}

	@DOMNameAttribute
	public void submit()
	{
	}

	@DOMNameAttribute
	public void reset()
	{
	}
}
