/*
 * Represents one table cell as a comparable item holding its bounds, text blocks, a BorderStyle
 * format, style changes and a change state. Both constructors start with an empty mutable block
 * list and an empty style-change list, then mark the cell NOT_MODIFIED. They differ only in where
 * the bounds and the two span values come from. getCellValue and getFullText both join block texts
 * in order with no separator.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.layoutbuilder.ElementPlacement;
import com.belvovio.comparison.style.BorderStyle;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

public class CellElement implements TableCell {
    private ChangeType changeType;
    private Bounds position;
    private int pageIndex;
    private List<StyleChangeInfo> styleChanges;
    private String author;
    private List<String> tags;
    /**
     * rowIndex and columnIndex back getRowSpan/setRowSpan and getColumnSpan/setColumnSpan; the
     * constructors write them only through those setters.
     */
    private int rowIndex;
    private int columnIndex;
    private StyleInfo container;
    private List<Block> contents;

    /**
     * Takes the bounds as given and sets both spans to 0; the page index stays 0, and the author
     * and the authors list stay null.
     */
    public CellElement(Bounds position) {
        this.changeType = ChangeType.NONE;
        // Blocks start as a mutable ArrayList, so content can be added after construction.
        this.setBlocks(new ArrayList<Block>());
        this.setBounds(position);
        this.setFormat(new BorderStyle());
        this.setStyleChanges(new ArrayList<StyleChangeInfo>());
        this.setRowSpan(0);
        this.setColumnSpan(0);
        this.setChangeType(ChangeType.NOT_MODIFIED);
    }

    public CellElement(ElementPlacement record) {
        this.changeType = ChangeType.NONE;
        this.setBlocks(new ArrayList<Block>());
        this.setBounds(record.getRegion());
        this.setFormat(new BorderStyle());
        this.setStyleChanges(new ArrayList<StyleChangeInfo>());
        // The record's start index becomes the row span and its end index the column span. For a
        // record with start 2 and end 5, the cell reports getRowSpan 2 and getColumnSpan 5.
        this.setRowSpan(record.getStartIndex());
        this.setColumnSpan(record.getEndIndex());
        this.setChangeType(ChangeType.NOT_MODIFIED);
    }

    @Override
    public String getTypeName() {
        return "Cell";
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final Bounds getBounds() {
        return this.position;
    }

    @Override
    public final void setBounds(final Bounds value) {
        this.position = value;
    }

    @Override
    public final int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    public final void setPageIndex(final int value) {
        this.pageIndex = value;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(final List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public final String getAuthor() {
        return this.author;
    }

    @Override
    public final void setAuthor(final String value) {
        this.author = value;
    }

    @Override
    public final List<String> getAuthors() {
        return this.tags;
    }

    @Override
    public final void setAuthors(final List<String> value) {
        this.tags = value;
    }

    @Override
    public final List<Block> getBlocks() {
        return this.contents;
    }

    @Override
    public final void setBlocks(final List<Block> value) {
        this.contents = value;
    }

    @Override
    public final int getRowSpan() {
        return this.rowIndex;
    }

    @Override
    public final void setRowSpan(final int value) {
        this.rowIndex = value;
    }

    @Override
    public final int getColumnSpan() {
        return this.columnIndex;
    }

    @Override
    public final void setColumnSpan(final int value) {
        this.columnIndex = value;
    }

    @Override
    public final StyleInfo getFormat() {
        return this.container;
    }

    @Override
    public final void setFormat(final StyleInfo value) {
        this.container = value;
    }

    @Override
    public final String getCellValue() {
        // Appends every block's text in order with nothing between them: blocks "12" and "34" give
        // "1234", and an empty cell gives an empty string.
        StringBuilder result = new StringBuilder();

        for(int i = 0; i < this.getBlocks().size(); ++i) {
            result.append(this.getBlocks().get(i).getText());
        }
        return result.toString();
    }

    @Override
    public final String getFullText() {
        // Joins block texts in the same order and with no separator, but through StringUtil.concat
        // rather than a StringBuilder.
        String result = "";
        for (Block block : this.getBlocks())
        {
            result = StringUtil.concat(result, block.getText());
        }

        return result;
    }
}
