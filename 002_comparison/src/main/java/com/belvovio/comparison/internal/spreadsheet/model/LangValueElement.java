/*
 * Reads and writes an XML element with two text attributes, lang and val, and keeps no children.
 * readContent runs readAttributes and then skips every child element up to the element's own end
 * tag. write emits lang only when it is not empty and always emits val.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.ElementBase;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlWriter;

public class LangValueElement extends FormElementBase
{
	private String lang;

	private String val;

	@Override
	protected void resetDefaults()
	{
		// val gets no default, so it stays null until a val attribute is read.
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
					// The switch has only a default branch, so every child element is skipped with
					// its subtree. The flag then stops the next pass from reading past the node
					// that skip moved to.
					switch(langValAttrKeys.indexOf(reader.getLocalName()))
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
				continue;
			}
			switch(langValAttrKeys.indexOf(getAttributeName(reader)))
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
		// Returns to the element node, so isEmptyElement in readContent tests the element itself.
		reader.moveToElement();
	}

	private static final NameIndex langValAttrKeys = new NameIndex(
		"lang",
		"val");

	public LangValueElement(XmlReader reader)
	{
		readElement(reader);
	}


	public LangValueElement()
	{
		init();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		// An explicit lang="" is read but not written back, since it equals the default.
		if(!"".equals(this.lang))
		{
			writer.writeAttribute("lang", this.lang);
		}
		writer.writeAttribute("val", this.val);
		writer.writeEndElement();
	}

	public abstract static class LangValueGroup extends ElementBase
	{


		public LangValueGroup()
		{
		}
	}

	public abstract static class LangValueChild extends ElementBase
	{


		public LangValueChild()
		{
		}
	}
}
