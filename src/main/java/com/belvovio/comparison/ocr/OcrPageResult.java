/*
 * Mutable holder for one page's recognition output: its width and height, the recognized lines,
 * the full text and the text blocks. The recognizer fills the lines and text, and the block
 * builder appends blocks. The list getters return the live lists, so callers add to them directly.
 */
package com.belvovio.comparison.ocr;

import java.util.ArrayList;
import java.util.List;

/**
 * The recognized contents of a single page.
 */
public final class OcrPageResult {

    private int width;

    private int height;

    private final List<RecognizedLine> lines = new ArrayList<>();

    /**
     * The recognized text of the page.
     */
    private String text;

    private final List<TextBlock> blocks = new ArrayList<>();

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public List<RecognizedLine> getLines() {
        return lines;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<TextBlock> getBlocks() {
        return blocks;
    }
}
