/*
 * Stands for a data-labels element whose content is ignored: reading skips every child, and
 * writing emits just an empty element under the given name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class DataLabelsEmpty extends OdfElementBase
{

    public DataLabelsEmpty(com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader reader)
    {
        skipChildren(reader);
    }

    public DataLabelsEmpty()
    {
    }

    @Override
    public void writeTo(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);
        writer.writeEndElement();
    }
}
