/*
 * Holds a DDE source and a table read from child elements and writes both back, the source under
 * the office prefix and the table under the table prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ExternalData extends OdfElementBase
{
    private DdeLinkElement2 ddeSource;
    private TableElement table;
    private static final com.belvovio.comparison.internal.core.lib.shared.document.holder.NameIndex CHILD_NAMES = new com
            .belvovio.comparison.internal.core.lib.shared.document.holder.NameIndex("dde-source", "table")
            ;

    public ExternalData(final com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {

            @Override
            public boolean handleElement(com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader elementReader)
            {
                // dde-source maps to position 0 and table to 1. A repeated child overwrites the
                // earlier one, and other names return false as unhandled.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ddeSource = new DdeLinkElement2(reader);
                        break;
                    case 1:
                        table = new TableElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Both children are created empty because writeTo calls them without null checks.
     */
    public ExternalData()
    {
        ddeSource = new DdeLinkElement2();
        table = new TableElement();
    }

    @Override
    public void writeTo(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        // The ns argument applies only to the wrapper element; the prefixes of the children are
        // fixed.
        writer.writeStartElement(ns, name, null);
        ddeSource.writeElement("office", writer, "dde-source");
        table.writeTo("table", writer, "table");
        writer.writeEndElement();
    }
}
