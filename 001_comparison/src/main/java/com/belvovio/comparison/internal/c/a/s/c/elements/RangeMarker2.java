package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// <summary>
/// Represents revision properties for a range permission.
/// </summary>
public class RangeMarker2 extends OdfElementBase
{
	// Group associated with users allowed to edit this range.
	private int editorGroup;
	// Individual allowed to edit this range.
	private String editor;
	// Column of the first cell at which this range begins.
	private int colFirst;
	// Column of the last cell at which this range ends.
	private int colLast;
	// Unique identifier of the range.
	private String id;
	// Displacement relative to custom XML markup.
	private int displacedByCustomXml;
	// Help on keys of collection.
	private static final NameIndex rangeMarkerKeys = new NameIndex("w:edGrp", "w:ed", "w:colFirst", "w:colLast", "w:id", "w:displacedByCustomXml");
	/// <summary>
	/// Reads the range permission from the XmlReader.
	/// </summary>
	public RangeMarker2(XmlReader reader)
	{
		// Initialization.
		this.initDefaults();
		// Parse.
		parseAttributes(reader, new AttributeValueHandler() {@Override public boolean handleAttribute(String attributeName, String attributeValue) { switch (rangeMarkerKeys.indexOf(attributeName))
		{
			// Reading matches w_ prefixed names exactly, while writeElement emits w: names in
			// lower camel case.
			case 0:
				editorGroup = RangeAccessConverter.parseAccess(attributeValue);
				break;
			case 1:
				editor = attributeValue;
				break;
			case 2:
				// Columns are parsed separately. colFirst is never checked against colLast.
				colFirst = XmlConvert.parseInt(attributeValue);
				break;
			case 3:
				colLast = XmlConvert.parseInt(attributeValue);
				break;
			case 4:
				id = attributeValue;
				break;
			case 5:
				// The displacement is stored as the int from NavDirection and written back through
				// formatNavDirection.
				displacedByCustomXml = NavDirection.parseNavDirection(attributeValue);
				break;
			default:
				return false;
		}

		return true;}});
		// Skip children.
		skipChildren(reader);
	}

	/// <summary>
	/// Initializes a new instance of the RangeMarker2 class.
	/// </summary>
	public RangeMarker2()
	{
		// Initialization.
		this.initDefaults();
	}

	/// <summary>
	/// Initialization.
	/// </summary>
	private void initDefaults()
	{
		// Zero also means "absent". editorGroup, colFirst, colLast and displacedByCustomXml are
		// omitted on write when 0, so an explicit "0" read in is dropped.
		this.editorGroup = 0;
		this.colFirst = 0;
		this.colLast = 0;
		this.displacedByCustomXml = 0;
	}

	/// <summary>
	/// Writes the range marker to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		// w:id is written on every call, even when id was never read. w:ed is written only when
		// editor is non-null.
		writer.writeStartElement(name, prefix, null);
		// Write Range Access
		if (this.editorGroup != 0)
			writer.writeAttributeString("w:edGrp", RangeAccessConverter.formatAccess(this.editorGroup));

		// Write individial user. 
		if (this.editor != null)
			writer.writeAttributeString("w:ed", this.editor);

		// Write first column.
		if (this.colFirst != 0)
			writer.writeAttributeString("w:colFirst", XmlConvert.formatInt(this.colFirst));

		// Write last column.
		if (this.colLast != 0)
			writer.writeAttributeString("w:colLast", XmlConvert.formatInt(this.colLast));

		// Write range id.
		writer.writeAttributeString("w:id", this.id);
		// Write the direction from a custom XML markup.
		if (this.displacedByCustomXml != 0)
			writer.writeAttributeString("w:displacedByCustomXml", NavDirection.formatNavDirection(this.displacedByCustomXml));

		writer.writeEndElement();
	}

}
