package com.belvovio.comparison.words.model;

import com.belvovio.comparison.common.ChangeUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.words.DocumentLoader;
import com.belvovio.comparison.words.api.nodes.Cell;

import java.util.List;

/**
 * Table column model
 */
public class ColumnItem extends ChangeNode implements com.belvovio.comparison.words.model.nodes.TableGroup {

    private final List<Cell> cells;

    private String cachedText;

    private String cachedSubset;

    private int[] selection = new int[0];

    /**
     * Create new column
     *
     * @param cells Cells items
     */
    public ColumnItem(final List<Cell> cells) {
        super(null);
        this.cells = cells;
    }

    @Override
    public final List<Cell> getCells() {
        return this.cells;
    }

    @Override
    public String getText() {
        if (this.cachedText == null) {
            this.cachedText = this.buildText();
        }

        return this.cachedText;
    }

    @Override
    public final String getCellsText(final int[] value) {
        if (this.cachedSubset == null || this.selection != value) {
            this.cachedSubset = this.buildSubsetText(value);
            this.selection = value;
        }

        return this.cachedSubset;
    }

    @Override
    public String getNodeKind() {
        return "Column";
    }

    /**
     * Build column text
     *
     * @return Column text
     */
    private String buildText() {
        final StringBuilder builder = new StringBuilder();
        for (final Cell cell : this.getCells()) {
            builder.append(" ");
            builder.append(cell.getText());
        }

        return ChangeUtils.collapseDoubleSpaces(StringUtil.replace(builder.toString(),
                "\u0007",
                " "));
    }

    /**
     * Build text for cells subset
     *
     * @param selection Selected cells
     * @return Selected cells text
     */
    private String buildSubsetText(final int[] selection) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.getCells().size(); i++) {
            if (DocumentLoader.contains(selection, i)) {
                builder.append(this.getCells().get(i).getText());
                builder.append(" ");
            }
        }

        return ChangeUtils.collapseDoubleSpaces(StringUtil.replace(builder.toString(),
                "\u0007",
                " "));
    }
}
