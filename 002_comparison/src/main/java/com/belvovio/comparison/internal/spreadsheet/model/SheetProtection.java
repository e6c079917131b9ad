/*
 * Holds the attribute set of a sheet protection element: a password hash and sixteen protection
 * flags, read from an XmlReader and written back through an XmlWriter. Parsing runs readContent
 * then readAttributes, where one shared NameIndex maps each attribute name to the case number that
 * picks the field to set. Child elements carry no data and are skipped. resetDefaults supplies the
 * values assumed when an attribute is absent, and write mirrors them by emitting only attributes
 * that differ from those defaults, so flags equal to their default are not written back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.system.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.core.system.HexFormatter;
import com.belvovio.comparison.internal.spreadsheet.core.system.IntParser;
import com.belvovio.comparison.internal.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.system.xml.XmlWriter;

public class SheetProtection extends FormElementBase
{
	/**
	 * Hash read from the password attribute; 0xffff is its default, and write omits the attribute
	 * when the value compares equal to it.
	 */
	private int passwordHash;
	/**
	 * Each flag maps to the attribute of the same name, and its default in resetDefaults decides
	 * whether write emits it only when true or only when false.
	 */
	private boolean sheetProtected;
	private boolean objectsProtected;
	private boolean scenariosProtected;
	private boolean formatCellsProtected;
	private boolean formatColumnsProtected;
	private boolean formatRowsProtected;
	private boolean insertColumnsProtected;
	private boolean insertRowsProtected;
	private boolean insertHyperlinksProtected;
	private boolean deleteColumnsProtected;
	private boolean deleteRowsProtected;
	private boolean selectLockedCellsProtected;
	private boolean sortProtected;
	private boolean autoFilterProtected;
	private boolean pivotTablesProtected;
	private boolean selectUnlockedCellsProtected;

	/**
	 * A name's position in this list is its case number in readAttributes (password is 0,
	 * selectUnlockedCells is 16), so reordering or inserting a name shifts every case; readContent
	 * also looks up child names here but handles none of them.
	 */
	private static final NameIndex attributeNames = new NameIndex("password", "sheet", "objects", "scenarios", "formatCells", "formatColumns", "formatRows", "insertColumns", "insertRows", "insertHyperlinks", "deleteColumns", "deleteRows", "selectLockedCells", "sort", "autoFilter", "pivotTables", "selectUnlockedCells");

	/**
	 * Reads the attributes first, then, unless the element is self-closing, walks nodes until it
	 * reaches the closing node whose local name matches the start.
	 */
	@Override
	protected void readContent(XmlReader reader)
	{
		String startName = reader.getLocalName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// Read child nodes up to the matching end element; a skipped element has already advanced the reader
		boolean notDone = false;
		// With notDone false, read() advances the reader and the loop ends when read returns
		// false; after a skip the current node is tested again unless at end of file.
		while (notDone && !reader.isEof() || reader.read())
		{
			// Only node type 15 with the same local name as startName ends the loop, so closing
			// tags with other names inside the element do not stop it.
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), startName))
				break;

			notDone = false;

			if (reader.getNodeType() == 1)
			{
				// No case matches here, so every child element goes to skip, whatever its name.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					default:
					{
						reader.skip();
						notDone = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Sets one field per recognised attribute; names outside the table fall through the switch and
	 * are ignored, and a repeated attribute keeps the last value read.
	 */
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Skip namespace declarations
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// Use index of attribute names to branch to setters
			switch (attributeNames.indexOf(getAttributeName(reader)))
			{
				case 0:
				{
					// The parsed value replaces the 0xffff default set in resetDefaults.
					passwordHash = IntParser.parse(reader.getValue(), 515);
					break;
				}

				case 1:
				{
					// Each flag is converted with ValueConverter.toBoolean and overrides its reset
					// default.
					sheetProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 2:
				{
					objectsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 3:
				{
					scenariosProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 4:
				{
					formatCellsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 5:
				{
					formatColumnsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 6:
				{
					formatRowsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 7:
				{
					insertColumnsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 8:
				{
					insertRowsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 9:
				{
					insertHyperlinksProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 10:
				{
					deleteColumnsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 11:
				{
					deleteRowsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 12:
				{
					selectLockedCellsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 13:
				{
					sortProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 14:
				{
					autoFilterProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 15:
				{
					pivotTablesProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 16:
				{
					selectUnlockedCellsProtected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

			}
		}

		// Call after all attributes read
		reader.moveToElement();
	}

	/**
	 * Builds the object from the element at the reader's current position through readElement.
	 */
	public SheetProtection(XmlReader reader)
	{
		readElement(reader);
	}

	/**
	 * Creates an instance that has not been read from XML, through init.
	 */
	public SheetProtection()
	{
		init();
	}

	/**
	 * Defaults assumed for absent attributes: sheet, objects, scenarios and both select flags
	 * start false, and the other eleven flags start true; write's conditions depend on these exact
	 * values.
	 */
	@Override
	protected void resetDefaults()
	{
		passwordHash = 0xffff;
		sheetProtected = false;
		objectsProtected = false;
		scenariosProtected = false;
		formatCellsProtected = true;
		formatColumnsProtected = true;
		formatRowsProtected = true;
		insertColumnsProtected = true;
		insertRowsProtected = true;
		insertHyperlinksProtected = true;
		deleteColumnsProtected = true;
		deleteRowsProtected = true;
		selectLockedCellsProtected = false;
		sortProtected = true;
		autoFilterProtected = true;
		pivotTablesProtected = true;
		selectUnlockedCellsProtected = false;
	}

	/**
	 * No child elements are modelled, so there is nothing to set up.
	 */
	@Override
	protected void initChildren()
	{
	}

	@Override
	protected void initLinks()
	{
	}

	/**
	 * Writes the element under the given prefix and name, emitting attributes in the table's order
	 * and only where they differ from resetDefaults.
	 */
	@Override
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		// Start the element
		writer.writeStartElement(prefix, elementName, null);

		// Both sides go through the same BitOps conversion, so the password is left out exactly
		// when the stored hash converts to the same value as 0xffff.
		if (BitOps.toInt(Integer.valueOf(passwordHash), 0x8) != BitOps.toInt(Integer.valueOf(0xffff), 0x8))
		{
			// The converted hash is masked to its low 16 bits and formatted with the X4 pattern.
			writer.writeAttribute("password", HexFormatter.format(BitOps.convertInt(passwordHash, 0x8) & 0xffff, "X4"));
		}

		// Flags that default to false are written only when true, so the ternary yields 1 whenever
		// it runs.
		if (sheetProtected)
		{
			writer.writeAttribute("sheet", sheetProtected ? "1" : "0");
		}

		if (objectsProtected)
		{
			writer.writeAttribute("objects", objectsProtected ? "1" : "0");
		}

		if (scenariosProtected)
		{
			writer.writeAttribute("scenarios", scenariosProtected ? "1" : "0");
		}

		// Flags that default to true are written only when false; an unprotected formatCells
		// therefore comes out as formatCells="0".
		if (!formatCellsProtected)
		{
			writer.writeAttribute("formatCells", formatCellsProtected ? "1" : "0");
		}

		if (!formatColumnsProtected)
		{
			writer.writeAttribute("formatColumns", formatColumnsProtected ? "1" : "0");
		}

		if (!formatRowsProtected)
		{
			writer.writeAttribute("formatRows", formatRowsProtected ? "1" : "0");
		}

		if (!insertColumnsProtected)
		{
			writer.writeAttribute("insertColumns", insertColumnsProtected ? "1" : "0");
		}

		if (!insertRowsProtected)
		{
			writer.writeAttribute("insertRows", insertRowsProtected ? "1" : "0");
		}

		if (!insertHyperlinksProtected)
		{
			writer.writeAttribute("insertHyperlinks", insertHyperlinksProtected ? "1" : "0");
		}

		if (!deleteColumnsProtected)
		{
			writer.writeAttribute("deleteColumns", deleteColumnsProtected ? "1" : "0");
		}

		if (!deleteRowsProtected)
		{
			writer.writeAttribute("deleteRows", deleteRowsProtected ? "1" : "0");
		}

		// selectLockedCells defaults to false, so, like sheet, it is only ever written as 1.
		if (selectLockedCellsProtected)
		{
			writer.writeAttribute("selectLockedCells", selectLockedCellsProtected ? "1" : "0");
		}

		if (!sortProtected)
		{
			writer.writeAttribute("sort", sortProtected ? "1" : "0");
		}

		if (!autoFilterProtected)
		{
			writer.writeAttribute("autoFilter", autoFilterProtected ? "1" : "0");
		}

		if (!pivotTablesProtected)
		{
			writer.writeAttribute("pivotTables", pivotTablesProtected ? "1" : "0");
		}

		if (selectUnlockedCellsProtected)
		{
			writer.writeAttribute("selectUnlockedCells", selectUnlockedCellsProtected ? "1" : "0");
		}

		writer.writeEndElement();
	}

	/**
	 * Callback type that receives a SheetProtection through handleProtection.
	 */
	public static abstract class ProtectionHandler extends ElementBase
	{
		public abstract void handleProtection(SheetProtection value);
	}

	public static abstract class ProtectionBuilder extends ElementBase
	{
	}
}
