/*
 * RectangleKind subtype wrapping one string, fixed at construction and returned unchanged by
 * getText.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.RectangleKind;

public class TextValue extends RectangleKind {
    private String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
