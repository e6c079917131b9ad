/*
 * Holds up to two optional children, an alnScr value (MathVal) and ctrlPr control properties, read
 * from XML and written back with prefix "m". The alignment value can be replaced at any time
 * through its setter, while ctrlPr can be added only while it is absent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.docs.shared.errors.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.docs.shared.system.array.xml.XmlReader;
import lombok.Getter;

@Getter
public class TextRunProperties extends OdfElementBase
{
	public TextRunProperties()
	{
	}
	
	/**
	 * Corresponds to the XML element alnScr.
	 */
	private MathVal alnScheme;
	private ControlProperties ctrlPr;

	public TextRunProperties(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
				{
					@Override
					public boolean handleElement(XmlReader input)
					{
						// Matched by local name; a repeated child replaces the one read before it.
						switch (CHILD_NAMES.indexOf(reader.getLocalName()))
						{
							case 0:
								alnScheme = new MathVal(reader);
								break;
							case 1:
								ctrlPr = new ControlProperties(reader);
								break;
							default:
								return false;
						}
						return true;
					}

				});
	}
	/**
	 * Index 0 is alnScr and 1 is ctrlPr, matching the switch cases.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex(
			"alnScr",
			"ctrlPr" );

	@Override public void writeElement(String defNs, XmlWriter writer, String elementName)
	{
		writer.writeStartElement( defNs, elementName, null );
		// Absent children are omitted, and present ones are always written in the order alnScr
		// then ctrlPr.
		if ( alnScheme != null )
		{
			alnScheme.writeElement( "m", writer, "alnScr" );
		}
		if ( ctrlPr != null )
		{
			ctrlPr.writeElement( "m", writer, "ctrlPr" );
		}
		writer.writeEndElement();
	}

	/**Sets the alignment scheme.
	 @Param value The alignment scheme.*/
	public final void setAlnScheme(MathVal value)
	{
		alnScheme = value;
	}

	/**Adds a control properties.
	 @Returns The control properties.*/
	public final ControlProperties addCtrlPr()
	{
		// Throws if ctrlPr already exists, including when it came from parsing, so at most one is
		// ever held.
		if (ctrlPr != null)
		{
			throw new InvalidOperationException("Only one <ctrlPr> element can be added.");
		}
		ctrlPr = new ControlProperties();
		return ctrlPr;
	}
}
