/*
 * Reads and writes a page layout with three optional children: header and footer, page margins and
 * page setup. The reading constructor stores each recognised child, and a repeated child replaces
 * the earlier one. writeElement writes whichever children are set, under the cx prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PageLayoutElement extends OdfElementBase
{
	private HeaderFooter3 headerFooter;
	private PageMargins2 pageMargins;
	private PageSetup pageSetup;
	private final static NameIndex childNames = new NameIndex("headerFooter", "pageMargins", "pageSetup");

	public PageLayoutElement(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader r)
			{
				switch(childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						headerFooter = new HeaderFooter3(reader);
						break;
					case 1:
						pageMargins = new PageMargins2(reader);
						break;
					case 2:
						pageSetup = new PageSetup(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public PageLayoutElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		// Children are written in the fixed order headerFooter, pageMargins, pageSetup, whatever
		// order they were read in; unset ones are left out.
		writer.writeStartElement(prefix, elementName, null);
		if (headerFooter != null)
		{
			headerFooter.writeElement("cx", writer, "headerFooter");
		}
		if (pageMargins != null)
		{
			pageMargins.writeElement("cx", writer, "pageMargins");
		}
		if (pageSetup != null)
		{
			pageSetup.writeElement("cx", writer, "pageSetup");
		}
		writer.writeEndElement();
	}
}
