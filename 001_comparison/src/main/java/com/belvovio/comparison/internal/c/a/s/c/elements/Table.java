package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.documents.system.array.helpers.EncodingHelper;
import com.belvovio.comparison.internal.vendor.office.documents.system.array.helpers.XmlReader;

/**
 * Spreadsheet Table Definition.
 */
public class Table extends ElementBase {
    private long tableId;
    private String name;
    private String displayName;
    private String comment;
    private String ref;
    private int tableType;
    private long headerRowCount;
    private boolean insertRow;
    private boolean insertRowShift;
    private long totalsRowCount;
    private boolean totalsRowShown;
    private boolean published;
    private long headerRowDxfId;
    private long dataDxfId;
    private long totalsRowDxfId;
    private long headerRowBorderDxfId;
    private long tableBorderDxfId;
    private long totalsRowBorderDxfId;
    private String headerRowCellStyle;
    private String dataCellStyle;
    private String totalsRowCellStyle;
    private long connectionId;
    private AutoFilter autoFilter;
    private SortState sortState;
    private TableColumnsElement tableColumns;
    private TableStyleInfo tableStyleInfo;
    private ExtensionList3 extLst;

    /**
     * This is the index of "worksheet" in ElementNameIndex. It is the default tableType and the
     * value writeTo leaves out.
     */
    public static final int WORKSHEET_TYPE = ElementNameIndex.indexOfName("worksheet");

    /**
     * Positions in this list are the case numbers in both switches below. Entries 0–21 are
     * attributes and 22–26 are child elements. Inserting or reordering a name shifts every later
     * case, so the list and the switches must change together.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "id",
        "name",
        "displayName",
        "comment",
        "ref",
        "tableType",
        "headerRowCount",
        "insertRow",
        "insertRowShift",
        "totalsRowCount",
        "totalsRowShown",
        "published",
        "headerRowDxfId",
        "dataDxfId",
        "totalsRowDxfId",
        "headerRowBorderDxfId",
        "tableBorderDxfId",
        "totalsRowBorderDxfId",
        "headerRowCellStyle",
        "dataCellStyle",
        "totalsRowCellStyle",
        "connectionId",
        "autoFilter",
        "sortState",
        "tableColumns",
        "tableStyleInfo",
        "extLst");

    /**
     * Builds the table from the reader's current element, reading attributes first and then
     * children.
     */
    public Table(XmlReader reader) {
        // Defaults are set before parsing so that attributes absent from the XML keep them, and
        // parsed values then overwrite them.
        this.initDefaults();

        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only entries 0–21 are attributes. A name matching a child-element entry (22–26)
                // or no entry at all returns false and is left to parseAttributes. A repeated
                // attribute overwrites the earlier value.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:    // id
                        Table.this.tableId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:    // name
                        Table.this.name = value;
                        return true;
                    case 2:    // displayName
                        Table.this.displayName = value;
                        return true;
                    case 3:    // comment
                        Table.this.comment = value;
                        return true;
                    case 4:    // ref
                        Table.this.ref = value;
                        return true;
                    case 5:    // tableType
                        // This stores the ElementNameIndex index of the text, not the text itself.
                        // writeTo turns it back into a name with nameAt.
                        Table.this.tableType = ElementNameIndex.indexOfName(value);
                        return true;
                    case 6:    // headerRowCount
                        Table.this.headerRowCount = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 7:    // insertRow
                        Table.this.insertRow = EncodingHelper.parseBoolean(value);
                        return true;
                    case 8:    // insertRowShift
                        Table.this.insertRowShift = EncodingHelper.parseBoolean(value);
                        return true;
                    case 9:    // totalsRowCount
                        Table.this.totalsRowCount = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 10:   // totalsRowShown
                        Table.this.totalsRowShown = EncodingHelper.parseBoolean(value);
                        return true;
                    case 11:   // published
                        Table.this.published = EncodingHelper.parseBoolean(value);
                        return true;
                    case 12:   // headerRowDxfId
                        Table.this.headerRowDxfId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 13:   // dataDxfId
                        Table.this.dataDxfId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 14:   // totalsRowDxfId
                        Table.this.totalsRowDxfId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 15:   // headerRowBorderDxfId
                        Table.this.headerRowBorderDxfId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 16:   // tableBorderDxfId
                        Table.this.tableBorderDxfId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 17:   // totalsRowBorderDxfId
                        Table.this.totalsRowBorderDxfId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 18:   // headerRowCellStyle
                        Table.this.headerRowCellStyle = value;
                        return true;
                    case 19:   // dataCellStyle
                        Table.this.dataCellStyle = value;
                        return true;
                    case 20:   // totalsRowCellStyle
                        Table.this.totalsRowCellStyle = value;
                        return true;
                    case 21:   // connectionId
                        Table.this.connectionId = ElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Children are matched by local name, so any namespace prefix is ignored. Entries
                // 0–21 and unknown elements fall to default. A repeated child replaces the one
                // read before it.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 22:   // autoFilter
                        Table.this.autoFilter = new AutoFilter(reader);
                        return true;
                    case 23:   // sortState
                        Table.this.sortState = new SortState(reader);
                        return true;
                    case 24:   // tableColumns
                        Table.this.tableColumns = new TableColumnsElement(reader);
                        return true;
                    case 25:   // tableStyleInfo
                        Table.this.tableStyleInfo = new TableStyleInfo(reader);
                        return true;
                    case 26:   // extLst
                        Table.this.extLst = new ExtensionList3(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Construct an empty element.
     */
    public Table() {
        this.initDefaults();
        // writeTo writes tableColumns unconditionally, so an empty element is created here.
        this.tableColumns = new TableColumnsElement();
    }

    /**
     * Initialize attribute values with default values.
     */
    private void initDefaults() {
        // Each default here is the value writeTo omits, so attributes never read or set stay out
        // of the output on a round trip. Keep this method and the checks in writeTo in step.
        this.tableType = WORKSHEET_TYPE;
        this.headerRowCount = 1;
        this.insertRow = false;
        this.insertRowShift = false;
        this.totalsRowCount = 0;
        this.totalsRowShown = true;
        this.published = false;
        // 0xffffffffL marks a dxf id or the connection id as unset.
        this.headerRowDxfId = 0xffffffffL;
        this.dataDxfId = 0xffffffffL;
        this.totalsRowDxfId = 0xffffffffL;
        this.headerRowBorderDxfId = 0xffffffffL;
        this.tableBorderDxfId = 0xffffffffL;
        this.totalsRowBorderDxfId = 0xffffffffL;
        this.connectionId = 0xffffffffL;
    }

    @Override
    public void writeTo(
        String prefix,
        XmlWriter writer,
        String elementName) {
        // The element always gets the "ssml" prefix and the SpreadsheetML main namespace. The
        // prefix argument is not used here, and children are also written with "ssml".
        writer.writeStartElement("ssml", elementName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

        // id, displayName and ref are written unconditionally. id is 0 when it was never parsed or
        // set.
        writer.writeAttribute("id", EncodingHelper.formatLong(this.tableId));
        if (this.name != null) {
            writer.writeAttribute("name", this.name);
        }
        writer.writeAttribute("displayName", this.displayName);
        if (this.comment != null) {
            writer.writeAttribute("comment", this.comment);
        }
        writer.writeAttribute("ref", this.ref);
        if (this.tableType != WORKSHEET_TYPE) {
            writer.writeAttribute("tableType", ElementNameIndex.nameAt(this.tableType));
        }
        // Only the low 32 bits are compared. A value of 0x100000001L masks to 1, counts as the
        // default and is omitted. Any other value is written in full through formatLong.
        if ((this.headerRowCount & 0xffffffffL) != 1) {
            writer.writeAttribute("headerRowCount", EncodingHelper.formatLong(this.headerRowCount));
        }
        if (this.insertRow) {
            // This is reached only when the flag is true, so it always writes "1". false is the
            // default and is left out; the same holds for insertRowShift and published.
            writer.writeAttribute("insertRow", this.insertRow ? "1" : "0");
        }
        if (this.insertRowShift) {
            writer.writeAttribute("insertRowShift", this.insertRowShift ? "1" : "0");
        }
        if ((this.totalsRowCount & 0xffffffffL) != 0) {
            writer.writeAttribute("totalsRowCount", EncodingHelper.formatLong(this.totalsRowCount));
        }
        // The default is true, so only false is written, as "0".
        if (!this.totalsRowShown) {
            writer.writeAttribute("totalsRowShown", this.totalsRowShown ? "1" : "0");
        }
        if (this.published) {
            writer.writeAttribute("published", this.published ? "1" : "0");
        }
        // 0xffffffffL is the "not set" marker from initDefaults. A dxf id that really equals
        // 4294967295 cannot be told apart from it and is never written. The same rule holds for
        // the other dxf ids below and for connectionId.
        if ((this.headerRowDxfId & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("headerRowDxfId", EncodingHelper.formatLong(this.headerRowDxfId));
        }
        if ((this.dataDxfId & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("dataDxfId", EncodingHelper.formatLong(this.dataDxfId));
        }
        if ((this.totalsRowDxfId & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("totalsRowDxfId", EncodingHelper.formatLong(this.totalsRowDxfId));
        }
        if ((this.headerRowBorderDxfId & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("headerRowBorderDxfId", EncodingHelper.formatLong(this.headerRowBorderDxfId));
        }
        if ((this.tableBorderDxfId & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("tableBorderDxfId", EncodingHelper.formatLong(this.tableBorderDxfId));
        }
        if ((this.totalsRowBorderDxfId & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("totalsRowBorderDxfId", EncodingHelper.formatLong(this.totalsRowBorderDxfId));
        }
        if (this.headerRowCellStyle != null) {
            writer.writeAttribute("headerRowCellStyle", this.headerRowCellStyle);
        }
        if (this.dataCellStyle != null) {
            writer.writeAttribute("dataCellStyle", this.dataCellStyle);
        }
        if (this.totalsRowCellStyle != null) {
            writer.writeAttribute("totalsRowCellStyle", this.totalsRowCellStyle);
        }
        if ((this.connectionId & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("connectionId", EncodingHelper.formatLong(this.connectionId));
        }

        // Children go out in the fixed order autoFilter, sortState, tableColumns, tableStyleInfo,
        // extLst, which is the sequence the SpreadsheetML table schema requires. Reordering these
        // blocks yields out-of-order XML.
        if (this.autoFilter != null) {
            this.autoFilter.writeTo("ssml", writer, "autoFilter");
        }
        if (this.sortState != null) {
            this.sortState.writeTo("ssml", writer, "sortState");
        }
        // This is written without a null check, unlike the other children. The no-arg constructor
        // always creates one, but the reader constructor sets it only when a tableColumns child
        // appears.
        this.tableColumns.writeTo("ssml", writer, "tableColumns");
        if (this.tableStyleInfo != null) {
            this.tableStyleInfo.writeTo("ssml", writer, "tableStyleInfo");
        }
        if (this.extLst != null) {
            this.extLst.writeTo("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Set the element for AutoFilter.
     *
     * @param autoFilter AutoFilter element to set
     */
    public final void setAutoFilter(AutoFilter autoFilter) {
        this.autoFilter = autoFilter;
    }

    /**
     * Set the element for SortState.
     *
     * @param sortState SortState element to set
     */
    public final void setSortState(SortState sortState) {
        this.sortState = sortState;
    }

    /**
     * Set the element for TableStyleInfo.
     *
     * @param tableStyleInfo TableStyleInfo element to set
     */
    public final void setTableStyleInfo(TableStyleInfo tableStyleInfo) {
        this.tableStyleInfo = tableStyleInfo;
    }

    /**
     * Set the element for ExtensionList3.
     *
     * @param extLst ExtensionList3 element to set
     */
    public final void setExtLst(ExtensionList3 extLst) {
        this.extLst = extLst;
    }

    /**
     * Gets attribute id.
     *
     * @return attribute tableId
     */
    public final long getTableId() {
        return this.tableId;
    }

    /**
     * Set attribute id.
     *
     * @param tableId value to set
     */
    public final void setTableId(long tableId) {
        this.tableId = tableId;
    }

    /**
     * Gets attribute name.
     *
     * @return attribute name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Set attribute name.
     *
     * @param name value to set
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Gets attribute displayName.
     *
     * @return attribute displayName
     */
    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * Set attribute displayName.
     *
     * @param displayName value to set
     */
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets attribute comment.
     *
     * @return attribute comment
     */
    public final String getComment() {
        return this.comment;
    }

    /**
     * Set attribute comment.
     *
     * @param comment value to set
     */
    public final void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Gets attribute ref.
     *
     * @return attribute ref
     */
    public final String getRef() {
        return this.ref;
    }

    /**
     * Set attribute ref.
     *
     * @param ref value to set
     */
    public final void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * Gets attribute tableType.
     *
     * @return attribute tableType
     */
    public final int getTableType() {
        return this.tableType;
    }

    /**
     * Set attribute tableType.
     *
     * @param tableType value to set
     */
    public final void setTableType(int tableType) {
        // Takes an ElementNameIndex index, not the type name. writeTo emits
        // ElementNameIndex.nameAt of it.
        this.tableType = tableType;
    }

    /**
     * Gets attribute headerRowCount.
     *
     * @return attribute headerRowCount
     */
    public final long getHeaderRowCount() {
        return this.headerRowCount;
    }

    /**
     * Set attribute headerRowCount.
     *
     * @param headerRowCount value to set
     */
    public final void setHeaderRowCount(long headerRowCount) {
        // Only the low 32 bits decide whether the value is written; 1 in those bits is treated as
        // the default.
        this.headerRowCount = headerRowCount;
    }

    /**
     * Gets attribute insertRow.
     *
     * @return attribute insertRow
     */
    public final boolean isInsertRow() {
        return this.insertRow;
    }

    /**
     * Set attribute insertRow.
     *
     * @param insertRow value to set
     */
    public final void setInsertRow(boolean insertRow) {
        this.insertRow = insertRow;
    }

    /**
     * Gets attribute insertRowShift.
     *
     * @return attribute insertRowShift
     */
    public final boolean isInsertRowShift() {
        return this.insertRowShift;
    }

    /**
     * Set attribute insertRowShift.
     *
     * @param insertRowShift value to set
     */
    public final void setInsertRowShift(boolean insertRowShift) {
        this.insertRowShift = insertRowShift;
    }

    /**
     * Gets attribute totalsRowCount.
     *
     * @return attribute totalsRowCount
     */
    public final long getTotalsRowCount() {
        return this.totalsRowCount;
    }

    /**
     * Set attribute totalsRowCount.
     *
     * @param totalsRowCount value to set
     */
    public final void setTotalsRowCount(long totalsRowCount) {
        this.totalsRowCount = totalsRowCount;
    }

    /**
     * Gets attribute totalsRowShown.
     *
     * @return attribute totalsRowShown
     */
    public final boolean isTotalsRowShown() {
        return this.totalsRowShown;
    }

    /**
     * Set attribute totalsRowShown.
     *
     * @param totalsRowShown value to set
     */
    public final void setTotalsRowShown(boolean totalsRowShown) {
        this.totalsRowShown = totalsRowShown;
    }

    /**
     * Gets attribute published.
     *
     * @return attribute published
     */
    public final boolean isPublished() {
        return this.published;
    }

    /**
     * Set attribute published.
     *
     * @param published value to set
     */
    public final void setPublished(boolean published) {
        this.published = published;
    }

    /**
     * Gets attribute headerRowDxfId.
     *
     * @return attribute headerRowDxfId
     */
    public final long getHeaderRowDxfId() {
        // Returns 0xffffffffL when the attribute was absent.
        return this.headerRowDxfId;
    }

    /**
     * Set attribute headerRowDxfId.
     *
     * @param headerRowDxfId value to set
     */
    public final void setHeaderRowDxfId(long headerRowDxfId) {
        this.headerRowDxfId = headerRowDxfId;
    }

    /**
     * Gets attribute dataDxfId.
     *
     * @return attribute dataDxfId
     */
    public final long getDataDxfId() {
        return this.dataDxfId;
    }

    /**
     * Set attribute dataDxfId.
     *
     * @param dataDxfId value to set
     */
    public final void setDataDxfId(long dataDxfId) {
        this.dataDxfId = dataDxfId;
    }

    /**
     * Gets attribute totalsRowDxfId.
     *
     * @return attribute totalsRowDxfId
     */
    public final long getTotalsRowDxfId() {
        return this.totalsRowDxfId;
    }

    /**
     * Set attribute totalsRowDxfId.
     *
     * @param totalsRowDxfId value to set
     */
    public final void setTotalsRowDxfId(long totalsRowDxfId) {
        this.totalsRowDxfId = totalsRowDxfId;
    }

    /**
     * Gets attribute headerRowBorderDxfId.
     *
     * @return attribute headerRowBorderDxfId
     */
    public final long getHeaderRowBorderDxfId() {
        return this.headerRowBorderDxfId;
    }

    /**
     * Set attribute headerRowBorderDxfId.
     *
     * @param headerRowBorderDxfId value to set
     */
    public final void setHeaderRowBorderDxfId(long headerRowBorderDxfId) {
        this.headerRowBorderDxfId = headerRowBorderDxfId;
    }

    /**
     * Gets attribute tableBorderDxfId.
     *
     * @return attribute tableBorderDxfId
     */
    public final long getTableBorderDxfId() {
        return this.tableBorderDxfId;
    }

    /**
     * Set attribute tableBorderDxfId.
     *
     * @param tableBorderDxfId value to set
     */
    public final void setTableBorderDxfId(long tableBorderDxfId) {
        this.tableBorderDxfId = tableBorderDxfId;
    }

    /**
     * Gets attribute totalsRowBorderDxfId.
     *
     * @return attribute totalsRowBorderDxfId
     */
    public final long getTotalsRowBorderDxfId() {
        return this.totalsRowBorderDxfId;
    }

    /**
     * Set attribute totalsRowBorderDxfId.
     *
     * @param totalsRowBorderDxfId value to set
     */
    public final void setTotalsRowBorderDxfId(long totalsRowBorderDxfId) {
        this.totalsRowBorderDxfId = totalsRowBorderDxfId;
    }

    /**
     * Gets attribute headerRowCellStyle.
     *
     * @return attribute headerRowCellStyle
     */
    public final String getHeaderRowCellStyle() {
        return this.headerRowCellStyle;
    }

    /**
     * Set attribute headerRowCellStyle.
     *
     * @param headerRowCellStyle value to set
     */
    public final void setHeaderRowCellStyle(String headerRowCellStyle) {
        this.headerRowCellStyle = headerRowCellStyle;
    }

    /**
     * Gets attribute dataCellStyle.
     *
     * @return attribute dataCellStyle
     */
    public final String getDataCellStyle() {
        return this.dataCellStyle;
    }

    /**
     * Set attribute dataCellStyle.
     *
     * @param dataCellStyle value to set
     */
    public final void setDataCellStyle(String dataCellStyle) {
        this.dataCellStyle = dataCellStyle;
    }

    /**
     * Gets attribute totalsRowCellStyle.
     *
     * @return attribute totalsRowCellStyle
     */
    public final String getTotalsRowCellStyle() {
        return this.totalsRowCellStyle;
    }

    /**
     * Set attribute totalsRowCellStyle.
     *
     * @param totalsRowCellStyle value to set
     */
    public final void setTotalsRowCellStyle(String totalsRowCellStyle) {
        this.totalsRowCellStyle = totalsRowCellStyle;
    }

    /**
     * Gets attribute connectionId.
     *
     * @return attribute connectionId
     */
    public final long getConnectionId() {
        return this.connectionId;
    }

    /**
     * Set attribute connectionId.
     *
     * @param connectionId value to set
     */
    public final void setConnectionId(long connectionId) {
        this.connectionId = connectionId;
    }

    /**
     * Gets element AutoFilter.
     *
     * @return element AutoFilter
     */
    public final AutoFilter getAutoFilter() {
        return this.autoFilter;
    }

    /**
     * Gets element SortState.
     *
     * @return element SortState
     */
    public final SortState getSortState() {
        return this.sortState;
    }

    /**
     * Gets element TableColumns.
     *
     * @return element TableColumns
     */
    public final TableColumnsElement getTableColumns() {
        // Returns null for a table read from XML that had no tableColumns child.
        return this.tableColumns;
    }

    /**
     * Gets element TableStyleInfo.
     *
     * @return element TableStyleInfo
     */
    public final TableStyleInfo getTableStyleInfo() {
        return this.tableStyleInfo;
    }

    /**
     * Gets element ExtList3.
     *
     * @return element ExtList3
     */
    public final ExtensionList3 getExtLst() {
        return this.extLst;
    }
}
