package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #18 — holds a run of text.
 */
public class TextRun extends Shape {
    /**
     * There is no getter in this class, and an unset run keeps null.
     */
    private String text;

    /**
     * Sets the text content of this run.
     *
     * @param text the text content to store.
     */
    public final void setText(String text) {
        // Stores the reference as given; null is accepted without a check.
        this.text = text;
    }

    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(18);
    }
}
