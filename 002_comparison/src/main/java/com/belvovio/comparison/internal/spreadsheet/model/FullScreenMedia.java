/*
 * Holds a full-screen flag from the fullScrn attribute and an AudioBehavior built from the
 * cMediaNode child, and writes both back. readAttributes fills the flag, and readContent passes
 * the reader to AudioBehavior for the media child and skips any other child. write emits the flag
 * only when it is set, then always writes the media element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.presentation.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.NameIndex;

public class FullScreenMedia extends FormElementBase
{
	private boolean fullScreen;
	private AudioBehavior media;
	
	/**
	 * Index 0 is a child element name and index 1 an attribute name. Each switch handles only its
	 * own index, so an attribute named cMediaNode is ignored.
	 */
	private static final NameIndex NAMES = new NameIndex(
		"cMediaNode",
		"fullScrn"
		);
	
	@Override
	protected void readContent(XmlReader reader)
	{
		String xmlPath = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement()) return;
		
		boolean read = false;
		while ((read && !reader.isEof()) || reader.read())
		{
			read = false;
			// node type 15: end of this element
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), xmlPath)) break;
			
			// node type 1: child element
			if (reader.getNodeType() != 1) continue;
			
			switch (NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
					// A second cMediaNode child replaces the AudioBehavior built from the first.
					media = new AudioBehavior(reader);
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
			if ("xmlns".equals(reader.getPrefix())) continue;
			switch (NAMES.indexOf(getAttributeName(reader)))
			{
				case 1:
					fullScreen = ValueConverter.toBoolean(reader.getValue());
					break;
			}
		}
		reader.moveToElement();
	}
	
	public FullScreenMedia(XmlReader reader)
	{
		readElement(reader);
	}
	
	public FullScreenMedia()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		fullScreen = false;
	}
	
	@Override
	protected void initChildren()
	{
	}
	
	@Override
	protected void initLinks()
	{
		// write calls media.write unconditionally, so media must not be null. A new instance gets
		// an empty AudioBehavior here.
		media = new AudioBehavior();
	}
	
	@Override
	public void write(String ns, XmlWriter writer, String xmlPath)
	{
		writer.writeStartElement(ns, xmlPath, null);
		// fullScrn is omitted when false, which is the value resetDefaults sets.
		if (fullScreen) writer.writeAttribute("fullScrn", fullScreen ? "1" : "0");
		media.write("p", writer, "cMediaNode");
		writer.writeEndElement();
	}
	
	public boolean isFullScreen()
	{
		return fullScreen;
	}
	
	public void setFullScreen(boolean value)
	{
		this.fullScreen = value;
	}
	
	public AudioBehavior getMedia()
	{
		return this.media;
	}
}
