/*
 * Reads a change-tracking table element: its "table:id" attribute and two optional children,
 * cell-address and change-track-table-cell, each parsed into its own element object. writeElement
 * writes them back in that fixed order. One NameIndex serves both passes: index 0 is matched as an
 * attribute name, and indexes 1 and 2 as child local names. Fields left null are not written,
 * whether the source lacked them or the no-argument constructor was used.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.shared.runtime.system.xml.XmlReader;

/**
 * This class represents a change-tracking table element in the ODF scheme.
 */
public class ChangeTrackTable extends OdfElementBase
{
    private String tableId;
    private TableDimensions cellAddress;
    private TableCell changeTrackTableCell;

    private static final NameIndex ATTRIBUTES = new NameIndex(
        "table:id",
        "cell-address",
        "change-track-table-cell");

    public ChangeTrackTable(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attrName, String attrValue)
            {
                // Only index 0 is accepted here, so a child name that appears as an attribute
                // returns false.
                switch (ATTRIBUTES.indexOf(attrName))
                {
                    case 0: // TableId
                        tableId = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Child names are looked up in the same table as the attribute. For example,
                // "cell-address" gives 1 and builds a TableDimensions, and
                // "change-track-table-cell" gives 2 and builds a TableCell.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 1: // CellAddress
                        cellAddress = new TableDimensions(reader);
                        break;
                    case 2: // ChangeTrackTableCell
                        changeTrackTableCell = new TableCell(reader);
                        break;
                    default:
                        return false;
                }

                // Reached only through the two break cases, signalling that the child was
                // consumed.
                return true;
            }
        });
    }

    public ChangeTrackTable()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (this.tableId != null)
        {
            writer.writeAttribute("table:id", this.tableId);
        }

        if (this.cellAddress != null)
        {
            // Both children are written under the "table" prefix, whatever prefix this element
            // itself was given.
            this.cellAddress.writeElement("table", writer, "cell-address");
        }

        if (this.changeTrackTableCell != null)
        {
            this.changeTrackTableCell.writeElement("table", writer, "change-track-table-cell");
        }

        writer.writeEndElement();
    }
}
