package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Element whose content is skipped on load; only the empty element is written.
 */
public class ExtensionPlaceholder extends OdfElementBase
{
	public ExtensionPlaceholder(final XmlReader reader)
	{		
        // Content is discarded on load, so writing this object back gives an empty element.
        skipChildren(reader);
	}
	
	public ExtensionPlaceholder()
	{	
    }

	@Override
	public void write(String ns, XmlWriter writer, String name) 
    {
	    writer.writeStartElement(ns, name, null);
	    writer.writeEndElement();
    }
}
