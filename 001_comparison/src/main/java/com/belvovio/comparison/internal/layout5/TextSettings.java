/*
 * Holds text options: font name, size, weight and an enabled flag. The constructor sets the weight
 * to 0 and the name to EmptyValues.EMPTY, while the size and the flag keep Java's defaults of 0
 * and false.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;

class TextSettings {
    TextSettings() {
        this.setWeight(0);
        this.setFontName(EmptyValues.EMPTY);
    }

    private String fontName;

    public final String getFontName() {
        return fontName;
    }

    public final void setFontName(String value) {
        fontName = value;
    }

    private int fontSize;

    public final int getFontSize() {
        return fontSize;
    }

    private boolean enabled;

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final void setFontSize(int value) {
        fontSize = value;
    }

    private int weight;

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int value) {
        weight = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
