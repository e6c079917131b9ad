/*
 * Models a signature reference with Id, Type and URI attributes, an optional Transforms child, a
 * digest method and a digest value. The reading constructor parses the attributes, then the
 * children, both matched through one NameIndex. writeElement writes each attribute only when it is
 * non-null, then the children with an empty prefix, with DigestValue as a text element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.formats.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class SignatureReference extends ElementBase
{
	private String id;
	private String type;
	private String uri;
	private TransformList transforms;
	private LayoutAlgorithm digestMethod;
	private String digestValue;

	/**
	 * Positions 0 to 2 are attribute names and 3 to 5 are child element names, matching the case
	 * numbers below.
	 */
	private static final NameIndex attributeNames = new NameIndex("Id", "Type", "URI",
			"Transforms", "DigestMethod", "DigestValue");

	public SignatureReference(XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String value)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0: id = value; return true;
					case 1: type = value; return true;
					case 2: uri = value; return true;
					default: return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 3: transforms = new TransformList(reader); break;
					case 4: digestMethod = new LayoutAlgorithm(reader); break;
					// The text may arrive in several pieces, so each later piece is appended until
					// the closing node; for example, pieces "ab" and "cd" give "abcd".
					case 5: digestValue = reader.readString();
							// An empty element has no closing node to wait for, so the value stays
							// as first read.
							if (reader.isEmptyElement()) break;
							// node type 15 marks the closing element
							while (reader.getNodeType() != 15)
							{
								reader.read();
								digestValue = StringUtil.concat(digestValue, reader.readString());
							}
							break;
					default: return false;
				}
				return true;
			}
		});
	}

	public SignatureReference()
	{
		// Created up front because writeElement calls digestMethod with no null check.
		digestMethod = new LayoutAlgorithm();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (id != null) writer.writeAttribute("Id", id);
		if (type != null) writer.writeAttribute("Type", type);
		if (uri != null) writer.writeAttribute("URI", uri);
		if (transforms != null) transforms.writeElement("", writer, "Transforms");
		digestMethod.writeElement("", writer, "DigestMethod");
		writeText("", writer, "DigestValue", digestValue, false);
		writer.writeEndElement();
	}

	public final TransformList createTransforms()
	{
		// Throws DuplicateElementException when transforms already exist, whether they were parsed
		// or created earlier.
		if (transforms != null) throw new DuplicateElementException("Only one <transforms> element can be added.");
		transforms = new TransformList();
		return transforms;
	}

	public final void setType(String value)
	{
		type = value;
	}

	public final String getUri()
	{
		return uri;
	}

	public final void setUri(String value)
	{
		uri = value;
	}

	public final TransformList getTransforms()
	{
		return transforms;
	}

	public final LayoutAlgorithm getDigestMethod()
	{
		return digestMethod;
	}

	public final String getDigestValue()
	{
		return digestValue;
	}

	public final void setDigestValue(String value)
	{
		digestValue = value;
	}
}
