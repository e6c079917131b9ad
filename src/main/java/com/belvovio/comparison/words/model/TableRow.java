package com.belvovio.comparison.words.model;

import com.belvovio.comparison.common.ChangeUtils;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.css.X;
import com.belvovio.comparison.internal.css.kU;
import com.belvovio.comparison.words.DocumentLoader;
import com.belvovio.comparison.words.adapters.ShapeFormatAdapter;
import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.api.styles.FormatOptions;

import java.util.ArrayList;
import java.util.List;

public class TableRow extends ChangeNodeList implements com.belvovio.comparison.words.api.nodes.TableRow
{
    private final kU source;
    private String text;
    private String cellsText;
    private int[] collapsed;
    private FormatOptions style;

    public TableRow(kU node) {
        super(node);
        collapsed = new int[] {};
        source = node;
        setStyle(new ShapeFormatAdapter(node));
    }

    private String extractText() {
        StringBuilder builder = new StringBuilder();

        for (X cell : source.vWG()) {
            builder.append(" ");
            builder.append(cell.getText());
        }

        return ChangeUtils.collapseDoubleSpaces(StringHelper.O(builder.toString(), "\u0007", " "));
    }

    private String joinSelected(int[] collapsed) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < source.vWG().getCount(); i++) {
            if (DocumentLoader.contains(collapsed, i)) {
                builder.append(source.vWG().coS(i).getText());
                builder.append(" ");
            }
        }

        return ChangeUtils.collapseDoubleSpaces(StringHelper.O(builder.toString(), "\u0007", " "));
    }

    @Override
    public final FormatOptions getWrappedNode() {
        return style;
    }

    @Override
    public final void setStyle(FormatOptions value) {
        style = value;
    }

    @Override
    public final Cell[] getCells() {
        List<CellItem> cells = new ArrayList<CellItem>();

        for (int i = 0; i < source.vWG().getCount(); i++) {
            cells.add(new CellItem(source.vWG().coS(i)));
        }

        return cells.toArray(new Cell[0]);
    }

    @Override
    public String getText() {
        if (text == null) {
            text = extractText();
        }
        return text;
    }

    @Override
    public final String getCellsText(int[] collapsed) {
        if (cellsText == null || this.collapsed != collapsed) {
            cellsText = joinSelected(collapsed);
            this.collapsed = collapsed;
        }
        return cellsText;
    }
}
