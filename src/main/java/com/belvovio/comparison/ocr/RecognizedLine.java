/*
 * Value object pairing a recognized line's text with its bounding rectangle and the engine's
 * confidence, all set once in the constructor. Block building, flow joining and change confidence
 * all read these three values.
 */
package com.belvovio.comparison.ocr;

import com.belvovio.comparison.result.Rectangle;

/**
 * A single line of recognized text together with its position on the source page.
 */
public final class RecognizedLine {

    private final String text;

    private final Rectangle bounds;

    private final float confidence;

    public RecognizedLine(String text, Rectangle bounds, float confidence) {
        this.text = text;
        this.bounds = bounds;
        this.confidence = confidence;
    }

    public String getText() {
        return text;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        return bounds + " '" + text + "'";
    }
}
