/*
 * Holds a choice among three child elements (extremeValue, number or percent), storing the read
 * element together with its name in a NamedObject. When parsing, each recognized child replaces
 * the previous choice, so only the last one is kept. writeElement uses the stored name to pick the
 * type the value is cast to and writes it under the "cx" prefix; with no choice it writes an empty
 * element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ValueChoice extends ElementBase
{
	private static final NameIndex ATTRIBUTE_NAMES;
	private NamedObject choice;
	
	static
	{
		ATTRIBUTE_NAMES = new NameIndex("extremeValue", "number", "percent");
	}
	
	public ValueChoice(XmlReader reader)
	{
		parseChildren(reader, new ChildHandler() {
			
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (ValueChoice.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
					case 0:
						// The name saved with the value is the key writeElement later looks up in
						// ATTRIBUTE_NAMES, so it must match the list entry exactly.
						choice = new NamedObject("extremeValue", new EmptyElementWriter(reader));
						break;
					case 1: 
						choice = new NamedObject("number", new DoubleValueElement(reader));
						break;
					case 2:
						choice = new NamedObject("percent", new DoubleValue(reader));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}
	
	public ValueChoice()
	{
	}
	
	@Override
	public void writeElement(String qName, XmlWriter writer, String localName)
	{
		writer.writeStartElement(qName, localName, null);
		// A choice stays null after the parameterless constructor or when no recognized child was
		// read; then only the start and end tags are written.
		if (choice != null)
		{
			// Dispatching on the stored name decides the cast: index 0 for EmptyElementWriter, 1
			// for DoubleValueElement, 2 for DoubleValue.
			switch (ATTRIBUTE_NAMES.indexOf(choice.getId())) {
				case 0:
					((EmptyElementWriter) choice.getValue()).writeElement("cx", writer, choice.getId());
					break;
				case 1: 
					((DoubleValueElement) choice.getValue()).writeElement("cx", writer, choice.getId());
					break;
				case 2:
					((DoubleValue) choice.getValue()).write("cx", writer, choice.getId());
					break;
				default:
			}
		}
		writer.writeEndElement();
	}
}
