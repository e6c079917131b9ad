/*
 * Options with a read-only label and visibility flag; the constructor sets the inherited
 * resultKind to ResultKind.getTypeC().
 */
package com.belvovio.comparison.internal.mail;

public class PartInfo extends OptionsBase {
    private String label;
    private boolean visible;

    public PartInfo() {
        resultKind = ResultKind.getTypeC();
    }

    /**
     * Gets the label.
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Gets the visibility flag.
     */
    public final boolean isVisible() {
        return visible;
    }
}
