/*
 * Reads and writes an element's text:formula, text:display and style:data-style-name attributes
 * together with its text content. The reader constructor sets display to 0, passes each attribute
 * to the handler, and returns at once for an empty element. Otherwise it walks the child nodes,
 * skipping child elements and appending text to content until it meets a type-15 node with the
 * starting name. write emits each attribute, and the text, only when it differs from its unset
 * value: null for the strings and 0 for display.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.format.shared.system.runtime.xml.XmlReader;

/**
 * Element with text:formula, text:display and style:data-style-name attributes and text content.
 */
public class TextFormula extends OdfElementBase
{

	private String formula;
	/**
	 * Holds an index from ValueFormulaKinds; 0 counts as the default, so a parsed value that maps
	 * to 0 is not written back.
	 */
	private int display;
	private String dataStyleName;
	private String content;

	public TextFormula(XmlReader reader)
	{
		initDefaults ();
		parseAttributes (reader, new OdfElementBase.AttributeValueHandler ()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (attributeNames.parseIndex (localName))
				{
					case 0:
						formula = value;
						return true;
					case 1:
						// ValueFormulaKinds turns the text into the index that write later turns
						// back into a name with formatName.
						display = ValueFormulaKinds.parseIndex (value);
						return true;
					case 2:
						dataStyleName = value;
						return true;
					default:
						return false;
				}
			}
		});
		if (reader.isEmptyElement ())
		{
			return;
		}
		// Used to recognise this element's own type-15 node and leave the loop there.
		String startName = reader.getName ();

		boolean skip = false;
		while (skip && !reader.isEndOfElement () || reader.isStartElement ())
		{
			if (reader.getNodeType () == 15 && StringUtil.isSameName (reader
				.getName (), startName))
			{
				break;
			}
			skip = false;
			// The switch lists no case, so each type-1 node is skipped whole with skipElement, and
			// the loop continues with skip set.
			if (reader.getNodeType () == 1)
				switch (attributeNames.parseIndex (reader.getName ()))
				{
					default:
						reader.skipElement ();
						skip = true;
						continue;
				}
			if (reader.getNodeType () == 3 || reader.getNodeType () == 13 ||
				reader.getNodeType () == 14)
			{
				// Each text node is passed to appendText together with what content holds so far,
				// starting from null.
				content = StringUtil.appendText (content, reader.getText ());
			}
		}
	}

	public TextFormula()
	{
		initDefaults ();
	}

	private void initDefaults()
	{
		display = 0;
	}

	/** Writes the element to the specified XMLWriter.
	  @param writer The writer.
	  @param prefix The prefix of the element.
	  @param localName The name of the element. */
	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.startElement (prefix, localName, null);
		if (formula != null)
		{
			writer.writeAttribute ("text:formula", formula);
		}
		// The check on 0 keeps write from emitting a text:display attribute for the default set in
		// initDefaults.
		if (display != 0)
		{
			writer.writeAttribute ("text:display",
				ValueFormulaKinds.formatName (display));
		}
		if (dataStyleName != null)
		{
			writer.writeAttribute ("style:data-style-name", dataStyleName);
		}
		if (content != null)
		{
			writer.writeString (content);
		}
		writer.endElement ();
	}

	private static final NameIndex attributeNames = new NameIndex (
	    "text:formula", "text:display", "style:data-style-name");

} // class TextFormula
