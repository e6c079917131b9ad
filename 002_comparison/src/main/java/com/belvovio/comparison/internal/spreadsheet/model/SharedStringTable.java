/*
 * Holds a spreadsheet shared string table: it parses the table from an XmlReader on its element,
 * keeps the string items in a list, and writes them back as SpreadsheetML. Reading takes the count
 * and uniqueCount attributes first, then walks the child elements, building a SharedStringItem for
 * each si and an ExtensionList for extLst and skipping anything else. Writing emits each count
 * only when it differs from its default, then every item, then the extension list. addSi and
 * setExtLst are private, so outside code appends items or replaces the extension list through the
 * listener objects built in initChildren.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.ooxml.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.ooxml.platform.util.BitOps;
import com.belvovio.comparison.internal.core.office.ooxml.platform.util.NameIndex;
import com.belvovio.comparison.internal.core.office.ooxml.platform.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ooxml.platform.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.ooxml.platform.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.ooxml.platform.lang.xml.XmlWriter;

public class SharedStringTable extends FormElementBase
{

	/**
	 * Both counts start at 4294967295L in resetDefaults, and write leaves out any count still
	 * equal to that, so a count never read or set produces no attribute.
	 */
	private long count;
	private long uniqueCount;

	// Elements
	private ItemList<SharedStringItem> sis;
	private ExtensionList extLst;

	private com.belvovio.comparison.internal.spreadsheet.model.SharedStringItem.SharedStringFactory siAdapter;
	private com.belvovio.comparison.internal.spreadsheet.model.SharedStringItem.SharedStringHandler siListener;
	private ExtensionList.ExtensionProvider extLstAdapter;
	private ExtensionList.ExtensionVisitor extLstListener;

	/**
	 * One index serves child element names (0 and 1) and attribute names (2 and 3); readChildren
	 * acts only on 0 and 1 and readAttributes only on 2 and 3, so an element named count is
	 * skipped and an attribute named si is ignored.
	 */
	private static final NameIndex SST_ATTRIBUTES;

	static
	{
		SST_ATTRIBUTES = new NameIndex("si", "extLst", "count", "uniqueCount");
	}

	@Override
	protected void readChildren(XmlReader xmlReader)
	{
		final String localName = xmlReader.getLocalName();
		this.readAttributes(xmlReader);
		if (xmlReader.isEmptyElement())
			return;

		// After a skip the reader already stands on the next node, so no read is needed
		boolean empty = false;
		// The loop stops at the end tag whose local name matches this element's, or when read
		// returns false.
		while ((empty && !xmlReader.isEof())
				|| xmlReader.read())
		{
			// 15: end element
			if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getLocalName(), localName))
				break;
			empty = false;

			// 1: element
			if (xmlReader.getNodeType() == 1)
				switch (SST_ATTRIBUTES.indexOf(xmlReader.getLocalName()))
				{
					case 0:
						final SharedStringItem item = new SharedStringItem(xmlReader);
						this.sis.addItem(item);
						break;
					case 1:
						this.extLst = new ExtensionList(xmlReader);
						break;
					default:
						xmlReader.skip();
						empty = true;
						break;
				}
		}
	}

	private void readAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			// Namespace declarations with the xmlns prefix are not table attributes and are passed
			// over.
			if ("xmlns".equals(xmlReader.getPrefix()))
				continue;

			switch (SST_ATTRIBUTES.indexOf(getAttributeName(xmlReader)))
			{
				case 2:
					this.count = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 3:
					this.uniqueCount = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
			}
		}

		// Returns the reader from the last attribute to the element node, so readChildren's
		// isEmptyElement check and its following reads start from the element.
		xmlReader.moveToElement();
	}

	public SharedStringTable(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	public SharedStringTable()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		this.count = 4294967295L;
		this.uniqueCount = 4294967295L;
		// sis is created only here, so the addItem calls in readChildren and addSi depend on this
		// having run first.
		this.sis = new ItemList<SharedStringItem>();
	}

	@Override
	protected void initChildren()
	{
		this.siAdapter = new SharedStringItem.SharedStringFactory()
		{
		};
		this.siListener = new SharedStringItem.SharedStringHandler()
		{
			@Override
			public void applyTo(SharedStringItem item)
			{
				// addSi is private, so this handler, obtained through getSiListener, is the route
				// other code has for appending an item.
				SharedStringTable.this.addSi(item);
			}
		};
		this.extLstAdapter = new ExtensionList.ExtensionProvider()
		{
		};
		this.extLstListener = new ExtensionList.ExtensionVisitor()
		{
			@Override
			public void apply(ExtensionList item)
			{
				SharedStringTable.this.setExtLst(item);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter xmlWriter, String localName)
	{
		// The prefix argument is not used: the element always gets the ssml prefix and the
		// SpreadsheetML main namespace, and attributes are written before any child.
		xmlWriter.writeStartElement("ssml", localName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		if (BitOps.castToLong(this.count, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("count", ValueConverter.toXmlString(this.count));
		if (BitOps.castToLong(this.uniqueCount, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("uniqueCount", ValueConverter.toXmlString(this.uniqueCount));

		for (final SharedStringItem item : this.sis)
			item.write("ssml", xmlWriter, "si");
		if (this.extLst != null)
			this.extLst.write("ssml", xmlWriter, "extLst");

		xmlWriter.writeEndElement();
	}

	public com.belvovio.comparison.internal.spreadsheet.model.SharedStringItem.SharedStringHandler getSiListener()
	{
		return this.siListener;
	}

	private void addSi(SharedStringItem item)
	{
		this.sis.addItem(item);
	}

	public ExtensionList.ExtensionVisitor getExtLstListener()
	{
		return this.extLstListener;
	}

	private void setExtLst(ExtensionList value)
	{
		this.extLst = value;
	}

	public void setCount(long value)
	{
		this.count = value;
	}

	public void setUniqueCount(long value)
	{
		this.uniqueCount = value;
	}

	public SharedStringItem[] getSis()
	{
		return this.sis.toArray(new SharedStringItem[0]);
	}

	public ExtensionList getExtLst()
	{
		return this.extLst;
	}

}
