/*
 * Holds a sheet protection record: a 16-bit password hash and sixteen boolean flags, each read
 * from its own attribute. Each value is written back only when it differs from its default.
 * Reading starts from the defaults in initDefaults, so a missing attribute keeps its default, and
 * child content is skipped. Because only non-default values are written, an element parsed with
 * every attribute at its default writes no attributes at all.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.core.engine.shared.system.array.IntParser;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;

public class SheetProtection extends OdfElementBase
{
	/**
	 * Only the low 16 bits are compared and written, and 65535 in those bits means no password
	 * attribute.
	 */
	private int passwordHash;
	private boolean sheet;
	private boolean objects;
	private boolean scenarios;
	private boolean formatCells;
	private boolean formatColumns;
	private boolean formatRows;
	private boolean insertColumns;
	private boolean insertRows;
	private boolean insertHyperlinks;
	private boolean deleteColumns;
	private boolean deleteRows;
	private boolean selectLockedCells;
	private boolean sort;
	private boolean autoFilter;
	private boolean pivotTables;
	private boolean selectUnlockedCells;

	/**
	 * Index 0 is the password, and indexes 1 to 16 follow the flag fields in the order they are
	 * declared. The switch relies on this order.
	 */
	private static final NameIndex attributeNames = new NameIndex(
			new String[]
			{
					"password",
					"sheet",
					"objects",
					"scenarios",
					"formatCells",
					"formatColumns",
					"formatRows",
					"insertColumns",
					"insertRows",
					"insertHyperlinks",
					"deleteColumns",
					"deleteRows",
					"selectLockedCells",
					"sort",
					"autoFilter",
					"pivotTables",
					"selectUnlockedCells"
			});

	public SheetProtection(final XmlReader reader)
	{
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						// 515 is the fallback passed to IntParser.parseOrDefault. It differs from
						// 65535, so an element that ends up with the fallback writes a password
						// attribute.
						passwordHash = IntParser.parseOrDefault(attrValue, 515);
						return true;

					case 1:
						sheet = ValueConverter.parseBoolean(attrValue);
						return true;

					case 2:
						objects = ValueConverter.parseBoolean(attrValue);
						return true;

					case 3:
						scenarios = ValueConverter.parseBoolean(attrValue);
						return true;

					case 4:
						formatCells = ValueConverter.parseBoolean(attrValue);
						return true;

					case 5:
						formatColumns = ValueConverter.parseBoolean(attrValue);
						return true;

					case 6:
						formatRows = ValueConverter.parseBoolean(attrValue);
						return true;

					case 7:
						insertColumns = ValueConverter.parseBoolean(attrValue);
						return true;

					case 8:
						insertRows = ValueConverter.parseBoolean(attrValue);
						return true;

					case 9:
						insertHyperlinks = ValueConverter.parseBoolean(attrValue);
						return true;

					case 10:
						deleteColumns = ValueConverter.parseBoolean(attrValue);
						return true;

					case 11:
						deleteRows = ValueConverter.parseBoolean(attrValue);
						return true;

					case 12:
						selectLockedCells = ValueConverter.parseBoolean(attrValue);
						return true;

					case 13:
						sort = ValueConverter.parseBoolean(attrValue);
						return true;

					case 14:
						autoFilter = ValueConverter.parseBoolean(attrValue);
						return true;

					case 15:
						pivotTables = ValueConverter.parseBoolean(attrValue);
						return true;

					case 16:
						selectUnlockedCells = ValueConverter.parseBoolean(attrValue);
						return true;

					default:
						return false;
				}
			}
		});

		skipChildren(reader);
	}

	public SheetProtection()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// sheet, objects, scenarios, selectLockedCells and selectUnlockedCells start false, and
		// the other eleven flags start true. writeElement tests each flag against exactly these
		// values, so changing a default here needs the matching change there.
		passwordHash = 65535;
		sheet = false;
		objects = false;
		scenarios = false;
		formatCells = true;
		formatColumns = true;
		formatRows = true;
		insertColumns = true;
		insertRows = true;
		insertHyperlinks = true;
		deleteColumns = true;
		deleteRows = true;
		selectLockedCells = false;
		sort = true;
		autoFilter = true;
		pivotTables = true;
		selectUnlockedCells = false;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// The hash is masked to 16 bits and formatted with the "X4" pattern through
		// CssUtils.format, and a stored 65535 writes nothing.
		if ((passwordHash & '\uffff') != 65535) writer.writeAttribute("password", CssUtils.format(passwordHash & '\uffff' & 0xffff, "X4"));
		// On each guarded line the condition decides the ternary, so a flag that defaults to false
		// can only write "1" and one that defaults to true can only write "0". For example,
		// formatCells = false writes formatCells="0".
		if (sheet) writer.writeAttribute("sheet", sheet ? "1" : "0");
		if (objects) writer.writeAttribute("objects", objects ? "1" : "0");
		if (scenarios) writer.writeAttribute("scenarios", scenarios ? "1" : "0");
		if (!formatCells) writer.writeAttribute("formatCells", formatCells ? "1" : "0");
		if (!formatColumns) writer.writeAttribute("formatColumns", formatColumns ? "1" : "0");
		if (!formatRows) writer.writeAttribute("formatRows", formatRows ? "1" : "0");
		if (!insertColumns) writer.writeAttribute("insertColumns", insertColumns ? "1" : "0");
		if (!insertRows) writer.writeAttribute("insertRows", insertRows ? "1" : "0");
		if (!insertHyperlinks) writer.writeAttribute("insertHyperlinks", insertHyperlinks ? "1" : "0");
		if (!deleteColumns) writer.writeAttribute("deleteColumns", deleteColumns ? "1" : "0");
		if (!deleteRows) writer.writeAttribute("deleteRows", deleteRows ? "1" : "0");
		if (selectLockedCells) writer.writeAttribute("selectLockedCells", selectLockedCells ? "1" : "0");
		if (!sort) writer.writeAttribute("sort", sort ? "1" : "0");
		if (!autoFilter) writer.writeAttribute("autoFilter", autoFilter ? "1" : "0");
		if (!pivotTables) writer.writeAttribute("pivotTables", pivotTables ? "1" : "0");
		if (selectUnlockedCells) writer.writeAttribute("selectUnlockedCells", selectUnlockedCells ? "1" : "0");

		writer.writeEndElement();
	}

}
