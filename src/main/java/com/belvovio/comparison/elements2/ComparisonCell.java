/*
 * Wraps a SlideTableCell as a comparison node. Row and column spans are read live from the cell,
 * while the row and column indexes are plain fields that default to 0 until a caller sets them.
 * The main constructor attaches ShapeBorderProperties and adds one Paragraph element per paragraph
 * of the cell's text body. The no-argument constructor instead takes the cell of a freshly created
 * one-cell table and does not populate elements. Bounds are not derived from the cell; they stay
 * an empty rectangle until setBounds is called.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.TextBoxNode2;
import com.belvovio.comparison.format.properties.ShapeBorderProperties;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.shapes.SlideTableCell;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.internal.shapes.PresentationDoc;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ComparisonCell extends TextBoxNode2 {
    private final SlideTableCell cell;

    private List<StyleChangeInfo> styleChanges;
    private ChangeType changeType = ChangeType.NONE;
    /**
     * Not read from the cell. Whoever places the cell in a table grid must set it, or it reads as
     * 0.
     */
    private int rowIndex;
    private int columnIndex;
    private List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> contents;
    private FloatRectangle rect;

    public ComparisonCell(final SlideTableCell cell) {
        this.setStyleChanges(new ArrayList<>());
        this.setProperties(new ShapeBorderProperties(cell));

        this.cell = cell;
        this.setChangeType(ChangeType.NONE);
        this.setReplies(new ArrayList<>());

        // Must follow the assignment of this.cell, which it reads.
        this.populateTextItems();
    }

    public ComparisonCell() {
        this.setStyleChanges(new ArrayList<>());

        // takes the single cell of a new 1x1 table as an empty cell
        PresentationDoc presentation = DocumentUtils.createLoadOptions();
        // Length-one arrays give the table exactly one column and one row. The fills set that
        // column's width to 100 and that row's height to 50.
        double[] columns = new double[1], rows = new double[1];
        Arrays.fill(columns, 100);
        Arrays.fill(rows, 50);
        // Cell (0, 0) is the only cell such a table has.
        this.cell = presentation.mmE().bbG(0).lQH()
                        .a(0.0F, 0.0F, columns, rows).iI(0, 0);
        this.setReplies(new ArrayList<>());
    }

    @Override
    public String getTypeName() {
        return "Cell";
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        styleChanges = value;
    }

    @Override
    public com.belvovio.comparison.elements2.model.nodes.TextBodyBase getTextBody() {
        return new TextBodyNode(this.cell.lNB());
    }

    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        changeType = value;
    }

    @Override
    public int getRowSpan() {
        // Read from the cell on each call, unlike the row and column indexes.
        return cell.gIJ();
    }

    @Override
    public int getColumnSpan() {
        return cell.gIG();
    }

    @Override
    public int getRowIndex() {
        return rowIndex;
    }

    @Override
    public void setRowIndex(int value) {
        rowIndex = value;
    }

    @Override
    public int getColumnIndex() {
        return columnIndex;
    }

    @Override
    public void setColumnIndex(int value) {
        columnIndex = value;
    }

    @Override
    public final List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> getReplies() {
        return contents;
    }

    @Override
    public final void setReplies(List<com.belvovio.comparison.elements2.model.nodes.ChangeGroup> value) {
        contents = value;
    }

    private void populateTextItems() {
        Iterator iterator = this
                        .cell.lNB().mpa().lMX();
        while (iterator.hasNext()) {
            SlideParagraph item = (SlideParagraph) iterator.next();
            elements.add(new Paragraph(item));
        }
    }

    @Override
    public Object getSource() {
        return cell;
    }

    @Override
    public String getDisplayName() {
        return this.getTextBody().getText();
    }

    @Override
    public FloatRectangle getBounds() {
        // With no rect set, an empty rectangle is created on first read.
        if (this.rect == null) {
            this.rect = new FloatRectangle();
        }
        return (FloatRectangle) this.rect.clone();
    }

    @Override
    public void setBounds(FloatRectangle value) {
        // Stores a copy, so later changes to the caller's rectangle do not reach this cell. A null
        // value throws.
        this.rect = (FloatRectangle) value.clone();
    }
}
