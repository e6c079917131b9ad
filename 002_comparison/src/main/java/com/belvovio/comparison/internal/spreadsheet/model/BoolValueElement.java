/*
 * Reads and writes an element whose single attribute val holds a boolean that defaults to true.
 * readContent takes val from the attributes and then skips every child element, because the name
 * table lists only val. write emits val only when it is false, so an element left at its default
 * is written with no attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.XmlWriter;

public class BoolValueElement extends FormElementBase
{
	private boolean _value;
	
	@Override
	protected void readContent(final XmlReader reader)
	{
		// The element's own name is kept so the loop can recognise the closing node with the same
		// local name and stop there.
		final String end = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement() == true)
		{
			return;
		}
		boolean isRecovering = false;
		// after skip() the reader already stands on the next node, so read() is only needed otherwise
		while ((isRecovering == true && reader.isEof() == false) ||
				reader.read() == true)
		{
			isRecovering = false;
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), end))
			{
				break;
			}
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			// NAMES lists only the attribute val, so every child element reaches default and is
			// skipped whole.
			switch (NAMES.indexOf(reader.getLocalName()))
			{
				default:
					reader.skip();
					isRecovering = true;
					continue;
			}
		}
	}
	
	private void readAttributes(final XmlReader reader)
	{
		while (reader.moveToNextAttribute() == true)
		{
			// Namespace declarations carry no data for this element and are passed over.
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			switch (NAMES.indexOf(getAttributeName(reader)))
			{
				case 0:
					_value = ValueConverter.toBoolean(reader.getValue());
					break;
				default:
					break;
			}
		}
		// Returns the reader from its last attribute to the element itself, so the isEmptyElement
		// check that readContent makes next looks at the element.
		reader.moveToElement();
	}
	
	public BoolValueElement(final XmlReader reader)
	{
		readElement(reader);
	}
	
	public BoolValueElement()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		_value = true;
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
	public void write(final String prefix, final XmlWriter writer, final String name)
	{
		writer.writeStartElement(prefix, name, null);
		// True is the default set in resetDefaults, so only false is ever written, and it is
		// written as "0".
		if (!_value)
		{
			writer.writeAttributeString("val", _value ? "1" : "0");
		}
		writer.writeEndElement();
	}
	
	private static final NameIndex NAMES = new NameIndex(new String[]
	{
		"val"
	});
}
