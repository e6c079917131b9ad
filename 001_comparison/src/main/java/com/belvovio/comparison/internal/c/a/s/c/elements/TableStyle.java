/*
 * Models a table template element: two attributes name the table and a style, and up to nine
 * children give formats for the first and last rows and columns, the body, and the even and odd
 * rows and columns. The reader constructor fills only what the input holds, while the no-argument
 * constructor pre-creates the four banding parts. writeContent writes table:name and the optional
 * style name, then each present child in the fixed order of the name table, each under the "table"
 * prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.io.XmlReader;

public class TableStyle extends ElementBase {
    private String tableName;
    private String styleName;
    private CellStyleProps firstRow;
    private StyleReference3 lastRow;
    private TableCellStyleElement firstColumn;
    private StyleReference2 lastColumn;
    private StyleReference4 evenRows;
    private StyleReference oddRows;
    private EvenColumnsFormat evenColumns;
    private StyleNames oddColumns;
    /**
     * The body is wrapped in a NamedObject with id "body", and writeContent matches that id to
     * cast the value back to TableCellStyle.
     */
    private NamedObject body;
    /**
     * Indices 0 and 1 are attributes, and 2 to 10 are child tags in the same order that
     * writeContent uses for output.
     */
    private static final NameIndex attributeNames;

    /**
     * Unlike the no-argument constructor, this one creates no banding parts, so even or odd
     * children missing from the input stay null and are not written.
     */
    public TableStyle(XmlReader reader) {
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (TableStyle.attributeNames.indexOf(name)) {
                    case 0:
                        TableStyle.this.tableName = value;
                        return true;
                    case 1:
                        TableStyle.this.styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Each known child replaces any earlier one with the same name, so only the last
                // occurrence is kept.
                switch (TableStyle.attributeNames.indexOf(reader.getLocalName())) {
                    case 2:
                        TableStyle.this.firstRow = new CellStyleProps(reader);
                        break;
                    case 3:
                        TableStyle.this.lastRow = new StyleReference3(reader);
                        break;
                    case 4:
                        TableStyle.this.firstColumn = new TableCellStyleElement(reader);
                        break;
                    case 5:
                        TableStyle.this.lastColumn = new StyleReference2(reader);
                        break;
                    case 6:
                        TableStyle.this.body = new NamedObject("body", new TableCellStyle(reader));
                        break;
                    case 7:
                        TableStyle.this.evenRows = new StyleReference4(reader);
                        break;
                    case 8:
                        TableStyle.this.oddRows = new StyleReference(reader);
                        break;
                    case 9:
                        TableStyle.this.evenColumns = new EvenColumnsFormat(reader);
                        break;
                    case 10:
                        TableStyle.this.oddColumns = new StyleNames(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Creates the four banding parts, so that writeContent writes them.
     */
    public TableStyle() {
        this.evenRows = new StyleReference4();
        this.oddRows = new StyleReference();
        this.evenColumns = new EvenColumnsFormat();
        this.oddColumns = new StyleNames();
    }

    @Override
    public void writeContent(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, (String) null);
        // table:name is written without a null check, unlike text:style-name.
        xmlWriter.writeAttribute("table:name", this.tableName);
        if (this.styleName != null) {
            xmlWriter.writeAttribute("text:style-name", this.styleName);
        }

        // Each child class supplies its own write method, and the local names here mirror the tags
        // parsed in the constructor.
        if (this.firstRow != null) {
            this.firstRow.writeTo("table", xmlWriter, "first-row");
        }

        if (this.lastRow != null) {
            this.lastRow.writeElement("table", xmlWriter, "last-row");
        }

        if (this.firstColumn != null) {
            this.firstColumn.writeContent("table", xmlWriter, "first-column");
        }

        if (this.lastColumn != null) {
            this.lastColumn.writeContent("table", xmlWriter, "last-column");
        }

        if (this.body != null) {
            // Only the id "body" at index 6 is written; any other id falls to the default branch
            // and is skipped.
            switch (attributeNames.indexOf(this.body.getId())) {
                case 6:
                    ((TableCellStyle) this.body.getValue()).writeElement("table", xmlWriter, this.body.getId());
                    break;
                default:
                    break;
            }
        }

        // The banding parts come last; after the no-argument constructor all four are written even
        // if nothing changed them.
        if (this.evenRows != null) {
            this.evenRows.writeElement("table", xmlWriter, "even-rows");
        }

        if (this.oddRows != null) {
            this.oddRows.writeElement("table", xmlWriter, "odd-rows");
        }

        if (this.evenColumns != null) {
            this.evenColumns.writeContent("table", xmlWriter, "even-columns");
        }

        if (this.oddColumns != null) {
            this.oddColumns.writeContent("table", xmlWriter, "odd-columns");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * There are no setters for these fields, so their values come only from parsing or from the
     * defaults of the no-argument constructor.
     */
    public final String getTableName() {
        return this.tableName;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final CellStyleProps getFirstRow() {
        return this.firstRow;
    }

    public final StyleReference3 getLastRow() {
        return this.lastRow;
    }

    public final TableCellStyleElement getFirstColumn() {
        return this.firstColumn;
    }

    public final StyleReference2 getLastColumn() {
        return this.lastColumn;
    }

    public final StyleReference4 getEvenRows() {
        return this.evenRows;
    }

    public final StyleReference getOddRows() {
        return this.oddRows;
    }

    public final EvenColumnsFormat getEvenColumns() {
        return this.evenColumns;
    }

    public final StyleNames getOddColumns() {
        return this.oddColumns;
    }

    public final NamedObject getBody() {
        return this.body;
    }

    static {
        attributeNames = new NameIndex("table:name", "text:style-name", "first-row", "last-row", "first-column", "last-column", "body", "even-rows", "odd-rows", "even-columns", "odd-columns");
    }
}
