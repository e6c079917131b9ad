/*
 * Holds one integer text rendering hint, set to 0 by the constructor through its setter.
 */
package com.belvovio.comparison.internal.vendor.engine.html.rendering.image;

public class TextOptions {
    private int textRenderingHint;

    public TextOptions() {
        setTextRenderingHint(0);
    }

    public int getTextRenderingHint() {
        return textRenderingHint;
    }

    public void setTextRenderingHint(int value) {
        textRenderingHint = value;
    }
}
