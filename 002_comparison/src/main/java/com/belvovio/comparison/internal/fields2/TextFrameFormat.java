package com.belvovio.comparison.internal.fields2;

/**
 * represents formatting for a TextFrame2 object.
 */
public class TextFrameFormat {
    /**
     * Holds no formatting itself. Every call goes through frame.getTextBox() at that moment, so it
     * always reflects the frame's current text box.
     */
    private ElementContext2 frame;

    TextFrameFormat(ElementContext2 frame) {
        this.frame = frame;
    }

    /**
     * Gets the width of the left margin, in points, for the specified text frame,
     * table, or cell.
     * @return Read/write double.
     */
    public double getInternalMarginLeft() {
        return this.frame.getTextBox().getInternalMarginLeft();
    }

    /**
     * Sets the width of the left margin, in points, for the specified text frame,
     * table, or cell.
     * @param value Read/write double.
     */
    public void setInternalMarginLeft(double value) {
        // Margins are in points. Negative values are rejected before anything is written; zero is
        // allowed.
        if (value < 0)
            throw new IllegalArgumentException("Parameter name: value");

        this.frame.getTextBox().setInternalMarginLeft(value);
    }

    /**
     * Gets the width of the right margin, in points, for the specified text frame,
     * table, or cell.
     * @return Read/write double.
     */
    public double getInternalMarginRight() {
        return this.frame.getTextBox().getInternalMarginRight();
    }

    /**
     * Sets the width of the right margin, in points, for the specified text frame,
     * table, or cell.
     * @param value Read/write double.
     */
    public void setInternalMarginRight(double value) {
        // Same non-negative rule as the left margin.
        if (value < 0)
            throw new IllegalArgumentException("Parameter name: value");

        this.frame.getTextBox().setInternalMarginRight(value);
    }

    /**
     * Gets the width of the top margin, in points, for the specified text frame,
     * table, or cell.
     * @return Read/write double.
     */
    public double getInternalMarginTop() {
        return this.frame.getTextBox().getInternalMarginTop();
    }

    /**
     * Sets the width of the top margin, in points, for the specified text frame,
     * table, or cell.
     * @param value Read/write double.
     */
    public void setInternalMarginTop(double value) {
        // Same non-negative rule as the left margin.
        if (value < 0)
            throw new IllegalArgumentException("Parameter name: value");

        this.frame.getTextBox().setInternalMarginTop(value);
    }

    /**
     * Gets the width of the bottom margin, in points, for the specified text frame,
     * table, or cell.
     * @return Read/write double.
     */
    public double getInternalMarginBottom() {
        return this.frame.getTextBox().getInternalMarginBottom();
    }

    /**
     * Sets the width of the bottom margin, in points, for the specified text frame,
     * table, or cell.
     * @param value Read/write double.
     */
    public void setInternalMarginBottom(double value) {
        // Same non-negative rule as the left margin.
        if (value < 0)
            throw new IllegalArgumentException("Parameter name: value");

        this.frame.getTextBox().setInternalMarginBottom(value);
    }

    /**
     * Gets a value that indicates whether the text block is resized
     * to fit text.
     * @return Read/write boolean.
     */
    public boolean getFitShapeToText() {
        return this.frame.getTextBox().getFitShapeToText();
    }

    /**
     * Sets a value that indicates whether the text block is resized
     * to fit text.
     * @param value Read/write boolean.
     */
    public void setFitShapeToText(boolean value) {
        this.frame.getTextBox().setFitShapeToText(value);
    }

    /**
     * Gets a LayoutFlow2 that specifies the layout flow of Asian-languages text and
     * Roman/non-Asian-language text.
     * @return Read/write LayoutFlow2.
     */
    public int getLayoutFlow() {
        return this.frame.getTextBox().getLayoutFlow();
    }

    /**
     * Sets a LayoutFlow2 that specifies the layout flow of Asian-languages text and
     * Roman/non-Asian-language text.
     * @param value Read/write LayoutFlow2.
     */
    public void setLayoutFlow(int value) {
        // No range check here; the value is passed through unchanged.
        this.frame.getTextBox().setLayoutFlow(value);
    }

    /**
     * Gets a value that indicates whether an autoshape resizes to fit its text or the text
     * wraps within the boundaries of the autoshape.
     * @return Read/write TextBoxWrapMode.
     */
    public int getTextBoxWrapMode() {
        return this.frame.getTextBox().getTextBoxWrapMode();
    }

    /**
     * Sets a value that indicates whether an autoshape resizes to fit its text or the text
     * wraps within the boundaries of the autoshape.
     * @param value Read/write TextBoxWrapMode.
     */
    public void setTextBoxWrapMode(int value) {
        // No range check here; the value is passed through unchanged.
        this.frame.getTextBox().setTextBoxWrapMode(value);
    }

    final int getTextFrameFlags() {
        return this.frame.getTextBox().getTextFrameFlags();
    }

    final void setTextFrameFlags(int value) {
        this.frame.getTextBox().setTextFrameFlags(value);
    }
}
