package com.belvovio.comparison.words.model.format;

import com.belvovio.comparison.words.api.styles.FormatOptions;

/**
 * Font formatting of a text run.
 */
public interface FontBase extends FormatOptions {
    /**
     * Copies the attributes of the specified font to this font.
     */
    void copyFrom(FontBase font);
}
