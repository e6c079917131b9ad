/*
 * Wraps at most one child element, either a "bldDgm" or a "bldChart" build. The child is stored in
 * a NamedObject whose id records which kind was read, so writeElement can cast it back and write
 * the matching type. Writing emits the wrapper and then the stored child, or an empty wrapper when
 * no known child was found.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.XmlReader;

public class GraphicDataContainer extends OdfElementBase
{
    /**
     * Holds the last recognised child; a second one replaces the first.
     */
    private NamedObject content;

    private final static NameIndex DIAGRAM_ATTRIBUTES = new NameIndex(
        "bldDgm",
        "bldChart");

    public GraphicDataContainer(XmlReader reader)
    {
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // The child name's position in the table picks the type to build. Other names
                // return false and are left to parseChildren.
                switch (DIAGRAM_ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                case 0:
                    content = new NamedObject("bldDgm", new BuildList2(reader));
                    break;

                case 1:
                    content = new NamedObject("bldChart", new ChartBuild(reader));
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
    }

    /**
     * Leaves content null, so writeElement emits only the empty wrapper.
     */
    public GraphicDataContainer()
    {

    }

    @Override
    public void writeElement(String name, XmlWriter w, String defaultNs)
    {
        w.writeStartElement(name, defaultNs, null);

        if (content != null)
        {
            // The stored id is looked up in the same table, so only ids equal to a table entry
            // lead to a child being written.
            switch (DIAGRAM_ATTRIBUTES.indexOf(content.getId()))
            {
            // The child is written with "a" as the first argument and its stored id as the third.
            case 0:
                ((BuildList2)content.getValue()).writeElement("a", w, content.getId());
                break;
            case 1:
                ((ChartBuild)content.getValue()).writeElement("a", w, content.getId());
                break;
            }
        }

        w.writeEndElement();
    }
}
