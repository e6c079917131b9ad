/*
 * Represents one table-part reference whose only data is a relationship id, read from and written
 * to the r:id attribute. readContent reads that attribute and then walks any child content,
 * skipping every child element because the switch has no named case. The inner Factory declares
 * create, which TableParts implements so that new parts are built and registered in its list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.spreadsheet.runtime.lang.xml.XmlWriter;

/**
 * Table Part.
 **/
public class TablePart extends FormElementBase {
	private String relationshipId;
	public abstract static class Handler extends ElementBase {
	}
	public abstract static class Factory extends ElementBase {
	public abstract TablePart create();
	}
	private static final NameIndex attributeNames = new NameIndex(
		"r:id"
	);

	@Override
	protected void readContent(XmlReader reader)
	{
		String elementName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean hasChanged = false;
		// The loop ends at the node of type 15 that carries this element's own name. After a skip,
		// hasChanged makes the next pass look at the node where skipElement left the reader
		// instead of calling canAdvance, unless isPendingSkip reports true.
		while ((hasChanged && !reader.isPendingSkip() || reader.canAdvance()) && !(reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName)))
		{
			hasChanged = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element, whatever its name,
				// is skipped.
				switch (attributeNames.indexOf(reader.getName()))
				{
					default:
						reader.skipElement();
						hasChanged = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
			{
				continue;
			}

			// Only "r:id", index 0 in attributeNames, is stored; any other attribute is passed
			// over.
			switch (attributeNames.indexOf(getAttributeName(reader)))
			{
				case 0:
					this.relationshipId = reader.getValue();
					break;
			}
		}

		reader.finishAttributes();
	}

	public TablePart(XmlReader reader)
	{
		readElement(reader);
	}

	public TablePart()
	{
		init();
	}

	/**
	 * Set default values.
	 **/
	@Override
	protected void resetDefaults()
	{
	}

	/**
	 * initialize child objects.
	 **/
	@Override
	protected void initChildren()
	{
	}

	/**
	 * initialize link objects.
	 **/
	@Override
	protected void initLinks()
	{
	}

	/**
	 * Writes this element to the XML writer.
	 **/
	@Override
	public void write(String prefix, XmlWriter writer, String defaultNamespace)
	{
      writer.writeStartElement(prefix, defaultNamespace, null);
	// r:id is written on every call; unlike the flags and counts in the sibling classes, it has no
	// default check.
	writer.writeAttribute("r:id", relationshipId);
	writer.writeEndElement();
	}

	/**
	 * Get the relationship id.

	 * 
	 * @return This attribute's value will be a XML ID type
	 **/
	public String getRelationshipId()
	{
		return this.relationshipId;
	}

	public void setRelationshipId(String value)
	{
		this.relationshipId = value;
	}
}
