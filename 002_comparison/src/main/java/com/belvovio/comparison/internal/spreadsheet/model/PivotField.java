/*
 * Models a pivot field entry with many optional attributes plus optional references and extLst
 * children. ATTRIBUTE_NAMES holds both sets of names: indices 0 and 1 are children handled by
 * readContent, and 2 through 13 are attributes handled by readAttributes. resetDefaults and write
 * agree on each default, so write emits an attribute only when its value differs. Reading and then
 * writing an element therefore drops attributes that only restate a default. The extLst handler
 * built in initChildren stores into the same extLst field that readContent fills.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.common.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.common.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

public class PivotField extends FormElementBase
{

	private int fieldIndex;
	private int fieldType;
	/**
	 * Defaults to true in resetDefaults, as does outline, so these two are written only when
	 * false. The other booleans default to false and are written only when true.
	 */
	private boolean dataOnly;
	private boolean labelOnly;
	private boolean grandRow;
	private boolean grandCol;
	private boolean cacheIndex;
	private boolean outline;
	/**
	 * Kept as the raw attribute string. resetDefaults does not touch it, and write emits it only
	 * when it is non-null.
	 */
	private String offset;
	private boolean collapsedLevelsAreSubtotals;
	private int axis;
	/**
	 * Defaults to 0xffffffffL. Parsed values pass through BitOps.convert with argument 11 before
	 * they are stored.
	 */
	private long fieldPosition;
	private ReferenceList references;
	private ExtensionList extLst;
	private ReferenceList.ReferenceListFactory referencesFactory;
	private ReferenceList.ReferenceListHandler referencesHandler;
	private ExtensionList.ExtensionProvider extLstFactory;
	private ExtensionList.ExtensionVisitor extLstHandler;
	public static final int DEFAULT_TYPE;
	private static final NameIndex ATTRIBUTE_NAMES;

	@Override
	protected void readContent(XmlReader reader)
	{
		String name = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// Set after reader.skip has already advanced past the skipped child, so the next loop test
		// calls next again only if the reader is at its end.
		boolean non_recursive = false;
		// node type 1 starts an element, 15 ends one
		while ((non_recursive && !reader.isEnd() || reader.next()) && (reader.getEventType() != 15 || !StringUtil.namesEqual(reader.getName(), name)))
		{
			non_recursive = false;
			if (reader.getEventType() != 1)
				continue;
			// A repeated references or extLst child replaces the earlier one. An attribute name
			// that arrives here as a child is skipped.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{
				case 0:
					references = new ReferenceList(reader);
					break;
				case 1:
					extLst = new ExtensionList(reader);
					break;
				default:
					reader.skip();
					non_recursive = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			// The child names references and extLst map to 0 and 1 and match no case here, so as
			// attributes they are ignored.
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 2:
					// Read from the attribute named field and written back under that same name.
					fieldIndex = ValueConverter.parseInt(reader.getAttributeValue());
					break;
				case 3:
					fieldType = ShowObjectsMode.parse(reader.getAttributeValue());
					break;
				case 4:
					dataOnly = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 5:
					labelOnly = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 6:
					grandRow = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 7:
					grandCol = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 8:
					cacheIndex = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 9:
					outline = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 10:
					offset = reader.getAttributeValue();
					break;
				case 11:
					collapsedLevelsAreSubtotals = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 12:
					axis = PivotAxis.parse(reader.getAttributeValue());
					break;
				case 13:
					fieldPosition = BitOps.convert(ValueConverter.parseLong(reader.getAttributeValue()), 11);
					break;
			}
		}

		reader.endAttributes();
	}

	public PivotField(XmlReader reader)
	{
		readElement(reader);
	}

	public PivotField()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		fieldIndex = 0;
		fieldType = DEFAULT_TYPE;
		dataOnly = true;
		labelOnly = false;
		grandRow = false;
		grandCol = false;
		cacheIndex = false;
		// Example: reading outline="0" leaves the field false, and write emits outline="0".
		// Reading outline="1" leaves it true, which write omits.
		outline = true;
		collapsedLevelsAreSubtotals = false;
		axis = 0;
		fieldPosition = 0xffffffffL;
	}

	@Override
	protected void initChildren()
	{
		referencesFactory = new ReferenceList.ReferenceListFactory() {
		};
		referencesHandler = new ReferenceList.ReferenceListHandler() {
		};
		extLstFactory = new ExtensionList.ExtensionProvider() {
		};
		extLstHandler = new ExtensionList.ExtensionVisitor() {

			// Lets a caller of extLstHandler replace this field's extension list through
			// setExtLst.
			@Override
			public void apply(ExtensionList extList)
			{
				PivotField.this.setExtLst(extList);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String ns, XmlWriter writer, String skipPrefix)
	{
		writer.startElement(ns, skipPrefix, null);
		if (fieldIndex != 0)
			writer.attribute("field", ValueConverter.formatInt(fieldIndex));
		if (fieldType != DEFAULT_TYPE)
			writer.attribute("type", ShowObjectsMode.format(fieldType));
		if (!dataOnly)
			writer.attribute("dataOnly", dataOnly ? "1" : "0");
		if (labelOnly)
			writer.attribute("labelOnly", labelOnly ? "1" : "0");
		if (grandRow)
			writer.attribute("grandRow", grandRow ? "1" : "0");
		if (grandCol)
			writer.attribute("grandCol", grandCol ? "1" : "0");
		if (cacheIndex)
			writer.attribute("cacheIndex", cacheIndex ? "1" : "0");
		if (!outline)
			writer.attribute("outline", outline ? "1" : "0");
		if (offset != null)
			writer.attribute("offset", offset);
		if (collapsedLevelsAreSubtotals)
			writer.attribute("collapsedLevelsAreSubtotals", collapsedLevelsAreSubtotals ? "1" : "0");
		if (axis != 0)
			writer.attribute("axis", PivotAxis.format(axis));
		// Both sides go through BitOps.convert with argument 10, so the attribute is written only
		// when the converted position differs from the converted default.
		if (BitOps.convert(Long.valueOf(fieldPosition), 10) != BitOps.convert(Long.valueOf(0xffffffffL), 10))
			writer.attribute("fieldPosition", ValueConverter.formatLong(fieldPosition));
		// Child elements follow the attributes, with references before extLst.
		if (references != null)
			references.write("ssml", writer, "references");
		if (extLst != null)
			extLst.write("ssml", writer, "extLst");
		writer.endElement();
	}

	private void setExtLst(ExtensionList extList)
	{
		extLst = extList;
	}

	static
	{
		DEFAULT_TYPE = ShowObjectsMode.parse("normal");
		ATTRIBUTE_NAMES = new NameIndex(new String[] { "references", "extLst", "field", "type", "dataOnly", "labelOnly", "grandRow", "grandCol", "cacheIndex", "outline", "offset", 
				"collapsedLevelsAreSubtotals", "axis", "fieldPosition" });
	}
}
