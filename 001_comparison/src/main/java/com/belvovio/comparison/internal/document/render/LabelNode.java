package com.belvovio.comparison.internal.document.render;

/**
 * Options of kind 7 that carry only a label text.
 */
public final class LabelNode extends ImageSaveOptions {
    public LabelNode() {
        super(7);
    }


    private String label;

    /**
     * Gets the label text.
     *
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label text.
     *
     */
    public void setLabel(String value) {
        label = value;

    }
}
