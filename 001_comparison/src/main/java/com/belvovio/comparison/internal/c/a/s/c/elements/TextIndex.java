/*
 * Reads an index definition and writes it back: its scope, a tab-stop flag and five object-type
 * flags as attributes, and optional title and entry templates as children. Both constructors apply
 * initDefaults first. writeElement omits every attribute that still equals its default, so a value
 * read as the default disappears on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.ValueConverter;

public class TextIndex extends OdfElementBase
{
	private int indexScope;

	private boolean relativeTabStopPosition;
	private boolean useSpreadsheetObjects;
	private boolean useMathObjects;
	private boolean useDrawObjects;
	private boolean useChartObjects;
	private boolean useOtherObjects;
	private TextStyleProps indexTitleTemplate;
	private IndexEntryElement objectIndexEntryTemplate;

	/**
	 * writeElement compares indexScope with this and leaves the scope out when they are equal.
	 */
	public static final int DEFAULT_INDEX_SCOPE = IndexTypeLookup.lookup("document");

	public TextIndex(XmlReader reader)
	{
		this.initDefaults();

		this.parseAttributes(
			reader,
			new AttributeValueHandler()
			{

				@Override
				public boolean handleAttribute(String name, String value)
					{

				// Attribute names are looked up with their "text:" prefix, as stored in
				// ATTRIBUTE_NAMES. Positions 7 and 8 are child names and are not handled here.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{

				case 0:
					TextIndex.this.indexScope = IndexTypeLookup.lookup(value);
					return true;

				case 1:
					TextIndex.this.relativeTabStopPosition = ValueConverter.parseBoolean(value);
					return true;

				case 2:
					TextIndex.this.useSpreadsheetObjects = ValueConverter.parseBoolean(value);
					return true;

				case 3:
					TextIndex.this.useMathObjects = ValueConverter.parseBoolean(value);
					return true;

				case 4:
					TextIndex.this.useDrawObjects = ValueConverter.parseBoolean(value);
					return true;

				case 5:
					TextIndex.this.useChartObjects = ValueConverter.parseBoolean(value);
					return true;

				case 6:
					TextIndex.this.useOtherObjects = ValueConverter.parseBoolean(value);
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
				// Children match by local name only; a repeated template replaces the one read
				// earlier.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{

				case 7:
					TextIndex.this.indexTitleTemplate = new TextStyleProps(reader);
					break;

				case 8:
					TextIndex.this.objectIndexEntryTemplate = new IndexEntryElement(reader);
					break;

				default:
					return false;
				}

				return true;
				}
		});
	}

	private static final NameIndex ATTRIBUTE_NAMES =
		new NameIndex(
			"text:index-scope",
			"text:relative-tab-stop-position",
			"text:use-spreadsheet-objects",
			"text:use-math-objects",
			"text:use-draw-objects",
			"text:use-chart-objects",
			"text:use-other-objects",
			"index-title-template",
			"object-index-entry-template");

	public TextIndex()
	{
		this.initDefaults();
	}

	/**
	 * These must match the defaults that writeElement tests: relativeTabStopPosition true and the
	 * five use flags false.
	 */
	private void initDefaults()
	{
		this.indexScope = DEFAULT_INDEX_SCOPE;
		this.relativeTabStopPosition = true;
		this.useSpreadsheetObjects = false;
		this.useMathObjects = false;
		this.useDrawObjects = false;
		this.useChartObjects = false;
		this.useOtherObjects = false;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.indexScope != DEFAULT_INDEX_SCOPE)
		{
			writer.writeAttribute("text:index-scope", IndexTypeLookup.nameOf(this.indexScope));
		}

		// Written only when false, and so always as "false"; a source value of "true" is dropped
		// on write.
		if (!this.relativeTabStopPosition)
		{
			writer.writeAttribute("text:relative-tab-stop-position", this.relativeTabStopPosition ? "true" : "false");
		}

		// Each use flag is written only when true, and so always as "true"; a source value of
		// "false" is dropped.
		if (this.useSpreadsheetObjects)
		{
			writer.writeAttribute("text:use-spreadsheet-objects", this.useSpreadsheetObjects ? "true" : "false");
		}

		if (this.useMathObjects)
		{
			writer.writeAttribute("text:use-math-objects", this.useMathObjects ? "true" : "false");
		}

		if (this.useDrawObjects)
		{
			writer.writeAttribute("text:use-draw-objects", this.useDrawObjects ? "true" : "false");
		}

		if (this.useChartObjects)
		{
			writer.writeAttribute("text:use-chart-objects", this.useChartObjects ? "true" : "false");
		}

		if (this.useOtherObjects)
		{
			writer.writeAttribute("text:use-other-objects", this.useOtherObjects ? "true" : "false");
		}

		// Templates are optional, and a null one, as after the no-argument constructor, is
		// skipped; both are written with prefix "text".
		if (this.indexTitleTemplate != null)
		{
			this.indexTitleTemplate.writeElement("text", writer, "index-title-template");
		}

		if (this.objectIndexEntryTemplate != null)
		{
			this.objectIndexEntryTemplate.writeElement("text", writer, "object-index-entry-template");
		}

		writer.writeEndElement();
	}
}
