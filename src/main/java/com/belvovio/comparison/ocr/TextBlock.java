package com.belvovio.comparison.ocr;

import com.belvovio.comparison.result.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of recognized lines that belong together.
 */
public final class TextBlock {

    /**
     * A live list that TextBlockBuilder fills and changes directly. Bounds follow its current
     * contents.
     */
    private final List<RecognizedLine> lines = new ArrayList<>();

    /**
     * When null, getText derives the text from the lines.
     */
    private String text;

    /**
     * Column is 0-based and row is 1-based once assigned. Both stay 0 for blocks that
     * assignPositions skips.
     */
    private int column;

    private int row;

    private int pageWidth;

    public List<RecognizedLine> getLines() {
        return lines;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    /**
     * The width of the page the block belongs to.
     */
    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    /**
     * The text set for the block, or the trimmed texts of its lines joined with spaces when none
     * is set.
     */
    public String getText() {
        if (text != null) {
            return text;
        }

        StringBuilder joined = new StringBuilder();
        for (RecognizedLine line : lines) {
            if (joined.length() > 0) {
                joined.append(' ');
            }
            joined.append(line.getText().trim());
        }

        return joined.toString();
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Recomputed from the current lines on every call.
     */
    public Rectangle getBounds() {
        List<Rectangle> boxes = new ArrayList<>(lines.size());
        for (RecognizedLine line : lines) {
            boxes.add(line.getBounds());
        }
        return TopologyRasterizer.union(boxes);
    }

    @Override
    public String toString() {
        return "col" + column + " row" + row + " " + getBounds() + " '" + getText() + "'";
    }
}
