/*
 * Models an element that carries no data: the reading constructor skips all children of the source
 * element, and writeElement emits a bare start and end tag with no attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;

public class EmptyElement5 extends OdfElementBase
{
    public EmptyElement5(XmlReader reader)
    {
        skipChildren(reader);
    }
    
    public EmptyElement5()
    {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        writer.writeEndElement();
    }
}
