/*
 * Represents an element with no modeled content. Reading skips its children without recording
 * anything and does not read its attributes, and writing emits only an empty start and end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class EmptyElement13 extends OdfElementBase
{
	public EmptyElement13(final XmlReader reader) {
        this.skipChildren(reader);
    }
	
	public EmptyElement13() {        
    }
	
	@Override
    public void writeElement(final String outerPrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(outerPrefix, elementName, null);
        writer.writeEndElement();
    }
}
