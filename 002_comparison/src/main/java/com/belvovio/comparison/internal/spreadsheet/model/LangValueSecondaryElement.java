/*
 * Parses and writes an XML element carrying lang and val as plain strings; child elements are
 * never kept. readAttributes stores the two values, and readContent then discards children until
 * the matching end tag. write outputs val unconditionally and lang only when it is non-empty.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.ElementBase;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlWriter;

public class LangValueSecondaryElement extends FormElementBase
{
	private String lang;

	private String val;

	@Override
	protected void resetDefaults()
	{
		// Only lang gets a default; val remains null when the attribute is missing.
		this.lang = "";
	}

	@Override
	protected void initChildren()
	{
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	protected void readContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();
		readAttributes(reader);
		if(reader.isEmptyElement())
		{
			return;
		}
		boolean ignoreContent = false;
		// Because skip has already advanced the reader, ignoreContent lets the loop inspect the
		// current node rather than read beyond it.
		while((ignoreContent && !reader.isEof()) || reader.read())
		{
			// 15: end of element
			if(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			ignoreContent = false;
			switch(reader.getNodeType())
			{
				// 1: start of element
				case 1:
					// No case besides default exists, so each child element is dropped.
					switch(langValSecondaryAttrKeys.indexOf(reader.getLocalName()))
					{
						default:
							reader.skip();
							ignoreContent = true;
							break;
					}
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while(reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				// xmlns declarations are skipped so they never reach the name lookup.
				continue;
			}
			switch(langValSecondaryAttrKeys.indexOf(getAttributeName(reader)))
			{
				case 0:
					lang = reader.getValue();
					break;
				case 1:
					val = reader.getValue();
					break;
				default:
					break;
			}
		}
		reader.moveToElement();
	}

	private static final NameIndex langValSecondaryAttrKeys = new NameIndex(
		"lang",
		"val");

	public LangValueSecondaryElement(XmlReader reader)
	{
		readElement(reader);
	}


	public LangValueSecondaryElement()
	{
		init();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		if(!"".equals(this.lang))
		{
			// lang="" in the input produces no lang attribute on output.
			writer.writeAttribute("lang", this.lang);
		}
		// Written even when val is still null because no val attribute was read.
		writer.writeAttribute("val", this.val);
		writer.writeEndElement();
	}

	public abstract static class LangValueSecondaryGroup extends ElementBase
	{


		public LangValueSecondaryGroup()
		{
		}
	}

	public abstract static class LangValueSecondaryChild extends ElementBase
	{


		public LangValueSecondaryChild()
		{
		}
	}
}
