/*
 * Holds a label split into prefix, middle and suffix strings plus an F bounds value, and the label
 * itself can only be set.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;

/**
 * Label Parts
 *
 */
public class LabelParts {
    /**
     * Begins as a new F, and both accessors route the value through aFB instead of exposing the
     * field itself.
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

    private String middle;

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String value) {
        middle = value;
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
}
