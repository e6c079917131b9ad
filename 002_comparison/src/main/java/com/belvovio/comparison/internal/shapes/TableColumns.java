/*
 * Holds a table's cell range on a worksheet as start and end rows and columns, together with a
 * ShapeStyle that carries the table's other attributes. The range is parsed in a constructor from
 * two cell references joined by a colon, and getReference builds that text again from the corner
 * cells. writeColumns rewrites a TableDocument's column list from the header cells of the start
 * row, then resets the table ref from the current range.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.common.HexFormatter;
import com.belvovio.comparison.internal.core.api.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.common.text.regex.Regex;
import com.belvovio.comparison.internal.core.api.shapes.schema.TableDocument;
import com.belvovio.comparison.internal.spreadsheet.schema.XmlElement;

class TableColumns
{
    private int startRow;
    private int endRow;
    private int startColumn;
    private int endColumn;
    /**
     * The sheet whose cells supply the header text and the corner formulas used for the reference.
     */
    private final WorksheetPart worksheet;
    /**
     * Created along with the object and never replaced; callers fill it and read it through
     * getColumnInfo.
     */
    private final ShapeStyle columnInfo = new ShapeStyle();
    /**
     * Of the constructors, only the TableDocument one sets this field. writeColumns dereferences
     * it, so on other instances it must be assigned before that call.
     */
    TableDocument tableElement;

    WorksheetPart getWorksheet()
    {
        return worksheet;
    }

    int getStartRow()
    {
        return startRow;
    }

    void setStartRow(int value)
    {
        startRow = value;
    }

    int getEndRow()
    {
        return endRow;
    }

    void setEndRow(int value)
    {
        endRow = value;
    }

    int getStartColumn()
    {
        return startColumn;
    }

    void setStartColumn(int value)
    {
        startColumn = value;
    }

    int getEndColumn()
    {
        return endColumn;
    }

    void setEndColumn(int value)
    {
        endColumn = value;
    }

    ShapeStyle getColumnInfo()
    {
        return columnInfo;
    }

    final String getReference()
    {
        // Both corner cells are looked up again on each call, so the text follows any change made
        // to the four bounds.
        ChartCell start = worksheet.getSheetData().getCell(startColumn, startRow);
        ChartCell end = worksheet.getSheetData().getCell(endColumn, endRow);
        return StringUtil.join(start.getFormula(), ":", end.getFormula());
    }

    TableColumns(WorksheetPart worksheet)
    {
        this.worksheet = worksheet;
    }

    TableColumns(WorksheetPart worksheet, String reference)
    {
        this.worksheet = worksheet;

        if (!StringUtil.isEmpty(reference))
        {
            // The reference must contain a colon, because parts[1] is read. A null or empty
            // reference leaves all four bounds at zero.
            String[] parts = StringUtil.split(reference, ':');
            // One-element arrays serve as out parameters for parseCellReference; they are seeded
            // with the current field values, which are still zero here.
            int[] startRowArray = new int[]{startRow};
            int[] startColumnArray = new int[]{startColumn};
            XlsxWorkbookWriter.parseCellReference(parts[0], startRowArray, startColumnArray);
            startRow = startRowArray[0];
            startColumn = startColumnArray[0];
            int[] endRowArray = new int[]{endRow};
            int[] endColumnArray = new int[]{endColumn};
            XlsxWorkbookWriter.parseCellReference(parts[1], endRowArray, endColumnArray);
            endRow = endRowArray[0];
            endColumn = endColumnArray[0];
        }
    }

    TableColumns(WorksheetPart worksheet, TableDocument tableElement)
    {
        this.worksheet = worksheet;
        this.tableElement = tableElement;

        // A document with no table leaves the range at zero; otherwise the table's ref is split
        // and parsed the same way as in the string constructor.
        if (tableElement.getTable() != null)
        {
            String[] parts = StringUtil.split(this.tableElement.getTable().getRef(), ':');
            int[] startRowArray = new int[]{startRow};
            int[] startColumnArray = new int[]{startColumn};
            XlsxWorkbookWriter.parseCellReference(parts[0], startRowArray, startColumnArray);
            startRow = startRowArray[0];
            startColumn = startColumnArray[0];
            int[] endRowArray = new int[]{endRow};
            int[] endColumnArray = new int[]{endColumn};
            XlsxWorkbookWriter.parseCellReference(parts[1], endRowArray, endColumnArray);
            endRow = endRowArray[0];
            endColumn = endColumnArray[0];
        }
    }

    /**
     * Rebuilds tableColumns from scratch, one tableColumn per column of the start row from
     * startColumn to endColumn. tableElement and its table must be non-null.
     */
    void writeColumns()
    {
        XmlElement columnsElement = tableElement.getTable().findChild("tableColumns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        if (columnsElement == null)
        {
            columnsElement = tableElement.getTable().addChild("tableColumns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        }

        // Children and attributes are cleared so that the columns written below replace any
        // earlier list instead of adding to it.
        columnsElement.setPrefix("");
        columnsElement.clear();
        columnsElement.clearAttributes();

        int columnId = 1;
        for (int columnIndex = startColumn; columnIndex <= endColumn; columnIndex++)
        {
            ChartCell cell = worksheet.getSheetData().getCell(columnIndex, startRow);
            // A null or empty header is first set to a single space, so the name attribute gets a
            // space rather than an empty text.
            String value = StringUtil.nullToEmpty(cell.getText());
            if ("".equals(value))
            {
                cell.setStringValue(" ");
            }

            // Line feeds, carriage returns and tabs become spaces in the cell itself, so
            // "Q1\nSales" is stored and used as the name "Q1 Sales".
            cell.setStringValue(Regex.replace(cell.getText(), "[\n\r\t]", " "));
            XmlElement columnElement = columnsElement.addChild("tableColumn", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            columnElement.setAttribute("name", cell.getText());
            // Ids run upward from 1 in column order.
            columnElement.setAttribute("id", HexFormatter.toText(columnId++));
            columnElement.setPrefix("");
        }

        // columnId ends one past the last id, so count equals the columns written. For example,
        // columns 2 to 5 give ids 1 to 4 and a count of 4.
        columnsElement.setAttribute("count", HexFormatter.toText(columnId - 1));
        // The ref is rewritten from the current bounds and the corner cells' formulas.
        tableElement.getTable().setRef(getReference());
    }
}
