/*
 * Reads and writes one table part of a worksheet. readTable turns each table element into a
 * TableColumns that holds the range, copies every table attribute into that object's ShapeStyle,
 * and adds the object to the worksheet's table parts. The ShapeStyle setters used do not match the
 * attribute names. writeTable rebuilds the column list from the header cells in the range's start
 * row, then copies the attributes back out of the same ShapeStyle fields, so both methods must use
 * the same pairing of attributes and fields.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.common.text.regex.Regex;
import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.model.TableColumn;
import com.belvovio.comparison.internal.spreadsheet.model.TableDefinition;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

class TablePart extends XlsxWorkbookPart
{
    void readTable(WorksheetPart worksheet)
    {
        beginReading();

        while (getReader().hasNext())
        {
            if ((getReader().getEventType() == 1) && "table".equals(getReader().getLocalName()))
            {
                TableDefinition table = new TableDefinition(getReader());
                // The table's ref sets the range and must contain a colon, as the TableColumns
                // string constructor requires.
                TableColumns tableColumns = new TableColumns(worksheet, table.getRef());
                ShapeStyle style = tableColumns.getColumnInfo();
                // Each attribute is stored in a ShapeStyle field used only as storage, and
                // writeTable reads the same field back. For example, the display name goes in
                // through setTitle and comes back through getTitle.
                style.setBorderStyle(table.getAutoFilter());
                style.setValue(table.getComment());
                style.setBorderWidth(table.getConnectionId());
                style.setFontFamily(table.getDataCellStyle());
                style.setRightBorderColor(table.getDataDxfId());
                style.setTitle(table.getDisplayName());
                style.setBottomBorderColor(table.getHeaderRowBorderDxfId());
                style.setFontName(table.getHeaderRowCellStyle());
                style.setLength(table.getHeaderRowCount());
                style.setLeftBorderColor(table.getHeaderRowDxfId());
                style.setStartOffset(table.getTableId());
                style.setVisible(table.isInsertRow());
                style.setEnabled(table.isInsertRowShift());
                style.setName(table.getName());
                style.setItalic(table.isPublished());
                style.setFillStyle(table.getSortState());
                style.setFillColor(table.getTableBorderDxfId());
                // The parsed column list is stored here, but writeTable does not copy it back; it
                // builds the columns again from the sheet.
                style.setLineStyle(table.getTableColumns());
                style.setTextStyle(table.getTableStyleInfo());
                style.setState(table.getTableType());
                style.setTextColor(table.getTotalsRowBorderDxfId());
                style.setAlignment(table.getTotalsRowCellStyle());
                style.setLineSpacing(table.getTotalsRowCount());
                style.setTopBorderColor(table.getTotalsRowDxfId());
                style.setBold(table.isTotalsRowShown());
                style.setParagraphStyle(table.getExtLst());

                worksheet.getTableParts().add(tableColumns);
            }
        }

        endReading();
    }

    void writeTable(TableColumns table)
    {
        beginWriting();
        TableDefinition definition = new TableDefinition();
        ShapeStyle style = table.getColumnInfo();

        com.belvovio.comparison.internal.core.api.shapes.model.TableColumns columns = definition.getTableColumns();
        // id numbers the columns from 1, while columnId counts only the blank headers seen so far.
        long id = 1;
        int columnId = 0;
        for (int columnIndex = table.getStartColumn(); columnIndex <= table.getEndColumn(); columnIndex++)
        {
            ChartCell cell = table.getWorksheet().getSheetData().getCell(columnIndex, table.getStartRow());
            String value = Regex.replace(StringUtil.nullToEmpty(cell.getText()), "[\n\r\t]", " ");

            // Blank header cells get a single space; later blanks get a generated column name
            if (StringUtil.isSame(value, StringUtil.EMPTY))
            {
                value = " ";
                ++columnId;
                // Only the first blank header keeps the space. The second and later blanks are
                // named from the Column{0:00} pattern with their blank count, so with three blank
                // headers the first stays a space and the next two are formatted with 2 and 3.
                if (columnId > 1)
                {
                    value = StringUtil.format("Column{0:00}", BitOps.box(columnId));
                }
            }

            // The cleaned or generated name is also written back into the header cell, which keeps
            // the sheet and the column list in step.
            cell.setStringValue(value);
            TableColumn column = columns.getColumnFactory().create();
            column.setName(value);

            // The current id is taken before the increment, so after n columns id equals n + 1.
            long t = id;
            id += 1L;
            column.setId(t);
        }

        // With four columns, id is 5 here, and the count is derived from it through two
        // BitOps.roundUp calls with 10.
        columns.setCount(BitOps.roundUp(BitOps.roundUp(id, 10) - 1L, 10));
        // The ref is built from the current bounds, not from any stored text.
        definition.setRef(table.getReference());
        // This mirrors the copy in readTable: each definition attribute reads back the ShapeStyle
        // field its value was stored in.
        definition.getAutoFilterListener().set(style.getBorderStyle());
        definition.setComment(style.getValue());
        definition.setConnectionId(style.getBorderWidth());
        definition.setDataCellStyle(style.getFontFamily());
        definition.setDataDxfId(style.getRightBorderColor());
        definition.setDisplayName(style.getTitle());
        definition.setHeaderRowBorderDxfId(style.getBottomBorderColor());
        definition.setHeaderRowCellStyle(style.getFontName());
        definition.setHeaderRowCount(style.getLength());
        definition.setHeaderRowDxfId(style.getLeftBorderColor());
        definition.setTableId(style.getStartOffset());
        definition.setInsertRow(style.isVisible());
        definition.setInsertRowShift(style.isEnabled());
        definition.setName(style.getName());
        definition.setPublished(style.isItalic());
        definition.getSortStateListener().set(style.getFillStyle());
        definition.setTableBorderDxfId(style.getFillColor());
        definition.getTableStyleInfoListener().set(style.getTextStyle());
        definition.setTableType(style.getState());
        definition.setTotalsRowBorderDxfId(style.getTextColor());
        definition.setTotalsRowCellStyle(style.getAlignment());
        definition.setTotalsRowCount(style.getLineSpacing());
        definition.setTotalsRowDxfId(style.getTopBorderColor());
        definition.setTotalsRowShown(style.isBold());
        definition.getExtLstListener().set(style.getParagraphStyle());
        definition.write(null, getWriter(), "table");
        endWriting();
    }

    /**
     * Each constructor only passes the part and its context on to the base class.
     */
    public TablePart(PackagePart2 part, XlsxSerializationContext context)
    {
        super(part, context);
    }

    public TablePart(PackagePart2 part, XlsxWriteContext context)
    {
        super(part, context);
    }
}
