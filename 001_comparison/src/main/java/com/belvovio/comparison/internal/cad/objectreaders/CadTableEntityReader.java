/*
 * Reads a table entity from the bit stream, drawing texts from a separately loaded string table.
 * readBreaks() walks the stream in a fixed order: insertion point, scale, a skipped block, the
 * overridable table header, the linked table data, the direction vector and then the break
 * records. Linked table data covers columns, rows, cells, cell contents and formatted ranges,
 * built through the private helpers for style cells, custom data and field data.
 * resolveReferences() then sets the block name from the first handle reference whose code is 5 and
 * that resolves to a block entity.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.FormattedTableCellRange;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableCustomData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataBreakHeight;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataBreakRow;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataCell;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataCellContent;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataColumn;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.TableDataRow;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadFieldData;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.TableStyleCellBorder;

import java.util.Iterator;

// Ридер для сущности таблицы (CadTableEntity): данные таблицы, разрывы, границы ячеек
// и форматированные диапазоны. Отличия чтения заголовка таблицы выделены в подклассы.
public class CadTableEntityReader extends CadEntity
{
    /**
     * The table entity the base reader also receives; all parsed table data is written into it.
     */
    private final CadTableEntity tableEntity;

    public CadTableEntityReader(CadTableEntity tableEntity, int streamVersion, ObjectContext objectContext)
    {
        super(tableEntity, streamVersion, objectContext);
        this.tableEntity = tableEntity;
    }

    // Сначала загружает строковый поток, затем читает объект.
    @Override
    public void read()
    {
        // The string table has to be loaded before super.read(), because every readText() call in
        // this class reads from it.
        loadStringTable();
        super.read();
    }

    /**
     * Reads a two-bit code that selects how the three scale factors are encoded.
     */
    protected void readScale()
    {
        switch (readBitBit())
        {
            // Code 0: X is read explicitly, and Y and Z are read as BitDoubles that use X as their
            // default. For example, if X is 2.5 and Y is coded as "default", Y becomes 2.5.
            case 0:
                tableEntity.setScaleX(readRowDouble());
                tableEntity.setScaleY(readBitDoubleDefault(tableEntity.getScaleX()));
                tableEntity.setScaleZ(readBitDoubleDefault(tableEntity.getScaleX()));
                break;
            // Code 1: X is fixed at 1.0 without reading, and Y and Z default to 1.0.
            case 1:
                tableEntity.setScaleX(1.0);
                tableEntity.setScaleY(readBitDoubleDefault(tableEntity.getScaleX()));
                tableEntity.setScaleZ(readBitDoubleDefault(tableEntity.getScaleX()));
                break;
            // Code 2: only X is read, and Y and Z copy it, giving a uniform scale.
            case 2:
                tableEntity.setScaleX(readRowDouble());
                tableEntity.setScaleY(tableEntity.getScaleX());
                tableEntity.setScaleZ(tableEntity.getScaleX());
                // Code 3 matches no case, so no further bits are read and the scale factors keep
                // their previous values.
                break;
        }
    }

    /**
     * These values are read only to move the offset past them; nothing is stored.
     */
    private void readFlagsBlock()
    {
        readBitDouble();
        readBitDouble3();
        readBit();
    }

    @Override
    public boolean readBreaks()
    {
        try
        {
            // The read order below follows the stream layout, because each step starts where the
            // previous one stopped.
            readBitDouble3(tableEntity.getInsertionPoint());
            readScale();
            readFlagsBlock();
            // The table header is read through an overridable method, so subclasses can consume a
            // different header layout without changing the rest of this sequence.
            readTableHeader();
            readLinkedTableData();
            // This short is read and discarded to stay aligned with the stream.
            readBitShort();
            readBitDouble3(tableEntity.getHorizontalDirectionVector());
            // Break data counts as present only when the BitLong equals exactly 1; any other value
            // skips the whole break-height block.
            tableEntity.setBreakData(readBitLong() == 1);
            if (tableEntity.hasBreakData())
            {
                tableEntity.setBreakOptionFlag((short) readBitLong());
                tableEntity.setBreakFlowDirection(readBitLong());
                tableEntity.setBreakSpacing(readBitDouble());
                // Two BitLongs are consumed here without being stored.
                readBitLong();
                readBitLong();
                // Each break height holds a position, a height and flags, read in that order and
                // appended to the entity's raw list.
                int breakHeightCount = readBitLong();
                for (int i = 0; i < breakHeightCount; i++)
                {
                    TableDataBreakHeight breakHeight = new TableDataBreakHeight();
                    readBitDouble3(breakHeight.getPosition());
                    breakHeight.setHeight(readBitDouble());
                    breakHeight.setFlags(readBitLong());
                    tableEntity.getBreakHeightsRaw().addItem(breakHeight);
                }
            }
            // Break rows are read whether or not break data was flagged, and each one carries a
            // position and start and end row indexes.
            int breakRowCount = readBitLong();
            for (int i = 0; i < breakRowCount; i++)
            {
                TableDataBreakRow breakRow = new TableDataBreakRow();
                readBitDouble3(breakRow.getPosition());
                breakRow.setStartRowIndex(readBitLong());
                breakRow.setEndRowIndex(readBitLong());
                tableEntity.getBreakRowsRaw().addItem(breakRow);
            }
        }
        catch (RuntimeException ignored)
        {
        }
        // Any RuntimeException in the steps above ends reading at that point, and fields already
        // set stay on the entity; the method returns true in every case.
        return true;
    }

    @Override
    public void resolveReferences(CadObjectCollection cadObjectCollection)
    {
        // The base resolution runs first; this override then looks only for the block reference.
        super.resolveReferences(cadObjectCollection);
        Iterator<CadHandleInfo> handleEnumerator = getHandleReferences().iterator();
        try
        {
            while (handleEnumerator.hasNext())
            {
                CadHandleInfo handleInfo = handleEnumerator.next();
                // Only references with code 5 are tried, and they are looked up by their raw value
                // without calling resolveHandle().
                if (handleInfo.getCode() == 5)
                {
                    BlockEntityBase blockEntity = TypeUtils.cast(cadObjectCollection.findByHandle(handleInfo.getValue()), BlockEntityBase.class);
                    if (blockEntity != null)
                    {
                        tableEntity.setBlockName(blockEntity.getBlockTableObject().getBlockName());
                        // The first code-5 reference that resolves to a BlockEntityBase supplies
                        // the block name, and the loop stops there; the finally block still
                        // disposes the iterator.
                        return;
                    }
                }
            }
        }
        finally
        {
            if (TypeUtils.canCast(handleEnumerator, Disposable.class))
            {
                ((Disposable) handleEnumerator).dispose();
            }
        }
    }

    /**
     * Base header layout: one char, one BitLong and two two-bit values, all read and discarded.
     */
    protected void readTableHeader()
    {
        readRowChar();
        readBitLong();
        readBitBit();
        readBitBit();
    }

    // Строки читаются из строкового потока.
    @Override
    public String readText()
    {
        return readStringFromTable();
    }

    @Override
    protected void readReferences()
    {
        // Moves the offset to the owner handle before the inherited reference reading starts.
        seekToOwnerHandle();
        super.readReferences();
    }

    /**
     * Reads the linked data name and description, then columns, rows with their cells, the count
     * of cells that hold field references, the formatted-table style and the cell ranges. Each
     * count prefixes its items, so a count of 0 means no items follow and the next field starts at
     * once.
     */
    private void readLinkedTableData()
    {
        tableEntity.setLinkedDataName(readText());
        tableEntity.setLinkedDataDescription(readText());
        int columnCount = readBitLong();
        for (int i = 0; i < columnCount; i++)
        {
            TableDataColumn column = new TableDataColumn();
            // Each column or row is added to its list before its fields are filled, so a failure
            // part way through leaves a partly filled item in place.
            tableEntity.getLinkedTableData().getColumns().addItem(column);
            column.setColumnName(readText());
            column.setCustomData(readBitLong());
            int customDataCount = readBitLong();
            for (int j = 0; j < customDataCount; j++)
            {
                column.getCustomDataItems().addItem(readTableCustomData());
            }
            column.setCellStyle(readTableStyleCell());
            column.setStyleId(readBitLong());
            column.setWidth(readBitDouble());
        }
        int rowCount = readBitLong();
        for (int i = 0; i < rowCount; i++)
        {
            TableDataRow row = new TableDataRow();
            tableEntity.getLinkedTableData().getRows().addItem(row);
            int cellCount = readBitLong();
            for (int j = 0; j < cellCount; j++)
            {
                TableDataCell cell = new TableDataCell();
                row.getCells().addItem(cell);
                cell.setStateFlag(readBitLong());
                cell.setTooltip(readText());
                cell.setCustomData(readBitLong());
                int customDataCount = readBitLong();
                for (int k = 0; k < customDataCount; k++)
                {
                    cell.getCustomDataItems().addItem(readTableCustomData());
                }
                cell.setLinkedFlags(readBitLong());
                // Row count, column count and an extra value follow only when hasLinkedFlags()
                // returns exactly 1.
                if (cell.hasLinkedFlags() == 1)
                {
                    cell.setRowCount(readBitLong());
                    cell.setColumnCount(readBitLong());
                    cell.setUnknownLinkedValue(readBitLong());
                }
                int contentCount = readBitLong();
                for (int k = 0; k < contentCount; k++)
                {
                    TableDataCellContent content = new TableDataCellContent();
                    cell.getContents().addItem(content);
                    content.setType(readBitLong());
                    // Only content type 1 carries field data at this point; other types go
                    // straight on to the field-reference count.
                    switch (content.getType())
                    {
                        case 1:
                            content.setFieldValue(readFieldData());
                            break;
                    }
                    // Each field reference is a text plus a BitLong, and both are read only to
                    // skip them.
                    int fieldRefCount = readBitLong();
                    for (int m = 0; m < fieldRefCount; m++)
                    {
                        readText();
                        readBitLong();
                    }
                    content.setContent(readBitShort());
                    // The property block that follows is present only when the content short is
                    // non-zero.
                    if (content.hasContent() != 0)
                    {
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
                cell.setCellStyle(readTableStyleCell());
                cell.setStyleId(readBitLong());
                cell.setUnknownFlag(readBitLong());
                // A non-zero flag brings two values and a geometry-flag word; the content geometry
                // is read only when that flag word is also non-zero.
                if (cell.getUnknownFlag() != 0)
                {
                    cell.setUnknown1(readBitLong());
                    cell.setUnknown2(readBitDouble());
                    cell.setUnknown3(readBitDouble());
                    cell.setGeometryDataFlags(readBitLong());
                    if (cell.getGeometryDataFlags() != 0)
                    {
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
            // Row-level custom data, style and height come after all of the row's cells.
            row.setCustomData(readBitLong());
            int customDataCount = readBitLong();
            for (int j = 0; j < customDataCount; j++)
            {
                row.getCustomDataItems().addItem(readTableCustomData());
            }
            row.setCellStyle(readTableStyleCell());
            row.setStyleId(readBitLong());
            row.setHeight(readBitDouble());
        }
        // After the rows comes the number of cells that contain field references, then one style
        // cell for the formatted table data.
        tableEntity.getLinkedTableData().setNumberOfCellThatContainsFieldRefs(readBitLong());
        tableEntity.getFormattedTableData().setCellStyle(readTableStyleCell());
        // Each formatted range is four BitLongs, read in this order: top row, left column, bottom
        // row, right column.
        int cellRangeCount = readBitLong();
        for (int i = 0; i < cellRangeCount; i++)
        {
            FormattedTableCellRange formattedCellRange = new FormattedTableCellRange();
            formattedCellRange.setTopRowIndex(readBitLong());
            formattedCellRange.setLeftColumnIndex(readBitLong());
            formattedCellRange.setBottomRowIndex(readBitLong());
            formattedCellRange.setRightColumnIndex(readBitLong());
            tableEntity.getFormattedTableData().getCellRanges().addItem(formattedCellRange);
        }
    }

    /**
     * Builds a style cell from the stream. The type and the data flags are always read, and the
     * remaining properties only follow when the data flags equal 1.
     */
    private CadTableStyleCell readTableStyleCell()
    {
        CadTableStyleCell cadTableStyleCell = new CadTableStyleCell();
        cadTableStyleCell.getCellContent().setCellStyleType(readBitLong());
        cadTableStyleCell.getCellContent().setDataFlags(readBitShort());
        // With any other data-flags value, the cell is returned holding just its type and flags,
        // and no further bits are consumed.
        if (cadTableStyleCell.getCellContent().getDataFlags() != 1)
        {
            return cadTableStyleCell;
        }
        cadTableStyleCell.getCellContent().setPropertyOverrideFlags1(readBitLong());
        cadTableStyleCell.getCellContent().setMergeFlags(readBitLong());
        cadTableStyleCell.getCellContent().setBackgroundColor(readCmColor());
        cadTableStyleCell.getCellContent().setContentLayoutFlags(readBitLong());
        cadTableStyleCell.getCellContent().setPropertyOverrideFlags2(readBitLong());
        cadTableStyleCell.getCellContent().setPropertyFlags(readBitLong());
        cadTableStyleCell.getCellContent().setValueDataType(readBitLong());
        cadTableStyleCell.getCellContent().setValueUnitType(readBitLong());
        cadTableStyleCell.getCellContent().setValueFormatString(readText());
        cadTableStyleCell.getCellContent().setRotation(readBitDouble());
        cadTableStyleCell.getCellContent().setBlockScale(readBitDouble());
        cadTableStyleCell.getCellContent().setCellAlignment(readBitLong());
        cadTableStyleCell.getCellContent().setContentColor(readCmColor());
        cadTableStyleCell.getCellContent().setTextHeight(readBitDouble());
        cadTableStyleCell.getCellContent().setMarginFlag(readBitShort());
        // The six margin values are read only when the margin flag is exactly 1.
        if (cadTableStyleCell.getCellContent().getMarginFlag() == 1)
        {
            cadTableStyleCell.getCellContent().setVerticalMargin(readBitDouble());
            cadTableStyleCell.getCellContent().setHorizontalMargin(readBitDouble());
            cadTableStyleCell.getCellContent().setBottomMargin(readBitDouble());
            cadTableStyleCell.getCellContent().setRightMargin(readBitDouble());
            cadTableStyleCell.getCellContent().setMarginHorizontalSpacing(readBitDouble());
            cadTableStyleCell.getCellContent().setMarginVerticalSpacing(readBitDouble());
        }
        int borderCount = readBitLong();
        for (int i = 0; i < borderCount; i++)
        {
            TableStyleCellBorder border = new TableStyleCellBorder();
            border.setEdgeFlag(readBitLong());
            // A border with an edge flag of 0 or less has nothing more in the stream and is not
            // added to the list. So the list can hold fewer borders than borderCount.
            if (border.getEdgeFlag() > 0)
            {
                border.setOverrides(readBitLong());
                border.setType(readBitLong());
                border.setColor(readCmColor());
                border.setLineWeight(readBitLong());
                border.setInvisibility(readBitLong());
                border.setLineSpacing(readBitDouble());
                cadTableStyleCell.getCellContent().getBorders().addItem(border);
            }
        }
        return cadTableStyleCell;
    }

    /**
     * Custom data is a name read from the string table followed by one field-data record.
     */
    private TableCustomData readTableCustomData()
    {
        TableCustomData tableCustomData = new TableCustomData();
        tableCustomData.setName(readText());
        tableCustomData.setFieldData(readFieldData());
        return tableCustomData;
    }

    /**
     * Reads a field-data record made of two BitLongs, an optional value chosen by data type, then
     * a closing BitLong and two texts.
     */
    private CadFieldData readFieldData()
    {
        CadFieldData fieldData = new CadFieldData();
        fieldData.setAttribute93(readBitLong());
        fieldData.setFieldValueDataType(readBitLong());
        // The flag is the lowest bit of attribute 93. For example, 6 gives 0, so the value is
        // read, while 7 gives 1 and the value is skipped.
        Integer fieldFlag = fieldData.getAttribute93() != null
                ? NullCoalescer.coalesce(fieldData.getAttribute93(), Integer.valueOf(0)).intValue() & 1
                : null;
        // Значение читается только если младший бит флага не установлен.
        if (fieldFlag != null && NullCoalescer.coalesce(fieldFlag, Integer.valueOf(0)).intValue() != 1)
        {
            // The data type picks the value encoding: 0 and 1 as BitLong, 2 as BitDouble, 4 as a
            // sized byte string and 8 as skipped bytes. Any other type reads nothing here.
            switch (fieldData.getFieldValueDataType())
            {
                case 0:
                case 1:
                    fieldData.setLongValue(readBitLong());
                    break;
                case 2:
                    fieldData.setDoubleValue(readBitDouble());
                    break;
                case 4:
                {
                    // The byte size comes first, and a size of 0 or less means no string bytes
                    // follow.
                    short byteSize = readBitShort();
                    if (byteSize > 0)
                    {
                        // The bytes are read at the current offset without advancing it, then
                        // decoded as byteSize / 2 characters in the version's encoding.
                        byte[] bytes = CadBitPacker.readBytes(this.getBitArray(), offset, byteSize);
                        int[] processedByteCount = {0};
                        fieldData.setAttribute001(CadBitPacker.decodeString(bytes, byteSize / 2, this.getVersion().getEncoding(), processedByteCount));
                        // When the decoder reports -1, two more bytes are counted. For example, a
                        // size of 10 advances 80 bits normally, or 96 bits in this case.
                        if (processedByteCount[0] == -1)
                        {
                            ++byteSize;
                            ++byteSize;
                        }
                        // The offset is moved forward by hand, because CadBitPacker.readBytes did
                        // not move it.
                        offset += (long) (byteSize * 8);
                    }
                    break;
                }
                case 8:
                {
                    int byteCount = readBitLong();
                    // Type 8 skips byteCount bytes by moving the offset eight bits per byte;
                    // nothing is stored.
                    this.setOffset(this.getOffset() + (byteCount * 8));
                    break;
                }
            }
        }
        // These three trailing fields are read for every record, whether or not a value was read
        // above.
        fieldData.setAttribute94(readBitLong());
        fieldData.setAttribute300(readText());
        fieldData.setAttribute302(readText());
        return fieldData;
    }
}
