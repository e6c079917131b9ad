/*
 * Carries a decorated label split into prefix and suffix strings with an F bounds value, while
 * label, character and number can be set but have no getters here.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;

public class DecoratedLabel {
    /**
     * Starts as a new F, and the getter and setter both go through aFB instead of exposing the
     * field directly.
     */
    private F bounds = new F();

    public F getBounds() {
        return bounds.aFB();
    }

    public void setBounds(F value) {
        bounds = value.aFB();
    }

    private String prefix;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        prefix = value;
    }

    private String suffix;

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String value) {
        suffix = value;
    }

    private String label;

    public void setLabel(String value) {
        label = value;
    }

    private char character;

    public void setChar(char value) {
        character = value;
    }

    private int number;

    public void setNumber(int value) {
        number = value;
    }
}
