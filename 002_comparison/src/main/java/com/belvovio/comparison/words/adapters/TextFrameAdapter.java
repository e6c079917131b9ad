/*
 * Exposes a text frame's wrapping, padding, alignment, pattern colors and border from an n source
 * through the TextFrameFormat contract. Every getter first calls fed() on the source. Wrap, fit,
 * padding, orientation and vertical alignment are read from that result directly. Pattern colors
 * are read through its fek() result and border values through its fej() result. Only the four
 * getters that go through fek() or fej() declare throws Exception.
 */
package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.internal.fields2.n;
import com.belvovio.comparison.words.contracts.formats.TextFrameFormat;

import java.awt.Color;

public class TextFrameAdapter implements TextFrameFormat {
    private final n textFrameSource;

    /**
     * The source is stored with no null check, so a null source shows up as a NullPointerException
     * on first use.
     */
    public TextFrameAdapter(n textFrameSource) {
        this.textFrameSource = textFrameSource;
    }

    @Override
    public boolean getWrapText() {
        return textFrameSource.fed().getWrapText();
    }

    @Override
    public boolean getFitText() {
        return textFrameSource.fed().getFitText();
    }

    @Override
    public double getBottomPadding() {
        return textFrameSource.fed().getBottomPadding();
    }

    @Override
    public double getTopPadding() {
        return textFrameSource.fed().getTopPadding();
    }

    @Override
    public double getLeftPadding() {
        return textFrameSource.fed().getLeftPadding();
    }

    @Override
    public double getRightPadding() {
        return textFrameSource.fed().getRightPadding();
    }

    @Override
    public int getOrientation() {
        // Orientation and vertical alignment both go through Integer.valueOf and are unboxed to
        // the int return type.
        return Integer.valueOf(textFrameSource.fed().getOrientation());
    }

    @Override
    public int getVerticalAlignment() {
        return Integer.valueOf(textFrameSource.fed().getVerticalAlignment());
    }

    @Override
    public Color getBackgroundPatternColor() throws Exception {
        return textFrameSource.fed().fek().getBackgroundPatternColor();
    }

    @Override
    public Color getForegroundPatternColor() throws Exception {
        return textFrameSource.fed().fek().getForegroundPatternColor();
    }

    @Override
    public double getBorderWidth() throws Exception {
        return textFrameSource.fed().fej().getLineWidth();
    }

    @Override
    public Color getBorderColor() throws Exception {
        return textFrameSource.fed().fej().getColor();
    }
}
