/*
 * Reads and writes one protected range element. readAttributes stores a password hash parsed as an
 * int, plus the sqref, name and optional securityDescriptor strings. readContent skips every
 * child. write emits the password only when it differs from the 65535 default that resetDefaults
 * sets.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.HexFormatter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.NumberParser;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.base.xml.XmlWriter;

/**
 * Represents a single protected range, given the name and the range
 * containing protected cells.
 */
public class ProtectedRange extends FormElementBase 
{
	/**
	 * Parsed by NumberParser.parseInt with argument 515; resetDefaults sets 65535, the value that
	 * write leaves out.
	 */
	private int password;
	/**
	 * Written unconditionally, as name is.
	 */
	private String sqref;
	private String name;
	private String securityDescriptor;

	@Override
	protected void readContent(XmlReader reader)
	{
		// Held so that the closing tag can be matched.
		String elementName = reader.getLocalName();
		this.readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		// Walk the children up to this element's end tag, skipping unknown ones.
		int newToParent = 0;
		// The flag makes the loop examine the node after a skip() before reading again, unless
		// isEof() is true.
		while (newToParent != 0 && !reader.isEof() || reader.read())
		{
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			newToParent = 0;
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			// No case exists, so every child is skipped.
			switch (ProtectedRange.ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				default:
				{
					reader.skip();
					newToParent = 1;
					continue;
				}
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
			// The ATTRIBUTES order sets the cases: password 0, sqref 1, name 2, securityDescriptor
			// 3.
			switch (ProtectedRange.ATTRIBUTES.indexOf(this.getAttributeName(reader)))
			{
				case 0:
				{
					this.password = NumberParser.parseInt(reader.getValue(), 515);
					continue;
				}
				case 1:
				{
					this.sqref = reader.getValue();
					continue;
				}
				case 2:
				{
					this.name = reader.getValue();
					continue;
				}
				case 3:
				{
					this.securityDescriptor = reader.getValue();
					continue;
				}
			}
		}
		// Returns from the attributes to the element before the emptiness check in readContent.
		reader.moveToElement();
	}

	public ProtectedRange(XmlReader reader)
	{
		this.readElement(reader);
	}

	public ProtectedRange()
	{
		this.init();
	}

	@Override
	protected void resetDefaults()
	{
		// Only password is reset; the three strings keep their values.
		this.password = 65535;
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
	public void write(String namespace, XmlWriter writer, String name)
	{
		writer.writeStartElement(namespace, name, null);
		// Both sides pass through castValue(…, 8) before comparison; the written value is
		// castInt(…, 8) masked with 0xffff, so only the low 16 bits remain, e.g. 0x1ABCD gives
		// 0xABCD.
		if (BitOps.castValue(Integer.valueOf(this.password), 8) != BitOps.castValue(Integer.valueOf(65535), 8))
		{
			// Password hash is written as four hex digits.
			writer.writeAttribute("password", HexFormatter.format(BitOps.castInt(this.password, 8) & 0xffff, "X4"));
		}
		writer.writeAttribute("sqref", this.sqref);
		writer.writeAttribute("name", this.name);
		// securityDescriptor is the only string attribute that can be left out.
		if (this.securityDescriptor != null)
		{
			writer.writeAttribute("securityDescriptor", this.securityDescriptor);
		}
		writer.writeEndElement();
	}

	private static final NameIndex ATTRIBUTES = new NameIndex("password", "sqref", "name", "securityDescriptor");

	public abstract static class ProtectedRangeExtension extends ElementBase
	{
	}

	public abstract static class ProtectedRangeVisitor extends ElementBase
	{
	}
}
