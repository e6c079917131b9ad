/*
 * Decodes a table-content object from the bit stream into a CadTableContent. read walks the
 * header, then the columns, then the rows with their cells and cell contents, then the
 * formatted-table style and cell ranges. It ends with readTrailer, which gathers handle references
 * into a list. The helpers readCellStyle, readCustomData, readFieldData and readCount are shared
 * by every level. Subclasses override readText, readFieldData and readTrailer to change the layout
 * without touching this walk. collectInto then adds the finished table content to the document's
 * object list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.cad.engine.impl.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.cad.engine.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTableContent;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.FormattedTableCellRange;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableCustomData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataCell;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataCellContent;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataColumn;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataRow;
import com.belvovio.comparison.internal.vendor.cad.engine.fileformats.cad.cadobjects.field.CadFieldData;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.TableStyleCellBorder;

import java.util.Iterator;

public class TableContentReader extends ObjectReaderBase {
    /// <summary>
    /// Gets corresponding instance of the CadTableContent
    /// </summary>
    private final CadTableContent tableContent;
    /// <summary>
    /// Handles read from the trailer.
    /// </summary>
    private ItemList<CadHandleInfo> handles;

    private ItemList<CadHandleInfo> getHandles() {
        return handles;
    }
    private void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    public TableContentReader(CadTableContent tableContent, int offset, ObjectContext context) {
        super(tableContent, offset, context);
        this.tableContent = tableContent;
        // An empty list is created up front so readTrailer can append without a null check, and
        // resolveReferences can iterate even if read never ran.
        setHandles(new ItemList<CadHandleInfo>());
    }

    /// <summary>
    /// Reads the Table Content from file.
    /// </summary>
    @Override
    public void read() {
        // The handle is stored as hexadecimal text through the "X" format.
        tableContent.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        readExtendedObjectData(tableContent.getXdataContainer());
        // Every read call advances the shared bit offset, so the order of calls in read is the
        // file layout. Swapping any two calls misreads every field after them.
        this.getBitContext().readObjectFlags();
        tableContent.setNumreactors(readBitLong());
        this.getBitContext().readXDictionaryFlag();
        // The storage flag is taken from the bit context only after the x-dictionary flag has been
        // read.
        tableContent.setStorageFlag(this.getBitContext().getStorageFlag());
        tableContent.setName(readText());
        tableContent.setDescription(readText());

        // Columns are appended in stream order, so a column's list index equals its position in
        // the file.
        int numberOfColumn = readCount();
        for (int i = 0; i < numberOfColumn; i++) {
            TableDataColumn column = new TableDataColumn();
            column.setColumnName(readText());
            column.setCustomData(readBitLong());
            int customDataCount = readCount();
            for (int j = 0; j < customDataCount; j++) {
                column.getCustomDataList().addItem(readCustomData());
            }
            column.setCellStyle(readCellStyle());
            column.setStyleId(readBitLong());
            column.setWidth(readBitDouble());
            this.tableContent.getLinkedTableData().getColumnList().addItem(column);
        }

        int numberOfRows = readCount();
        for (int i = 0; i < numberOfRows; i++) {
            TableDataRow rows = new TableDataRow();
            // Each row is added to the list before its cells are read, and each cell before its
            // fields. If reading stops partway, the partly filled row and cell are still in the
            // table.
            this.tableContent.getLinkedTableData().getRowList().addItem(rows);

            int numberOfCells = readCount();
            for (int j = 0; j < numberOfCells; j++) {
                TableDataCell cell = new TableDataCell();

                rows.getCellList().addItem(cell);
                cell.setStateFlag(readBitLong());
                cell.setTooltip(readText());
                cell.setCustomData(readBitLong());

                int cellCustomDataCount = readCount();
                for (int k = 0; k < cellCustomDataCount; k++)
                    cell.getCustomDataList().addItem(readCustomData());

                cell.setLinkedFlags(readBitLong());

                // Row count, column count and the extra value are present only when hasLinkedFlags
                // returns 1. For any other value these reads are skipped and the fields keep their
                // defaults.
                if (cell.hasLinkedFlags() == 1) {
                    cell.setRowCount(readBitLong());
                    cell.setColumnCount(readBitLong());
                    cell.setUnknownLinkedValue(readBitLong());
                }

                int numberOfCellContent = readCount();
                for (int k = 0; k < numberOfCellContent; k++) {
                    TableDataCellContent content = new TableDataCellContent();

                    cell.getCellContentList().addItem(content);

                    content.setType(readBitLong());

                    // Only content type 1 carries field data. Every other type goes straight on to
                    // the block list.
                    switch (content.getType()) {
                        case 1:
                            content.setFieldValue(readFieldData());
                            break;
                        default:
                            break;
                    }

                    // Each block entry is a text and a bit long. Both are read and discarded only
                    // to keep the offset aligned for the fields that follow.
                    int numberOfBlocks = readCount();
                    for (int r = 0; r < numberOfBlocks; r++) {

                        readText();
                        readBitLong();
                    }

                    content.setContent(readBitShort());

                    // The formatting block follows only when the content value is nonzero. A zero
                    // content consumes no further bits for this entry.
                    if (content.hasContent() != 0) {
                        content.setPropertyOverrideFlags2(readBitLong());
                        content.setPropertyFlags(readBitLong());
                        content.setValueDataType(readBitLong());
                        content.setValueUnitType(readBitLong());

                        content.setValueFormatString(readText());

                        content.setRotation(readBitDouble());
                        content.setBlockScale(readBitDouble());

                        content.setAlignment(readBitLong());

                        content.setContentColor(readCmColor());

                        content.setTextHeight(readBitDouble());
                    }
                }

                cell.setCellStyle(readCellStyle());
                cell.setStyleId(readBitLong());
                cell.setUnknownFlag(readBitLong());
                // A nonzero flag opens a block of three values plus geometry flags. A nonzero
                // geometry-flags value nested inside it then gates the geometry fields.
                if (cell.getUnknownFlag() != 0) {
                    cell.setUnknown1(readBitLong());
                    cell.setUnknown2(readBitDouble());
                    cell.setUnknown3(readBitDouble());
                    cell.setGeometryDataFlags(readBitLong());
                    if (cell.getGeometryDataFlags() != 0) {
                        // The geometry's own point objects are passed in, and any return value is
                        // ignored.
                        readBitDouble3(cell.getContentGeometry().getDistanceToTopLeft());
                        readBitDouble3(cell.getContentGeometry().getDistanceToCenter());
                        cell.getContentGeometry().setContentWidth(readBitDouble());
                        cell.getContentGeometry().setContentHeight(readBitDouble());
                        cell.getContentGeometry().setWidth(readBitDouble());
                        cell.getContentGeometry().setHeight(readBitDouble());
                        cell.getContentGeometry().setUnknown(readBitLong());
                    }
                }
            }

            // The row's own custom data, style, style id and height come after all of its cells.
            rows.setCustomData(readBitLong());
            int rowCustomDataCount = readCount();
            for (int j = 0; j < rowCustomDataCount; j++) {
                rows.getCustomDataList().addItem(readCustomData());
            }

            rows.setCellStyle(readCellStyle());
            rows.setStyleId(readBitLong());
            rows.setHeight(readBitDouble());

        }

        // Read after every row, ahead of the formatted-table cell style.
        tableContent.getLinkedTableData().setNumberOfCellThatContainsFieldRefs(readBitLong());
        tableContent.getFormattedTableData().setCellStyle(readCellStyle());

        // Each range is four bit longs in the order top row, left column, bottom row, right
        // column.
        int rangeCount = readCount();

        for (int i = 0; i < rangeCount; i++) {
            FormattedTableCellRange cellRanges = new FormattedTableCellRange();
            cellRanges.setTopRowIndex(readBitLong());
            cellRanges.setLeftColumnIndex(readBitLong());
            cellRanges.setBottomRowIndex(readBitLong());
            cellRanges.setRightColumnIndex(readBitLong());
            this.tableContent.getFormattedTableData().getCellRangeList().addItem(cellRanges);
        }

        // The trailer comes last because it consumes handle references from the current offset up
        // to near the end of the data.
        readTrailer();
    }

    /// <summary>
    /// Resolve associated referenced objects with current object.
    /// </summary>
    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Data collecting
    /// </summary>
    /// <param name="context">Document context</param>
    @Override
    public void collectInto(CadDocumentContext context) {
        context.getObjects().addItem(tableContent);
    }

    /// <summary>
    /// Reads the trailer.
    /// </summary>
    @Override
    protected void readTrailer() {
        // The check uses the offset before each handle. With 1000 bits, handles are read while the
        // offset is below 976, so a handle starting at 970 is still read even if it runs past 976.
        while (this.getOffset() < this.getBitArray().getBitCount() - 24L) {
            this.getHandles().addItem(readHandleReference());
        }
    }


    /// <summary>
    /// Reads a cell style of the table
    /// </summary>
    /// <returns>A cell style of the table</returns>
    protected CadTableStyleCell readCellStyle() {
        // A new style object is built on each call. When the data flags are not 1, only the style
        // type and data flags are consumed and the rest keeps its defaults.
        CadTableStyleCell cell = new CadTableStyleCell();

        cell.getCellContent().setCellStyleType(readBitLong());
        cell.getCellContent().setDataFlags(readBitShort());
        if (cell.getCellContent().getDataFlags() == 1) {
            cell.getCellContent().setPropertyOverrideFlags1(readBitLong());
            cell.getCellContent().setMergeFlags(readBitLong());
            cell.getCellContent().setBackgroundColor(readCmColor());
            cell.getCellContent().setContentLayoutFlags(readBitLong());
            cell.getCellContent().setPropertyOverrideFlags2(readBitLong());
            cell.getCellContent().setPropertyFlags(readBitLong());
            cell.getCellContent().setValueDataType(readBitLong());
            cell.getCellContent().setValueUnitType(readBitLong());
            cell.getCellContent().setValueFormatString(readText());
            cell.getCellContent().setRotation(readBitDouble());
            cell.getCellContent().setBlockScale(readBitDouble());
            cell.getCellContent().setCellAlignment(readBitLong());
            cell.getCellContent().setContentColor(readCmColor());
            cell.getCellContent().setTextHeight(readBitDouble());
            cell.getCellContent().setMarginFlag(readBitShort());
            // The six margin values are present only when the margin flag is exactly 1.
            if (cell.getCellContent().getMarginFlag() == 1) {
                cell.getCellContent().setVerticalMargin(readBitDouble());
                cell.getCellContent().setHorizontalMargin(readBitDouble());
                cell.getCellContent().setBottomMargin(readBitDouble());
                cell.getCellContent().setRightMargin(readBitDouble());
                cell.getCellContent().setMarginHorizontalSpacing(readBitDouble());
                cell.getCellContent().setMarginVerticalSpacing(readBitDouble());
            }
            int numberOfBorders = readCount();
            for (int i = 0; i < numberOfBorders; i++) {
                TableStyleCellBorder border = new TableStyleCellBorder();
                border.setEdgeFlag(readBitLong());
                // A border whose edge flag is zero or negative consumes only that flag and is not
                // added. The border list can therefore be shorter than numberOfBorders.
                if (border.getEdgeFlag() > 0) {
                    border.setOverrides(readBitLong());
                    border.setType(readBitLong());
                    border.setColor(readCmColor());
                    border.setLineWeight(readBitLong());
                    border.setInvisibility(readBitLong());
                    border.setLineSpacing(readBitDouble());
                    cell.getCellContent().getBorderList().addItem(border);
                }
            }

        }

        return cell;
    }

    /// <summary>
    /// Reads an item count, limited to the number of bits left in the object data.
    /// </summary>
    /// <returns>The item count.</returns>
    private int readCount() {
        // The count is capped by the bits still unread, not by item size. A count of 5000 with
        // 3000 bits left gives 3000, and a count of 12 with 400 bits left gives 12. A negative
        // count, or an offset already past the end, gives 0.
        int count = readBitLong();
        long remaining = this.getBitArray().getBitCount() - (long) this.getOffset();
        return (int) Math.max(0L, Math.min((long) count, remaining));
    }

    /// <summary>
    /// Reads the customdata of a field.
    /// </summary>
    /// <returns>Field custom data.</returns>
    protected TableCustomData readCustomData() {
        TableCustomData customData = new TableCustomData();
        customData.setName(readText());
        customData.setFieldData(readFieldData());
        return customData;
    }

    /// <summary>
    /// Reads the field data.
    /// </summary>
    /// <returns>The field data.</returns>
    protected CadFieldData readFieldData() {
        CadFieldData fieldData = new CadFieldData();
        fieldData.setFieldValueDataType(readBitLong());
        // Types 0 and 1 read a long, 2 a double and 4 a text. Types 8 and 512 skip objectCount
        // times 8 bits. Any other type reads nothing more.
        switch (fieldData.getFieldValueDataType()) {
            case 0:
            case 1:
                fieldData.setLongValue(readBitLong());
                break;
            case 2:
                fieldData.setDoubleValue(readBitDouble());
                break;
            case 4:
                fieldData.setAttribute001(readText());
                break;
            case 8: {

                int objectCount = readBitLong();
                // An objectCount of 3 moves the offset forward 24 bits. The product is computed in
                // int arithmetic.
                setOffset(getOffset() + (objectCount * 8));
            }
            break;
            case 512: {

                int objectCount = readBitLong();
                setOffset(getOffset() + (objectCount * 8));
            }
            break;
        }
        return fieldData;
    }

}
