/*
 * Holds a conditional formatting block: the pivot flag, the sqref text, cfRule children read in
 * order as ConditionalFormatRule, and an optional extension list. parseAttributes fills the two
 * attributes before readContent walks the children. write emits pivot only when true and sqref
 * only when set, then every rule and finally extLst, with the children under "ssml".
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.ooxml.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.ooxml.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.ooxml.common.util.NameIndex;
import com.belvovio.comparison.internal.core.office.ooxml.generic.collections.ItemList;

public class ConditionalFormatting extends FormElementBase
{
	private boolean pivot;
	private String sqref;
	private ExtensionList extensionList;
	private ItemList<ConditionalFormatRule> cfRules;

	private ConditionalFormatRule.Factory cfRuleFactory;
	private ConditionalFormatRule.Visitor cfRuleListener;
	private ExtensionList.ExtensionProvider extensionListFactory;
	private ExtensionList.ExtensionVisitor extensionListListener;

	public abstract static class ConditionalFormattingListener extends ElementBase
	{
		public abstract void onParsed(ConditionalFormatting e);
	}

	public abstract static class ConditionalFormattingFactory extends ElementBase
	{
	}

	/**
	 * Positions 0 and 1 are child elements and 2 and 3 are attributes; the switches in readContent
	 * and parseAttributes use these positions as their case numbers.
	 */
	private static final NameIndex childNames = new NameIndex("cfRule", "extLst", "pivot", "sqref");

	@Override
	protected void readContent(XmlReader reader)
	{
		final String startName = reader.getLocalName();

		parseAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		boolean skip = false;
		// A set skip flag makes the next pass use the node skipElement left the reader at, without
		// calling readNext.
		while (skip || reader.readNext())
		{
			skip = false;
			// node type 15 is an end element, 1 a start element
			if (reader.getNodeType() == 15 && StringUtil.equalsName(reader.getLocalName(), startName))
			{
				break;
			}

			if (reader.getNodeType() == 1)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							ConditionalFormatRule e = new ConditionalFormatRule(reader);
							// Each rule is appended, so rules are written back in the order they
							// were read.
							cfRules.addItem(e);
							continue;
						}
					case 1:
						{
							// A later extLst replaces an earlier one, since only one field holds
							// it.
							extensionList = new ExtensionList(reader);
							continue;
						}
					// pivot and sqref are attributes, so elements with those names fall through to
					// the default and are skipped.
					case 2:

					case 3:

					default:
						{
							reader.skipElement();
							skip = true;
							break;
						}
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Namespace declarations are passed over before names are matched.
			if ("xmlns".equals(reader.getCurrentAttributeName()))
			{
				continue;
			}
			switch (childNames.indexOf(getAttributeName(reader)))
			{
				case 2:
				{
					pivot = ValueConverter.parseBool(reader.getAttributeValue());
					continue;
				}
				case 3:
				{
					// Kept as the raw attribute text; no range parsing happens here.
					sqref = reader.getAttributeValue();
					continue;
				}
				default:
				{
					continue;
				}
			}
		}
		// Puts the reader back on the element so readContent's isEmptyElement test and child loop
		// start from it.
		reader.moveToElement();
	}

	public ConditionalFormatting(XmlReader reader)
	{
		readElement(reader);
	}

	public ConditionalFormatting()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// Only pivot and the rule list are reset here; sqref and extensionList keep whatever they
		// held.
		pivot = false;
		cfRules = new ItemList<ConditionalFormatRule>();
	}

	@Override
	protected void initChildren()
	{
		// Only extensionListListener does work, forwarding to setExtensionList; the other three
		// objects are empty subclasses.
		cfRuleFactory = new ConditionalFormatRule.Factory()
				{
				};
		cfRuleListener = new ConditionalFormatRule.Visitor()
				{
				};
		extensionListFactory = new ExtensionList.ExtensionProvider()
				{
				};
		extensionListListener = new ExtensionList.ExtensionVisitor()
				{
					@Override
					public void apply(ExtensionList e)
					{
						setExtensionList(e);
					}
				};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		if (pivot)
		{
			// The guard means this always writes "1"; a false pivot produces no attribute.
			writer.writeAttribute("pivot", (pivot ? "1" : "0"));
		}
		if (sqref != null)
		{
			writer.writeAttribute("sqref", sqref);
		}

		// Rules are written before extLst, whatever order they had in the input.
		for (ConditionalFormatRule e : cfRules)
		{
			e.write("ssml", writer, "cfRule");
		}

		if (extensionList != null)
		{
			extensionList.write("ssml", writer, "extLst");
		}

		writer.writeEndElement();
	}

	private void setExtensionList(ExtensionList value)
	{
		extensionList = value;
	}
}
