/*
 * Reads a data-pilot groups element into fields and writes it back: its source field, optional
 * date or value range strings, step and grouping unit, plus a list of data-pilot-group children.
 * Both constructors call initDefaults first, so the child list exists before parseChildren appends
 * to it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.lib.vendor.core.collections.generic.ItemList;

import java.util.Iterator;

public class DataPilotGroups extends OdfElementBase
{
	private String sourceFieldName;
	private String dateStart;
	private String start;
	private String dateEnd;
	private String end;
	/**
	 * NaN when no table:step attribute was read; writeElement passes it to formatStep in every
	 * case.
	 */
	private double step;
	private int groupedBy;
	private ItemList<DataPilotGroup> groups;

	public DataPilotGroups(XmlReader reader)
	{
		this.initDefaults();
		this.parseAttributes(
			reader,
			new AttributeValueHandler()
			{

				@Override
				public boolean handleAttribute(String name, String value)
				{

				// The four range attributes are kept as raw strings and are not parsed.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{

				case 0:
					DataPilotGroups.this.sourceFieldName = value;
					return true;

				case 1:
					DataPilotGroups.this.dateStart = value;
					return true;

				case 2:
					DataPilotGroups.this.start = value;
					return true;

				case 3:
					DataPilotGroups.this.dateEnd = value;
					return true;

				case 4:
					DataPilotGroups.this.end = value;
					return true;

				case 5:
					DataPilotGroups.this.step = parseDouble(value);
					return true;

				case 6:
					DataPilotGroups.this.groupedBy = TimeUnitEnum.parse(value);
					return true;

				default:
					return false;
				}
			}
		});

		this.parseChildren(
			reader,
			new ElementHandler()
			{

				@Override
				public boolean handleElement(XmlReader child)
				{
				// Children match by local name only, so any prefix on data-pilot-group is
				// accepted; any other element is reported unhandled.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{

				case 7:
					DataPilotGroup group = new DataPilotGroup(reader);
					DataPilotGroups.this.groups.addItem(group);
					return true;

				default:
					return false;
				}
			}
		});
	}

	/**
	 * Attribute entries carry the "table:" prefix while the child entry is a bare local name,
	 * matching how each handler looks names up.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"table:source-field-name",
		"table:date-start",
		"table:start",
		"table:date-end",
		"table:end",
		"table:step",
		"table:grouped-by",
		"data-pilot-group");

	public DataPilotGroups()
	{
		this.initDefaults();
	}

	/**
	 * Both constructors need this because these fields have no initializers; without it groups
	 * would be null and the first child would throw NullPointerException.
	 */
	private void initDefaults()
	{
		this.step = Double.NaN;
		this.groupedBy = 0;
		this.groups = new ItemList<DataPilotGroup>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Source field name, step and grouped-by are written unconditionally; the four range
		// strings are written only when non-null.
		writer.writeAttribute("table:source-field-name", this.sourceFieldName);
		if (this.dateStart != null)
		{
			writer.writeAttribute("table:date-start", this.dateStart);
		}

		if (this.start != null)
		{
			writer.writeAttribute("table:start", this.start);
		}

		if (this.dateEnd != null)
		{
			writer.writeAttribute("table:date-end", this.dateEnd);
		}

		if (this.end != null)
		{
			writer.writeAttribute("table:end", this.end);
		}

		writer.writeAttribute("table:step", ValueConverter.formatStep(this.step));
		writer.writeAttribute("table:grouped-by", TimeUnitEnum.format(this.groupedBy));
		Iterator<DataPilotGroup> iterator = this.groups.iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Every group is written in list order with prefix "table" and local name
				// "data-pilot-group".
				iterator.next().writeElement("table", writer, "data-pilot-group");
			}
		}
		finally
		{
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
