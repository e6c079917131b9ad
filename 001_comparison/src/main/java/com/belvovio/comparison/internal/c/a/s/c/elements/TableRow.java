/*
 * Represents a table row. Reading takes four table: attributes and a list of cell children, each
 * child stored as a NamedObject tagged with its element name, and addCell builds the same tagged
 * entries for new rows. writeElement writes each attribute only when it differs from its default:
 * a repeat count of 1, visible, or an unset style name. It then writes the cells in order under
 * the "table" prefix, using each tag to choose the cast. One name index serves both the qualified
 * attribute names (positions 0–3) and the cell element names (4–5).
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlValueConverter;
import com.belvovio.comparison.internal.core.api.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Row element.
 */
public class TableRow extends OdfElementBase
{
    /**
     * Visibility code for "visible", parsed once. It is the default for every row and the value
     * that writeElement leaves unwritten.
     */
    public static final int VISIBLE = VisibilityType.parseVisibility("visible");

    /**
     * Initializes a new instance of the {@link TableRow} class.
     * 
     * @param reader
     *            Odf file reader
     */
    public TableRow(final XmlReader reader)
    {
        // Defaults come first so that missing attributes leave repeatedRows at 1 and visibility at
        // VISIBLE, and so that the cell list exists before parseChildren appends to it.
        initDefaults();

        // table:number-rows-repeated, table:style-name, table:default-cell-style-name, table:visibility
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                String localName = name;
                // Attributes are matched by their full qualified name, such as "table:style-name",
                // so the prefix must appear exactly as it does in attributeNames.
                switch (attributeNames.indexOf(localName))
                {
                    case 0:
                        repeatedRows = parseUnsignedLong(value);
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                    case 2:
                        defaultCellStyleName = value;
                        return true;
                    case 3:
                        visibility = VisibilityType.parseVisibility(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // cells
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader elementReader)
            {
                // Cell elements are matched by local name: "table-cell" gives a TableCell3,
                // "covered-table-cell" gives a TableColumn, and anything else returns false.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 4:
                        TableCell3 tableCell = new TableCell3(reader);
                        cells.addItem(new NamedObject("table-cell", tableCell));
                        break;
                    case 5:
                        TableColumn tableColumn = new TableColumn(reader);
                        cells.addItem(new NamedObject("covered-table-cell", tableColumn));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link TableRow} class.
     */
    public TableRow()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        repeatedRows = 1;
        visibility = VISIBLE;
        cells = new ItemList<NamedObject>();
    }

    /**
     * Writes an element to the specified data stream.
     * 
     * @param prefix
     *            Namespace prefix
     * @param writer
     *            Odf file writer
     * @param localName
     *            Local XML element name
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // The repeat count is compared with 1 using its low 32 bits. A count of 1 writes no
        // attribute, while 5 writes table:number-rows-repeated through XmlValueConverter.toString.
        // Null style names and VISIBLE are likewise omitted.
        writer.writeStartElement(prefix, localName, null);

        // table:number-rows-repeated, table:style-name, table:default-cell-style-name, table:visibility
        if ((this.repeatedRows & 0xFFFFFFFFL) != 1)
        {
            writer.writeAttributeString("table:number-rows-repeated", XmlValueConverter.toString(this.repeatedRows));
        }
        if (this.styleName != null)
        {
            writer.writeAttributeString("table:style-name", this.styleName);
        }
        if (this.defaultCellStyleName != null)
        {
            writer.writeAttributeString("table:default-cell-style-name", this.defaultCellStyleName);
        }
        if (this.visibility != VISIBLE)
        {
            writer.writeAttributeString("table:visibility", VisibilityType.formatVisibility(this.visibility));
        }

        // cells
        Iterator<NamedObject> enumerator = this.cells.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                NamedObject child = enumerator.next();

                // The stored tag picks both the cast and the element name. Tags outside 4–5 match
                // no case and are skipped.
                switch (attributeNames.indexOf(child.getId()))
                {
                    case 4: // table-cell
                        ((TableCell3) child.getValue()).writeElement("table", writer, child.getId());
                        break;
                    case 5: // covered-table-cell
                        ((TableColumn) child.getValue()).writeElement("table", writer, child.getId());
                        break;
                }
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Number of times the current row is repeated.
     */
    private long repeatedRows;

    /**
     * Gets the style name of this row.
     * 
     * @return The style name of this row.
     */
    public final String getStyleName()
    {
        return this.styleName;
    }

    /**
     * Setting null removes the attribute from the output, because writeElement skips a null style
     * name.
     */
    public final void setStyleName(String value)
    {
        this.styleName = value;
    }

    private String styleName;

    /**
     * @return The default cell style name.
     */
    public final String getDefaultCellStyleName()
    {
        return this.defaultCellStyleName;
    }

    /**
     * Set only by the reading constructor in this class. Null means writeElement omits
     * table:default-cell-style-name.
     */
    private String defaultCellStyleName;

    /**
     * Integer code from VisibilityType. It is compared with VISIBLE on write and turned back into
     * text with formatVisibility.
     */
    private int visibility;

    /**
     * Adds a cell of the given element type.
     */
    public final NamedObject addCell(String type)
    {
        final NamedObject child;
        // The type must be "table-cell" or "covered-table-cell". For example,
        // addCell("table-cell") appends a tagged new TableCell3 and returns it, while an attribute
        // name such as "table:style-name" (position 1) throws DuplicateElementException.
        switch (attributeNames.indexOf(type))
        {
            case 4:
                child = new NamedObject("table-cell", new TableCell3());
                break;
            case 5:
                child = new NamedObject("covered-table-cell", new TableColumn());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", type));
        }
        cells.addItem(child);
        return child;
    }

    public final ItemList<NamedObject> getCells()
    {
        // Returns the list field itself, so changes made through it are written by writeElement.
        return cells;
    }

    private ItemList<NamedObject> cells;

    /**
     * The switches depend on these positions: 0–3 are the qualified attribute names and 4–5 are
     * the cell element names.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "table:number-rows-repeated",
            "table:style-name",
            "table:default-cell-style-name",
            "table:visibility",
            "table-cell",
            "covered-table-cell");
}
