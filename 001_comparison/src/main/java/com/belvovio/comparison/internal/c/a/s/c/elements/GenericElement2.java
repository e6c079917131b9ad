/*
 * Stands for an element with no data: reading skips all its children and writing emits an empty
 * element, so any content read in is dropped on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class GenericElement2 extends OdfElementBase
{
    public GenericElement2(XmlReader reader)
    {
        skipChildren(reader);
    }

    public GenericElement2() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeEndElement();
    }
}
