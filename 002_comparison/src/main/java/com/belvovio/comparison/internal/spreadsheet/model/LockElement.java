/*
 * Holds eleven on/off lock settings and an extension code for one element. Each is parsed from its
 * attribute into an int through BoolFlag or ExtensionCodec. Zero is both the reset value and the
 * mark for an absent attribute, so write emits only non-zero settings, in the order of
 * ATTRIBUTE_INDEX. Five setters let callers change some values before writing. Child content is
 * ignored.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.slides.system.runtime.NameIndex;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlWriter;

public class LockElement extends FormElementBase
{
	private int extension;
	private int position;
	private int selection;
	private int grouping;
	private int ungrouping;
	private int rotation;
	private int cropping;
	private int vertices;
	private int adjustHandles;
	private int text;
	private int aspectRatio;
	private int shapeType;
	/**
	 * The positions are the case labels in parseAttributes, from 0 for "v:ext" to 11 for
	 * "shapetype". The name at 7 is "verticies", the same literal write uses for the vertices
	 * field, so reading and writing stay paired.
	 */
	private final static NameIndex ATTRIBUTE_INDEX = new NameIndex(
		"v:ext",
		"position",
		"selection",
		"grouping",
		"ungrouping",
		"rotation",
		"cropping",
		"verticies",
		"adjusthandles",
		"text",
		"aspectratio",
		"shapetype");
	@Override
	protected void readContent(XmlReader xmlReader)
	{
		String localName = xmlReader.getLocalName();
		this.parseAttributes(xmlReader);
		if (xmlReader.isEmptyElement())
			return;
		boolean read = false;
		// Child elements (node type 1) are skipped until this element's end tag (node type 15).
		for (;;)
		{
			// read is true only right after skip, because skip has already moved the reader to the
			// next node.
			if (((!read || xmlReader.isEof()) && !xmlReader.read()))
				break;
			if (xmlReader.getNodeType() == 15)
			{
				if (StringUtil.areEqual(xmlReader.getLocalName(), localName))
					break;
			}
			if (xmlReader.getNodeType() == 1)
			{
				switch (LockElement.ATTRIBUTE_INDEX.indexOf(xmlReader.getLocalName()))
				{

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
			// Each matched case overwrites its field, so if a name appears more than once the last
			// value read is the one kept.
			switch (LockElement.ATTRIBUTE_INDEX.indexOf(this.getAttributeName(xmlReader)))
			{

				case 0:
					this.extension = ExtensionCodec.parse(xmlReader.getValue());
					break;

				case 1:
					this.position = BoolFlag.parse(xmlReader.getValue());
					break;

				case 2:
					this.selection = BoolFlag.parse(xmlReader.getValue());
					break;

				case 3:
					this.grouping = BoolFlag.parse(xmlReader.getValue());
					break;

				case 4:
					this.ungrouping = BoolFlag.parse(xmlReader.getValue());
					break;

				case 5:
					this.rotation = BoolFlag.parse(xmlReader.getValue());
					break;

				case 6:
					this.cropping = BoolFlag.parse(xmlReader.getValue());
					break;

				case 7:
					this.vertices = BoolFlag.parse(xmlReader.getValue());
					break;

				case 8:
					this.adjustHandles = BoolFlag.parse(xmlReader.getValue());
					break;

				case 9:
					this.text = BoolFlag.parse(xmlReader.getValue());
					break;

				case 10:
					this.aspectRatio = BoolFlag.parse(xmlReader.getValue());
					break;

				case 11:
					this.shapeType = BoolFlag.parse(xmlReader.getValue());
					break;

			}
		}
		xmlReader.moveToElement();
	}
	public LockElement(XmlReader xmlReader)
	{
		this.readElement(xmlReader);
	}
	public LockElement()
	{
		this.init();
	}
	@Override
	protected void resetDefaults()
	{
		// Every field returns to 0 here, and 0 means write emits no attribute at all except the
		// start and end tags.
		this.extension = 0;
		this.position = 0;
		this.selection = 0;
		this.grouping = 0;
		this.ungrouping = 0;
		this.rotation = 0;
		this.cropping = 0;
		this.vertices = 0;
		this.adjustHandles = 0;
		this.text = 0;
		this.aspectRatio = 0;
		this.shapeType = 0;
	}
	@Override
	protected void initChildren()
	{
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
		if (this.position != 0)
			xmlWriter.writeAttributeString("position", BoolFlag.format(this.position));
		if (this.selection != 0)
			xmlWriter.writeAttributeString("selection", BoolFlag.format(this.selection));
		if (this.grouping != 0)
			xmlWriter.writeAttributeString("grouping", BoolFlag.format(this.grouping));
		if (this.ungrouping != 0)
			xmlWriter.writeAttributeString("ungrouping", BoolFlag.format(this.ungrouping));
		if (this.rotation != 0)
			xmlWriter.writeAttributeString("rotation", BoolFlag.format(this.rotation));
		if (this.cropping != 0)
			xmlWriter.writeAttributeString("cropping", BoolFlag.format(this.cropping));
		// The vertices field is written under "verticies", matching index 7, so a round trip keeps
		// the attribute name as read.
		if (this.vertices != 0)
			xmlWriter.writeAttributeString("verticies", BoolFlag.format(this.vertices));
		if (this.adjustHandles != 0)
			xmlWriter.writeAttributeString("adjusthandles", BoolFlag.format(this.adjustHandles));
		if (this.text != 0)
			xmlWriter.writeAttributeString("text", BoolFlag.format(this.text));
		if (this.aspectRatio != 0)
			xmlWriter.writeAttributeString("aspectratio", BoolFlag.format(this.aspectRatio));
		if (this.shapeType != 0)
			xmlWriter.writeAttributeString("shapetype", BoolFlag.format(this.shapeType));
		xmlWriter.writeEndElement();
	}

	/**
	 * Stores the code as given, with no check. A value of 0 makes write leave out "v:ext".
	 */
	public void setExtension(int extension) {
		this.extension = extension;
	}

	/**
	 * Stores the value as given. Any non-zero value is written as "position" through
	 * BoolFlag.format, and 0 removes it from the output.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Same pattern as setPosition: a non-zero value emits "selection", and 0 suppresses it.
	 */
	public void setSelection(int selection) {
		this.selection = selection;
	}

	/**
	 * Same pattern as setPosition: a non-zero value emits "grouping", and 0 suppresses it.
	 */
	public void setGrouping(int grouping) {
		this.grouping = grouping;
	}

	/**
	 * Same pattern as setPosition: a non-zero value emits "aspectratio", and 0 suppresses it.
	 */
	public void setAspectRatio(int aspectRatio) {
		this.aspectRatio = aspectRatio;
	}
}
