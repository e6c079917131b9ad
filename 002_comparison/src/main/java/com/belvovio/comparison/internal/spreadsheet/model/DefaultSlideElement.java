/*
 * Subclass of ChartAxisBase that adds no state: the reader constructor defers to the base, and
 * initChildren does nothing.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlReader;

public class DefaultSlideElement extends ChartAxisBase
{
	public DefaultSlideElement(XmlReader reader)
	{
		super(reader);
	}

	public DefaultSlideElement()
	{
	}

	@Override
	protected void initChildren()
	{
	}
}
