/*
 * Holds the relationship id that links to a chart part. The reading constructor takes the id from
 * an attribute in the relationships namespace and skips all child content. writeElement emits a
 * c-prefixed element in the chart namespace with r:id, declaring the r prefix only when it is not
 * already bound.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * Reference to a chart part by relationship id.
 */
public final class ChartReferenceElement extends ElementBase
{
	// <fields>
	private String relationshipId;
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("id");
	// </fields>

	// <methods>
	private void readElement(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		String elementName = reader.getLocalName();

		// This reads attributes first; it ends with moveToElement, so the empty check applies to
		// the element itself. An empty element has no children or end tag to consume.
		readRelationshipAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean hasNext = false;
		// After skip() the reader already sits on the next node, so hasNext makes the loop test
		// that node instead of calling read() and passing over it. The loop stops at end of input
		// or at a type 15 node with this element's local name.
		while ((hasNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !com.belvovio.comparison.internal.system.array.StringUtil.areEqual(reader.getLocalName(), elementName)))
		{
			hasNext = false;
			if (reader.getNodeType() == 1)
			{
				switch (ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					// Each child element lands here and is skipped whole.
					default:
						reader.skip();
						hasNext = true;
						break;
				}
			}
		}
	}

	private void readRelationshipAttributes(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			switch (ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 0: /* "id" */
					// An id in any other namespace is ignored, and relationshipId stays null.
					if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships".equals(reader.getNamespaceUri()))
					{
						relationshipId = reader.getValue();
					}
					break;
				default:
					break;
			}
		}

		reader.moveToElement();
	}
	// </methods>

	// <constructors>
	public ChartReferenceElement(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		readElement(reader);
	}

	public ChartReferenceElement()
	{
	}
	// </constructors>

	// <methods>
	/**
	 * Gets the {@code String} "id" value for this element.
	 * @return {@code String} "id" value for this element.
	 */
	public final String getRelationshipId()
	{
		return this.relationshipId;
	}

	/**
	 * Sets the {@code String} "id" value for this element.
	 * @param value {@code String} "id" value for this element.
	 */
	public final void setRelationshipId(String value)
	{
		this.relationshipId = value;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String id)
	{
		// The prefix argument is unused.
		writer.writeStartElement("c", id, "http://schemas.openxmlformats.org/drawingml/2006/chart");

		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:id", relationshipId);

		writer.writeEndElement();
	}
	// </methods>
}
