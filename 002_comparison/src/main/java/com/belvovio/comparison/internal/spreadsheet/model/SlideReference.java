/*
 * Models one slide reference made of a relationship id and a collapse flag, both taken from
 * attributes. readChildren reads the attributes, then skips every child element. write emits r:id
 * each time and collapse only when the flag is set. With no child elements, initChildren and
 * initLinks do nothing.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlWriter;

public class SlideReference extends FormElementBase
{
	public SlideReference(XmlReader reader)
	{
		readElement(reader);
	}

	public SlideReference()
	{
		init();
	}

	@Override
	protected void readChildren(XmlReader reader)
	{
		String localName = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// Reads child elements until the closing tag of this element.
		boolean goToNextElement = false;
		while ((goToNextElement && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName)))
		{
			goToNextElement = false;

			switch (reader.getNodeType())
			{
				case 1:
					// Every index, including a match in childTags, falls to default, so all child
					// content is dropped.
					switch (SlideReference.childTags.indexOf(reader.getLocalName()))
					{
						default:
							goToNextElement = true;
							reader.skip();
							break;
					}
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			// Here childTags serves attribute names: r:id gives 0 and collapse gives 1.
			switch (SlideReference.childTags.indexOf(getAttributeName(reader)))
			{
				case 0:
					relationshipId = reader.getValue();
					break;

				case 1:
					// Parsed by ValueConverter.parseBoolean; a missing attribute leaves the field
					// unchanged.
					collapse = ValueConverter.parseBoolean(reader.getValue());
					break;

				default:
					break;
			}
		}

		reader.moveToElement();
	}

	@Override
	protected void resetDefaults()
	{
		// Default for collapse; write treats false as absent.
		collapse = false;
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
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		writer.writeAttribute("r:id", this.relationshipId);

		// false is never written, so collapse="0" and a missing attribute give the same output;
		// inside the branch the value is always 1.
		if (this.collapse)
		{
			writer.writeAttribute("collapse", this.collapse ? "1" : "0");
		}

		writer.writeEndElement();
	}

	private String relationshipId;

	private boolean collapse;

	/**
	 * Used for attribute lookup; the element loop's switch ignores its result.
	 */
	private static final NameIndex childTags = new NameIndex(new String[] { "r:id", "collapse" });

	public String getRelationshipId()
	{
		return relationshipId;
	}

	public void setRelationshipId(String relationshipId)
	{
		this.relationshipId = relationshipId;
	}

	public boolean isCollapse()
	{
		return collapse;
	}

	public void setCollapse(boolean collapse)
	{
		this.collapse = collapse;
	}

	public static abstract class SlideReferenceListener extends ElementBase
	{
	}

	public static abstract class SlideReferenceSupplier extends ElementBase
	{
		public abstract SlideReference create();
	}
}
