/*
 * Reads and writes a boolean table:execute attribute that defaults to true. Both constructors set
 * the default before anything else, so a missing attribute reads as true. write emits the
 * attribute only when the value is false.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.runtime.xml.NumberConverter;
import com.belvovio.comparison.internal.core.format.shared.system.runtime.xml.XmlReader;

public class TableExecute extends OdfElementBase
{

	private boolean execute;

	public TableExecute(XmlReader reader)
	{
		initDefaults ();
		final TableExecute textProcessing = this;
		parseAttributes (reader, new OdfElementBase.AttributeValueHandler ()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (attributeNames.parseIndex (localName))
				{
					case 0:
						textProcessing.execute = NumberConverter.parseBoolean (value);
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren (reader);
	}

	public TableExecute()
	{
		initDefaults ();
	}

	private void initDefaults()
	{
		// This default is what lets write leave the attribute out: when it is absent, the next
		// read restores true.
		execute = true;
	}

	/** Writes the element to the specified XMLWriter.
	  @param writer The writer.
	  @param prefix The prefix of the element.
	  @param localName The name of the element. */
	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.startElement (prefix, localName, null);
		// Inside this branch execute is always false, so the attribute text is "false". For
		// example, reading table:execute="true" and writing gives back a bare element with no
		// attribute.
		if (! execute)
		{
			writer.writeAttribute ("table:execute", execute ? "true" : "false");
		}
		writer.endElement ();
	}

	private static final NameIndex attributeNames = new NameIndex (
	    "table:execute");

} // class TableExecute
