/*
 * Base for objects that carry a PageContentCollector, which anyone can set but only this package
 * can read; the attribute write and read hooks do nothing unless a subclass overrides them.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.attributes.AttributeReader;
import com.belvovio.comparison.internal.pdf.internal.attributes.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.PageContentCollector;

public abstract class PageContentHolder
{
	private PageContentCollector collector;

	final PageContentCollector getCollector()
	{
		return collector;
	}

	public final void setCollector(PageContentCollector value)
	{
		collector = value;
	}

	void writeAttributes(AttributeWriter writer)
	{
	}

	void readAttribute(AttributeReader reader)
	{
	}
}
