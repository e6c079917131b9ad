/*
 * Models a math superscript built from an optional properties child plus a base container and a
 * superscript container, each parsed from its own child element. Both containers are created empty
 * up front, so writing always emits e and sup, while sSupPr appears only after it has been read or
 * added.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class MathSuperScript extends OdfElementBase
{
	private ControlPrElement controlPr;
	private OMathContainer base;
	private OMathContainer superScript;

	private static final NameIndex NAMES = new NameIndex("sSupPr", //$NON-NLS-1$
		"e", //$NON-NLS-1$
		"sup"); //$NON-NLS-1$

	public MathSuperScript(final XmlReader reader)
	{
		// Calling this() first makes base and superScript non-null even when the input lacks e or
		// sup.
		this();
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					// A repeated child replaces the value read earlier rather than raising an
					// error.
					case 0:
						controlPr = new ControlPrElement(reader);
						break;
					case 1:
						base = new OMathContainer(reader);
						break;
					case 2:
						superScript = new OMathContainer(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public MathSuperScript()
	{
		base = new OMathContainer();
		superScript = new OMathContainer();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (controlPr != null)
		{
			controlPr.writeElement("m", writer, "sSupPr"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		base.writeElement("m", writer, "e"); //$NON-NLS-1$ //$NON-NLS-2$
		superScript.writeElement("m", writer, "sup"); //$NON-NLS-1$ //$NON-NLS-2$
		writer.writeEndElement();
	}

	public final ControlPrElement addControlPr()
	{
		if (controlPr != null)
		{
			throw new DuplicateElementException("Only one <sSupPr> element can be added."); //$NON-NLS-1$
		}
		controlPr = new ControlPrElement();
		return controlPr;
	}

	public final ControlPrElement getControlPr()
	{
		return controlPr;
	}

	public final OMathContainer getBase()
	{
		return base;
	}

	public final OMathContainer getSuperScript()
	{
		return superScript;
	}
}
