package com.belvovio.comparison.internal.mail;

/**
 * Represents save options.
 */
public final class StyleSaveOptions extends ContactSaveOptions {

    /**
     * Creates the save options.
     */
    public StyleSaveOptions() {
        super(2);
    }

    /**
     * Create default style saving options
     *
     * @return Style saving options
     */
    public static StyleSaveOptions createDefault() {
        return new StyleSaveOptions();
    }
}
