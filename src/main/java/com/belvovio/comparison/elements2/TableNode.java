/*
 * Wraps a table and exposes it three ways. Rows come from moN() and columns from moO(), and each
 * list is built once and cached. getCells returns a fresh cell list by index through iI(). The
 * inherited elements are filled at construction by loadCells. The text grids and cell-edge lists
 * are plain holders that stay null until their setters run.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChartNode;
import com.belvovio.comparison.elements2.model.nodes.ColumnNode;
import com.belvovio.comparison.elements2.model.nodes.TableRowNode;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode2;
import com.belvovio.comparison.elements2.properties.FormattedRunProperties;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.shapes.SlideTableCell;
import com.belvovio.comparison.internal.shapes.ga;
import com.belvovio.comparison.internal.shapes.lH;
import com.belvovio.comparison.internal.shapes.SlideTable;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a SlideTable table. Its elements hold one cell wrapper per cell, taken from each moO() entry in
 * order.
 */
public class TableNode extends ChartNode
{
    private final SlideTable source;

    public TableNode(SlideTable source)
    {
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        setProperties(new FormattedRunProperties(source));
        this.source = source;
        setChangeType(ChangeType.NONE);
        setReplies(new ArrayList<ChangeGroup>());
        // Bounds are fixed here from the source's position and size, while getX, getY, getWidth
        // and getHeight read the source on each call.
        setBounds(new FloatRectangle(source.getX(), source.getY(), source.getWidth(), source.getHeight()));
        // Runs last because it reads this.source. Its ComparisonCell objects are separate from
        // those that getCells returns.
        loadCells();
    }

    @Override
    public String getTypeName()
    {
        return "Table";
    }

    private List<StyleChangeInfo> styleChanges;

    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        this.styleChanges = value;
    }

    private ChangeType changeType = ChangeType.NONE;

    @Override
    public final ChangeType getChangeType()
    {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    @Override
    public float getWidth()
    {
        return this.source.getWidth();
    }

    @Override
    public float getHeight()
    {
        return this.source.getHeight();
    }

    @Override
    public float getX()
    {
        return this.source.getX();
    }

    @Override
    public float getY()
    {
        return this.source.getY();
    }

    private List<TableRowNode> rows;

    @Override
    public List<TableRowNode> getRows()
    {
        // Built on the first call and then cached, with one TableRow per moN() entry in order.
        if (this.rows == null)
        {
            this.rows = new ArrayList<TableRowNode>();
            Iterator<lH> it = this.source.moN().lMX();
            while (it.hasNext())
            {
                lH row = it.next();
                this.rows.add(new TableRow(row));
            }
        }

        return this.rows;
    }

    private List<ColumnNode> columns;

    @Override
    public List<ColumnNode> getColumns()
    {
        // Built on the first call and then cached, with one ComparisonColumn per moO() entry in
        // order.
        if (this.columns == null)
        {
            this.columns = new ArrayList<ColumnNode>();
            Iterator<ga> it = this.source.moO().lMX();
            while (it.hasNext())
            {
                ga column = it.next();
                this.columns.add(new ComparisonColumn(column));
            }
        }

        return this.columns;
    }

    /**
     * Null until setTexts is called; nothing in this class fills it, and the same holds for
     * cellValues.
     */
    private String[][] texts;

    @Override
    public String[][] getTexts()
    {
        return this.texts;
    }

    @Override
    public void setTexts(String[][] value)
    {
        this.texts = value;
    }

    private String[][] cellValues;

    @Override
    public String[][] getCellValues()
    {
        return this.cellValues;
    }

    @Override
    public void setCellValues(String[][] value)
    {
        this.cellValues = value;
    }

    @Override
    public List<TextBoxNode2> getCells()
    {
        List<TextBoxNode2> items = new ArrayList<TextBoxNode2>();
        // Creates a new list and new wrappers on every call. The outer index runs to moO().size()
        // and the inner one to moN().size(), and each pair goes to iI(row, cell). Sizes 2 and 3
        // give six cells in the order (0,0), (0,1), (0,2), (1,0), (1,1), (1,2).
        for (int row = 0; row < this.source.moO().size(); row++)
        {
            for (int cell = 0; cell < this.source.moN().size(); cell++)
            {
                items.add(new ComparisonCell(this.source.iI(row, cell)));
            }
        }

        return items;
    }

    /**
     * The cell-edge lists start null and hold only what their setters store; cellTops, cellRights
     * and cellBottoms behave the same way.
     */
    private List<Double> cellLefts;

    @Override
    public List<Double> getCellLefts()
    {
        return this.cellLefts;
    }

    @Override
    public void setCellLefts(List<Double> value)
    {
        this.cellLefts = value;
    }

    private List<Double> cellTops;

    @Override
    public List<Double> getCellTops()
    {
        return this.cellTops;
    }

    @Override
    public void setCellTops(List<Double> value)
    {
        this.cellTops = value;
    }

    private List<Double> cellRights;

    @Override
    public List<Double> getCellRights()
    {
        return this.cellRights;
    }

    @Override
    public void setCellRights(List<Double> value)
    {
        this.cellRights = value;
    }

    private List<Double> cellBottoms;

    @Override
    public List<Double> getCellBottoms()
    {
        return this.cellBottoms;
    }

    @Override
    public void setCellBottoms(List<Double> value)
    {
        this.cellBottoms = value;
    }

    private List<ChangeGroup> relatedNodes;

    @Override
    public final List<ChangeGroup> getReplies()
    {
        return relatedNodes;
    }

    @Override
    public final void setReplies(List<ChangeGroup> value)
    {
        this.relatedNodes = value;
    }

    /**
     * Appends rather than replaces, so a second call duplicates every cell in elements. Each moO()
     * entry is iterated as a container of SlideTableCell values.
     */
    public final void loadCells()
    {
        Iterator<ga> rowsIt = this.source.moO().lMX();
        while (rowsIt.hasNext())
        {
            ga row = rowsIt.next();
            Iterator<SlideTableCell> cellsIt = row.lMX();
            while (cellsIt.hasNext())
            {
                SlideTableCell cell = cellsIt.next();
                this.elements.add(new ComparisonCell(cell));
            }
        }
    }

    @Override
    public Object getSource()
    {
        return this.source;
    }

    @Override
    public String getDisplayName()
    {
        StringBuilder builder = new StringBuilder();
        // Walks the cached rows and then the cells within each row, adding each cell's text and a
        // space. Rows "1", "2" and "3", "4" give "1 2 3 4 ".
        for (int i = 0; i < getRows().size(); i++)
        {
            for (int j = 0; j < getRows().get(i).size(); j++)
            {
                builder.append(getRows().get(i).getCell(j).getTextBody().getText());
                builder.append(" ");
            }
        }

        return builder.toString();
    }
}
