/*
 * Wraps one table row with an optional soft page break before it. The reader constructor picks
 * both children out by local name, and writeElement emits the break under the text prefix followed
 * by the row under the table prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;

public class TableRowBreakElement extends OdfElementBase
{
    private SoftPageBreakElement softPageBreak;
    private TableRow tableRow;

    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "soft-page-break",
            "table-row");

    public TableRowBreakElement(final XmlReader reader)
    {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // If several table-row children appear, only the last one read is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        softPageBreak = new SoftPageBreakElement(reader);
                        break;
                    case 1:
                        tableRow = new TableRow(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public TableRowBreakElement()
    {
        // The row is created here because writeElement writes it without a null check.
        tableRow = new TableRow();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        writer.writeStartElement(ns, localName, null);
        // The break is written before the row whatever order they were read in.
        if (softPageBreak != null)
        {
            softPageBreak.writeElement("text", writer, "soft-page-break");
        }
        tableRow.writeElement("table", writer, "table-row");
        writer.writeEndElement();
    }

    public final TableRow getTableRow()
    {
        return tableRow;
    }

}
