/*
 * Holds an ordered list of IdMapElement entries plus an extension code. Reading collects each
 * "rel" child into the list in document order and skips other children. Writing emits the
 * extension attribute when it is non-zero, then writes each entry with "o" and "rel" as name
 * arguments. The list is created in resetDefaults, and both readContent and write use it without a
 * null check, so resetDefaults must have run before either one.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.slides.system.runtime.BitOps;
import com.belvovio.comparison.internal.vendor.office.slides.system.runtime.NameIndex;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.Disposable;
import com.belvovio.comparison.internal.vendor.office.slides.api.collections.ItemList;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.ElementBase;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlWriter;

import java.util.Iterator;

public class RelationTable extends FormElementBase
{
	private int extension;
	private ItemList <IdMapElement > items;
	private IdMapElement.AddRelDelegate addRelDelegate;
	private IdMapElement.AppendRelDelegate appendRelDelegate;
	/**
	 * One index serves two lookups. readContent matches child element names against it and
	 * collects only "rel" at position 0. parseAttributes matches attribute names and stores only
	 * "v:ext" at position 1.
	 */
	private final static NameIndex REL_INDEX = new NameIndex(
		"rel",
		"v:ext");
	@Override
	protected void readContent(XmlReader xmlReader)
	{
		String localName = xmlReader.getLocalName();
		this.parseAttributes(xmlReader);
		if (xmlReader.isEmptyElement())
			return;
		boolean read = false;
		// "rel" children are collected, other child elements are skipped until this element's end tag.
		for (;;)
		{
			if (((!read || xmlReader.isEof()) && !xmlReader.read()))
				break;
			if (xmlReader.getNodeType() == 15)
			{
				if (StringUtil.areEqual(xmlReader.getLocalName(), localName))
					break;
			}
			if (xmlReader.getNodeType() == 1)
			{
				switch (RelationTable.REL_INDEX.indexOf(xmlReader.getLocalName()))
				{

					case 0:
						// IdMapElement reads the child, attributes included, from the current
						// position. read is then set to false so that the next pass calls read()
						// itself.
						IdMapElement value = new IdMapElement(xmlReader);
						this.items.addItem(value);
						read = false;
						break;

					default:
						xmlReader.skip();
						read = true;
						break;
				}
			}
			else
				read = false;
		}
	}
	private void parseAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			if (("xmlns".equals(xmlReader.getPrefix())))
				continue;
			switch (RelationTable.REL_INDEX.indexOf(this.getAttributeName(xmlReader)))
			{

				// A "rel" attribute maps to index 0, which has no case here, so it is ignored.
				case 1:
					this.extension = ExtensionCodec.parse(xmlReader.getValue());
					break;

			}
		}
		xmlReader.moveToElement();
	}
	public RelationTable(XmlReader xmlReader)
	{
		this.readElement(xmlReader);
	}
	public RelationTable()
	{
		this.init();
	}
	@Override
	protected void resetDefaults()
	{
		this.extension = 0;
		// A new empty list is created here, so running resetDefaults again drops any entries read
		// before.
		this.items = new ItemList <IdMapElement > ();
	}
	@Override
	protected void initChildren()
	{
		// These anonymous subclasses only return a fixed identifier string from getDelegateId.
		this.addRelDelegate = new IdMapElement.AddRelDelegate() {
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationTableElementData.AddRelInternal()";
			}
		};
		this.appendRelDelegate = new IdMapElement.AppendRelDelegate() {
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationTableElementData.AppendRelInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationElementData)";
			}
		};
	}
	@Override
	protected void initLinks()
	{
	}
	@Override
	public void write(String xmlns, XmlWriter xmlWriter, String localName)
	{
		xmlWriter.writeStartElement(xmlns, localName, null);
		if (this.extension != 0)
			xmlWriter.writeAttributeString("v:ext", ExtensionCodec.format(this.extension));
		// Entries are written in list order, which is the order they were read. For example, three
		// "rel" children are written back as three "rel" elements in the same sequence.
		Iterator <IdMapElement > tempEnumerator_items = this.items.getEnumerator();
		try
		{
			while (tempEnumerator_items.hasNext())
			{
				IdMapElement item = tempEnumerator_items.next();
				item.write("o", xmlWriter, "rel");
			}
		}
		finally
		{
			// The finally block disposes the iterator only when it implements Disposable, so this
			// cleanup runs even if writing an entry throws.
			if (BitOps.isInstance(tempEnumerator_items, Disposable.class))
				((Disposable)tempEnumerator_items).dispose();
		}
		xmlWriter.writeEndElement();
	}
	/**
	 * These are empty abstract bases. The delegate fields use the types of the same names nested
	 * in IdMapElement, not these.
	 */
	public static abstract class AppendRelDelegate extends ElementBase {}
	public static abstract class AddRelDelegate extends ElementBase {}
}
