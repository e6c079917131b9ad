package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.TableRowNode;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode2;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.shapes.SlideTableCell;
import com.belvovio.comparison.internal.shapes.lH;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The table row
 */
public class TableRow extends TableRowNode
{
    private final lH row;
    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    private List<ChangeGroup> relatedNodes;

    /**
     * The table row
     *
     * @param row the row data
     */
    public TableRow(lH row)
    {
        this.setStyleChanges(new ArrayList<>());
        this.row = row;
        this.setChangeType(ChangeType.NONE);
        this.setReplies(new ArrayList<>());
        this.loadCells();
    }

    /**
     * Gets table row node type
     *
     * @return "Row"
     */
    @Override
    public String getTypeName()
    {
        return "Row";
    }

    /**
     * Gets the styles changes list
     *
     * @return Changes in style
     */
    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return this.styleChanges;
    }

    /**
     * Sets style changes
     *
     * @param value Changes in style
     */
    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        this.styleChanges = value;
    }

    /**
     * Gets text box from specified column index
     *
     * @param ordinalColumn Column index
     * @return ComparisonCell
     */
    @Override
    public TextBoxNode2 getCell(int ordinalColumn)
    {
        return new ComparisonCell(this.row.aYE(ordinalColumn));
    }

    /**
     * Gets the row height
     *
     * @return Height of the row
     */
    @Override
    public double getHeight()
    {
        return this.row.getHeight();
    }

    /**
     * Columns count
     *
     * @return Number of columns
     */
    @Override
    public int size()
    {
        return this.row.size();
    }

    /**
     * Gets an iterator over the cells of the row
     *
     * @return Iterator&lt;ComparisonCell&gt;
     */
    @Override
    public Iterator<TextBoxNode2> iterator()
    {
        List<TextBoxNode2> cells = new ArrayList<>();
        Iterator<SlideTableCell> tableCells = this.row.lMX();
        while (tableCells.hasNext())
        {
            SlideTableCell tableCell = tableCells.next();
            cells.add(new ComparisonCell(tableCell));
        }

        return cells.iterator();
    }

    /**
     * Gets the row change type
     *
     * @return Type of changes
     */
    @Override
    public final ChangeType getChangeType()
    {
        return this.changeType;
    }

    /**
     * Sets the row change type
     *
     * @param value Type of changes
     */
    @Override
    public final void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    /**
     * Gets shapes that related to current
     *
     * @return List&lt;ChangeGroup&gt;
     */
    @Override
    public final List<ChangeGroup> getReplies()
    {
        return this.relatedNodes;
    }

    /**
     * Sets related shapes
     *
     * @param value List&lt;ChangeGroup&gt;
     */
    @Override
    public final void setReplies(List<ChangeGroup> value)
    {
        this.relatedNodes = value;
    }

    /**
     * Load cells for current Row node
     */
    public final void loadCells()
    {
        Iterator<SlideTableCell> tableCells = this.row.lMX();
        while (tableCells.hasNext())
        {
            SlideTableCell tableCell = tableCells.next();
            this.elements.add(new ComparisonCell(tableCell));
        }
    }

    /**
     * Gets underlying nativeObject
     *
     * @return Inner object
     */
    @Override
    public Object getSource()
    {
        return this.row;
    }

    /**
     * Gets text of original row shape
     *
     * @return String Row shape text
     */
    @Override
    public String getDisplayName()
    {
        StringBuilder text = new StringBuilder();
        for (TextBoxNode2 cell : this)
        {
            text.append(cell.getTextBody().getText());
            text.append(" ");
        }

        return text.toString();
    }

    /**
     * Returns filtered text of original row object
     *
     * @param columns Which columns should be considered
     * @return Filtered row text
     */
    @Override
    public String getFilteredText(int[] columns)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.size(); i++)
        {
            if (!DocumentUtils.contains(columns, i))
            {
                continue;
            }

            text.append(this.getCell(i).getDisplayName());
            text.append(" ");
        }

        return DocumentUtils.collapseSpaces(StringHelper.O(text.toString(),
                "\u0007", " "));
    }
}
