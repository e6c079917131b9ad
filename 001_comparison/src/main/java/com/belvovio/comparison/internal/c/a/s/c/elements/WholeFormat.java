/*
 * Holds optional line properties and one effect child, which is either an EffectList or an
 * EffectContainer2, parsed from XML and written back under the "a" prefix. The effect is kept as a
 * NamedObject whose id records which of the two element names it came from.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class WholeFormat extends OdfElementBase
{
	private LineProperties line;
	private NamedObject effect;

	private static final NameIndex NAMES = new NameIndex("ln", //$NON-NLS-1$
		"effectLst", //$NON-NLS-1$
		"effectDag"); //$NON-NLS-1$

	public WholeFormat(final XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						line = new LineProperties(reader);
						break;
					case 1:
						// effectLst and effectDag share one field, so when both appear the one
						// read last is kept.
						effect = new NamedObject("effectLst", new EffectList(reader)); //$NON-NLS-1$
						break;
					case 2:
						effect = new NamedObject("effectDag", new EffectContainer2(reader)); //$NON-NLS-1$
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public WholeFormat()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (line != null)
		{
			line.writeElement("a", writer, "ln"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (effect != null)
		{
			// The stored id selects the cast and is reused as the element name; an id that matches
			// neither case writes nothing for the effect.
			switch (NAMES.indexOf(effect.getId()))
			{
				case 1:
					((EffectList) effect.getValue()).writeElement("a", writer, effect.getId()); //$NON-NLS-1$
					break;
				case 2:
					((EffectContainer2) effect.getValue()).writeElement("a", writer, effect.getId()); //$NON-NLS-1$
					break;
			}
		}
		writer.writeEndElement();
	}

	public final LineProperties addLine()
	{
		if (line != null)
		{
			throw new DuplicateElementException("Only one <ln> element can be added."); //$NON-NLS-1$
		}
		line = new LineProperties();
		return line;
	}

	public final LineProperties getLine()
	{
		return line;
	}
}
