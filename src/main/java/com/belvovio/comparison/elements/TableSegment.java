package com.belvovio.comparison.elements;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.style.BoundingSize;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

public class TableSegment implements ComplexChange {

    private List<List<TableCell>> columns;
    private List<List<TableCell>> rows;

    private String cachedText;

    private Bounds cachedBounds;

    private List<List<TableCell>> cells;

    private StyleInfo style;

    private int pageNumber;

    private List<StyleChangeInfo> styleChanges;

    private String author;

    private List<String> authors;

    private ChangeType changeType = ChangeType.NONE;

    private boolean styleFlag;

    public TableSegment() {
        setFormat(new BoundingSize());
        setStyleChanges(new ArrayList<StyleChangeInfo>());
    }

    public final boolean getStyleFlag() {
        return styleFlag;
    }
    public final void setStyleFlag(boolean value) {
        styleFlag = value;
    }

    @Override
    public String getTypeName() {
        return "Table";
    }

    @Override
    @ComparisonAttribute("Cells")
    public List<List<TableCell>> getCells() {
        return cells;
    }

    @Override
    @ComparisonAttribute(value = "Cells", enabled = false)
    public final void setCells(List<List<TableCell>> value) {
        cells = value;
    }

    @Override
    @ComparisonAttribute("Style")
    public final StyleInfo getFormat() {
        return style;
    }

    @Override
    @ComparisonAttribute(value = "Style", enabled = false)
    public final void setFormat(StyleInfo value) {
        style = value;
    }

    private List<List<TableCell>> buildColumns() {
        List<List<TableCell>> result = new ArrayList<List<TableCell>>();

        List<List<TableCell>> cells = getCells();
        for (int i = 0; i < cells.size(); ++i) {
            result.add(new ArrayList<TableCell>());
            for (int j = 0; j < cells.get(0).size(); ++j) {
                result.get(i).add(cells.get(i).get(j));
            }
        }

        return result;
    }

    private List<List<TableCell>> buildRows() {
        List<List<TableCell>> result = new ArrayList<List<TableCell>>();

        List<List<TableCell>> cells = getCells();
        for (int i = 0; i < cells.get(0).size(); ++i) {
            result.add(new ArrayList<TableCell>());
            for (int j = 0; j < cells.size(); ++j) {
                result.get(i).add(cells.get(j).get(i));
            }
        }

        return result;
    }

    private String buildText() {
        StringBuilder text = new StringBuilder();
        rows = buildRows();
        for (List<TableCell> cells : rows) {
            text.append(" ");
            StringBuilder rowText = new StringBuilder();
            for (TableCell cell : cells) {
                rowText.append(" ");
                rowText.append(cell.getCellValue());
            }
            text.append(StringHelper.O(rowText.toString(), "\u0007", " "));
        }
        return StringHelper.O(text.toString(), "\u0007", " ");
    }

    @Override
    @ComparisonAttribute("Columns")
    public final List<List<TableCell>> getColumns()
    {
        columns = buildColumns();
        return columns;
    }

    @Override
    @ComparisonAttribute("Rows")
    public final List<List<TableCell>> getRows()
    {
        rows = buildRows();
        return rows;
    }

    @Override
    @ComparisonAttribute("RowCount")
    public final int getRowCount()
    {
        return getCells().get(0).size();
    }

    @Override
    @ComparisonAttribute("ColumnCount")
    public final int getColumnCount()
    {
        return getCells().size();
    }

    @Override
    @ComparisonAttribute("X")
    public final double getX()
    {
        return getCells().get(0).get(this.getRowCount() - 1).getBounds().getCornerA().getX();
    }
    @ComparisonAttribute(value = "X", enabled = false)
    public final void moveToX(double value)
    {
        double xOffset = value - getCells().get(0).get(this.getRowCount() - 1).getBounds().getCornerA().getX();

        for (List<TableCell> columnCells : getColumns())
        {
            for (TableCell cell : columnCells)
            {
                Bounds b = cell.getBounds();

                b.getCornerA().setX(b.getCornerA().getX() + xOffset);
                b.getCornerD().setX(b.getCornerD().getX() + xOffset);
                b.getCornerB().setX(b.getCornerB().getX() + xOffset);
                b.getCornerC().setX(b.getCornerC().getX() + xOffset);
            }
        }
    }

    @Override
    @ComparisonAttribute("Y")
    public final double getY()
    {
        return getCells().get(0).get(this.getRowCount() - 1).getBounds().getCornerA().getY();
    }

    @ComparisonAttribute(value = "Y", enabled = false)
    public final void moveToY(double value)
    {
        double yOffset = value - getCells().get(0).get(this.getRowCount() - 1).getBounds().getCornerA().getY();

        for (List<TableCell> columnCells : getColumns())
        {
            for (TableCell cell : columnCells)
            {
                Bounds b = cell.getBounds();

                b.getCornerA().setY(b.getCornerA().getY() + yOffset);
                b.getCornerD().setY(b.getCornerD().getY() + yOffset);
                b.getCornerB().setY(b.getCornerB().getY() + yOffset);
                b.getCornerC().setY(b.getCornerC().getY() + yOffset);
            }
        }
    }

    @Override
    @ComparisonAttribute(value = "", verbose = true)
    public final String getText()
    {
        if (cachedText == null)
        {
            cachedText = this.buildText();
        }

        return cachedText;
    }

    @Override
    @ComparisonAttribute("ColumnsWidths")
    public final double[] getColumnWidths()
    {
        double[] widths = new double[getColumns().size()];

        for (int i = 0; i < getColumns().size(); i++)
        {
            widths[i] = getColumns().get(i).get(0).getBounds().getWidth();
        }

        return widths;
    }

    @Override
    @ComparisonAttribute("RowHeights")
    public final double[] getRowHeights()
    {
        double[] heights = new double[getRows().size()];

        for (int i = 0; i < getRows().size(); i++)
        {
            heights[i] = getRows().get(i).get(0).getBounds().getHeight();
        }

        return heights;
    }

    @Override
    @ComparisonAttribute("PageNumber")
    public final int getPageIndex()
    {
        return pageNumber;
    }

    @Override
    @ComparisonAttribute(value = "PageNumber", enabled = false)
    public final void setPageIndex(int value)
    {
        pageNumber = value;
    }

    @Override
    @ComparisonAttribute("StyleChangeInfo")
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return styleChanges;
    }

    @Override
    @ComparisonAttribute(value = "StyleChangeInfo", enabled = false)
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        styleChanges = value;
    }

    @Override
    @ComparisonAttribute("Author")
    public final String getAuthor()
    {
        return author;
    }

    @Override
    @ComparisonAttribute(value = "Author", enabled = false)
    public final void setAuthor(String value)
    {
        author = value;
    }

    @Override
    @ComparisonAttribute("Authors")
    public final List<String> getAuthors() {
        return authors;
    }

    @Override
    @ComparisonAttribute(value = "Authors", enabled = false)
    public final void setAuthors(List<String> value) {
        authors = value;
    }

    @Override
    @ComparisonAttribute("TypeChanged")
    public final ChangeType getChangeType()
    {
        return changeType;
    }

    @Override
    @ComparisonAttribute(value = "TypeChanged", enabled = false)
    public final void setChangeType(ChangeType value)
    {
        changeType = value;
    }

    @Override
    @ComparisonAttribute("Rectangle")
    public final Bounds getBounds()
    {
        if (cachedBounds == null)
        {
            List<List<TableCell>> tableColumns = getColumns();

            List<TableCell> leftColumn = tableColumns.get(0);
            List<TableCell> rightColumn = tableColumns.get(getColumnCount() - 1);

            cachedBounds = new BoundingQuad(
                    leftColumn.get(this.getRowCount() - 1).getBounds().getCornerA(),
                    rightColumn.get(0).getBounds().getCornerC(),
                    rightColumn.get(this.getRowCount() - 1).getBounds().getCornerB(),
                    leftColumn.get(0).getBounds().getCornerD());
        }

        return cachedBounds;
    }

    @Override
    @ComparisonAttribute(value = "Rectangle", enabled = false)
    public final void setBounds(Bounds value)
    {
        cachedBounds = value;
    }
}
