/*
 * Reads a table-source element: three attributes go into fields, then its mixed content goes into
 * one ordered list. In that list, connection-resource child elements and text runs sit side by
 * side as NamedObjects. writeTo writes the attributes and then replays the list in order, so text
 * and child elements come back interleaved as they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class TableSource2 extends OdfElementBase
{
	private String tableName;
	private int tableType;
	private String databaseName;
	private com.belvovio.comparison.internal.lib.office.core.collections.generic.ItemList<NamedObject> items;

	/**
	 * The last two entries are item ids, not attributes: "connection-resource" names a child
	 * element and "_TEXT" tags stored text, and writeTo maps both back by these indexes.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTE_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("text:table-name", "text:table-type", "text:database-name", "connection-resource", "_TEXT");

	public TableSource2(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader reader)
	{
		initFields();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (TableSource2.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0 :
					{
						tableName = value;
						return true;
					}
					case 1 :
					{
						tableType = SourceType.parseSourceType(value);
						return true;
					}
					case 2 :
					{
						databaseName = value;
						return true;
					}
					default :
						return false;
				}
			}
		});

		// an empty element has no content to read
		if (reader.isEmptyElement())
			return;

		// startName lets the loop stop at the end tag with this element's name. When skipNext is
		// true and input remains, the condition skips read() because skip() already advanced;
		// otherwise read() runs, and a false result ends the loop.
		String startName = reader.getLocalName();
		boolean skipNext = false;
		// read the content up to the end tag of this element
		while ((skipNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !com.belvovio.comparison.internal.system.array.StringUtil.areEqual(reader.getLocalName(), startName)))
		{
			skipNext = false;
			switch (reader.getNodeType())
			{
				case 1 :
				{
					switch (TableSource2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
					{
						case 3 :
						{
							// Stored under its element name so that writeTo's lookup lands on case
							// 3 again.
							ImageDataLink link = new ImageDataLink(reader);
							this.items.addItem(new NamedObject("connection-resource", link));
							break;
						}
						default :
						{
							// skip unknown child element
							reader.skip();
							// after the element is read, we already have the next token
							skipNext = true;
						}
					}
					break;
				}
				case 3 :
				case 13 :
				case 14 :
				{
					// text content is kept as a separate item
					String text = reader.getValue();
					this.items.addItem(new NamedObject("_TEXT", text));
					break;
				}
				default :
					break;
			}
		}
	}

	public TableSource2()
	{
		initFields();
	}

	private void initFields()
	{
		// Type 0 means unset: writeTo writes text:table-type only for a nonzero code.
		this.tableType = 0;
		this.items = new com.belvovio.comparison.internal.lib.office.core.collections.generic.ItemList<NamedObject>();
	}

	@Override
	public void writeTo(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		// text:table-name is written whatever its value, while table type and database name are
		// left out when 0 or null.
		writer.writeAttributeString("text:table-name", this.tableName);
		if (this.tableType != 0)
			writer.writeAttributeString("text:table-type", SourceType.formatSourceType(this.tableType));
		if (this.databaseName != null)
			writer.writeAttributeString("text:database-name", this.databaseName);
		Iterator iterator = this.items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject item = (NamedObject) iterator.next();
				switch (TableSource2.ATTRIBUTE_NAMES.indexOf(item.getId()))
				{
					case 3 :
					{
						((ImageDataLink) item.getValue()).writeElement("form", writer, item.getId());
						break;
					}
					case 4 :
					{
						Object text = item.getValue();
						// Text items are cast back to String and written in their original
						// position among the child elements.
						writer.writeString((String) text);
						break;
					}
					default :
						break;
				}
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.holder.TypeChecks.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}
		writer.writeEndElement();
	}
}
