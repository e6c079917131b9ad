/*
 * Holds a table's column list together with an optional count, read from a count attribute and
 * tableColumn children or built through addNewColumn and addColumn. Both constructors run
 * initDefaults, which sets count to the sentinel 0xFFFFFFFF and creates the list, so the adders
 * and writeContent never see a null list. writeContent writes count only when it differs from that
 * sentinel. It then writes each column in insertion order with the "ssml" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.documents.common.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.XmlReader;

import java.util.Iterator;

public class TableColumnsElement extends OdfElementBase
{
	private long count;
	private ItemList<TableColumn2> columns;
	
	/**
	 * Attributes and children share one index: entry 0 is the count attribute and entry 1 is the
	 * tableColumn child.
	 */
	private static final NameIndex attributeNames = new NameIndex("count", "tableColumn");

	public TableColumnsElement(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch(attributeNames.indexOf(name))
				{
					case 0: // count
						TableColumnsElement.this.count = parseUnsignedLong(value);
						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler() {
			@Override
			public  boolean handleElement(XmlReader childReader)
			{
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 1: // tableColumn
						TableColumn2 column = new TableColumn2(reader);
						TableColumnsElement.this.columns.addItem(column);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public TableColumnsElement()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		count = 0xFFFFFFFFL;
		columns = new ItemList<TableColumn2>();
	}
	
	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Only the low 32 bits are compared: count 3 is written as "3", while the default
		// 0xFFFFFFFF, or 0x1FFFFFFFF, which masks to the same value, writes no attribute.
		if ((0xFFFFFFFFL & count) != 0xFFFFFFFFL)
		{
			writer.writeAttribute("count", ValueConverter.formatUInt32(this.count));
		}
		{
			Iterator<TableColumn2> iterator = columns.createIterator();
			try
			{
				while (iterator.hasNext()) 
				{
					TableColumn2 item = iterator.next();
					item.writeXml("ssml", writer, "tableColumn");
				}
			} finally{
				if (TypeChecks.isInstanceOf(iterator, Disposable.class))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
		writer.writeEndElement();
	}

	public final TableColumn2 addNewColumn()
	{
		TableColumn2 item = new TableColumn2();
		this.columns.addItem(item);
		return item;
	}

	public final void addColumn(TableColumn2 value)
	{
		this.columns.addItem(value);
	}

	/**
	 * No range check is made: the value is stored as given, and only its low 32 bits decide
	 * whether it is written.
	 */
	public final void setCount(long value)
	{
		this.count = value;
	}
	
	public final TableColumn2[] getColumns()
	{
		return this.columns.toArray(new TableColumn2[0]);
	}
}
