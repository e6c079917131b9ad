/*
 * Reads a math accent, an optional accPr properties element and a required e body, from XML and
 * writes them back under the m prefix. The body always has a value, because both constructors
 * create a default before any parsing, while accPr stays null unless it is read or set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.XmlReader;

public class MathAccent extends OdfElementBase
{
	private MathElement accPr;
	private OMathContainer element;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("accPr", "e");

	public MathAccent(XmlReader reader)
	{
		// Running the no-argument constructor first gives element a default, so writeTo can write
		// e even when the input has no e child.
		this();
		this.parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader child)
			{
				// A repeated accPr or e replaces the earlier one, and any other child is reported
				// as unhandled.
				switch (ATTRIBUTE_NAMES.indexOfName(reader.getLocalName()))
				{
					case 0:
						MathAccent.this.accPr = new MathElement(reader);
						break;
					case 1:
						MathAccent.this.element = new OMathContainer(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public MathAccent()
	{
		this.element = new OMathContainer();
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// accPr is optional and omitted while null; e is written on every call.
		if (this.accPr != null)
		{
			this.accPr.writeTo("m", writer, "accPr");
		}
		this.element.writeTo("m", writer, "e");
		writer.writeEndElement();
	}

	public final void setAccPr(MathElement accPr)
	{
		this.accPr = accPr;
	}

	public final MathElement getAccPr()
	{
		return this.accPr;
	}

	public final OMathContainer getElement()
	{
		return this.element;
	}
}
