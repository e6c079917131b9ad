/*
 * Holds one tag's name, id, prompt text and default value as mutable properties with no checks;
 * until set, the strings and the default value stay null and the id stays 0.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

/**
 * Tag
 */
public class DgnTag {
    /**
     * Name of the tag.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Tag id.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }

    /**
     * Prompt text for tag value input.
     */
    private String userPrompt;

    public String getUserPrompt() {
        return userPrompt;
    }

    public void setUserPrompt(String value) {
        userPrompt = value;
    }

    /**
     * Get defaultTagValue
     */
    private DgnTagValue defaultTagValue;

    /**
     * Returns the stored object itself, so changes made to it show through this tag.
     */
    public final DgnTagValue getDefaultTagValue() {
        return defaultTagValue;
    }

    /**
     * Set defaultTagValue
     */
    public final void setDefaultTagValue(DgnTagValue value) {
        // Accepts null and keeps the given reference without copying.
        defaultTagValue = value;
    }
}
