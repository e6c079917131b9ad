package com.belvovio.comparison.changes2.nodes;

import java.util.List;

/**
 * A table inside an outline.
 */
public interface TableNode extends InlineNode {

    List<TableRowNode> getRows();

    List<Column> getColumns();

    int getRowCount();

    void setRowCount(int value);

    void setColumnCount(int value);

    /**
     * Gets the larger column count of the two compared tables.
     */
    int getMaxColumns();

    int getOffsetX();

    void setOffsetX(int value);

    int getOffsetY();

    void setOffsetY(int value);

    List<Object> getExtras();

    void setExtras(List<Object> value);
}
