/*
 * Holds a loop flag from the loop attribute and a SoundMedia built from the snd child, and writes
 * both back. readAttributes fills the flag, and readContent passes the reader to SoundMedia for
 * the snd child and skips any other child. write emits loop only when it is set, then always
 * writes the snd element with prefix "p".
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.presentation.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.NameIndex;

public class PlaySound extends FormElementBase
{
	private boolean loop;
	private SoundMedia media;

	/**
	 * Index 0 names the child element and index 1 the attribute. The two switches each act on one
	 * index only.
	 */
	private static final NameIndex NAMES = new NameIndex(
		"snd",
		"loop"
		);

	@Override
	protected void readContent(XmlReader reader)
	{
		String xmlPath = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean read = false;
		while ((read && !reader.isEof()) || reader.read())
		{
			read = false;
			// node type 15: end of this element
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), xmlPath))
			{
				break;
			}

			// node type 1: child element
			if (reader.getNodeType() != 1)
			{
				continue;
			}

			switch (NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
					// A repeated snd child replaces the SoundMedia built from the earlier one.
					media = new SoundMedia(reader);
					break;

				default:
					reader.skip();
					read = true;
					break;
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
			switch (NAMES.indexOf(getAttributeName(reader)))
			{
				case 1:
					loop = ValueConverter.toBoolean(reader.getValue());
					break;
			}
		}
		reader.moveToElement();
	}

	public PlaySound(XmlReader reader)
	{
		readElement(reader);
	}

	public PlaySound()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		loop = false;
	}

	@Override
	protected void initChildren()
	{
	}

	@Override
	protected void initLinks()
	{
		// write calls media.write unconditionally, so a new instance needs a SoundMedia here.
		media = new SoundMedia();
	}

	@Override
	public void write(String ns, XmlWriter writer, String xmlPath)
	{
		writer.writeStartElement(ns, xmlPath, null);

		// loop is omitted when false, its resetDefaults value, so an omitted attribute leaves the
		// field at false.
		if (this.loop)
		{
			writer.writeAttribute("loop", this.loop ? "1" : "0");
		}

		media.write("p", writer, "snd");
		writer.writeEndElement();
	}

	public boolean isLoop()
	{
		return loop;
	}

	public void setLoop(boolean loop)
	{
		this.loop = loop;
	}

	public SoundMedia getMedia()
	{
		return media;
	}
}
