/*
 * Wraps a single blipFill child and writes it inside an element in the a14 drawing namespace. The
 * reader constructor fills blipFill from a matching child, while the default constructor starts
 * with an empty BlipFill so that a new layer can be written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ImageLayer extends OdfElementBase
{
    private BlipFill blipFill;
    private static final com.belvovio.comparison.internal.holder.NameIndex IMG_LAYER_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("imgLayer");

    public ImageLayer(com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlReader childReader)
            {
                switch (IMG_LAYER_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        blipFill = new BlipFill(reader);
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
    }

    public ImageLayer()
    {
        blipFill = new BlipFill();
    }


    @Override
    public void writeElement(String xmlns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        // The xmlns argument is not used; the element is always written with prefix a14 and its
        // namespace URI.
        writer.writeStartElement("a14", name, "http://schemas.microsoft.com/office/drawing/2010/main");
        // The relationships namespace is declared as r only when the writer has no prefix for it
        // yet, which avoids a second declaration.
        if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        blipFill.writeElement("a14", writer, "imgLayer");
        writer.writeEndElement();
    }


    public final BlipFill getBlipFill() { return blipFill; }
}
