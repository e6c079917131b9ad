package com.belvovio.comparison.elements2.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.internal.shapes.SlideParagraph;

/**
 * Style properties of a paragraph, read from the paragraph's format on each call.
 */
public class ParagraphProperties implements PropertyAccessor {
    private final SlideParagraph paragraph;

    public ParagraphProperties(SlideParagraph paragraph) {
        this.paragraph = paragraph;
    }

    @ComparisonAttribute(value = "Alignment")
    public final int getAlignment() {
        return paragraph.mlL().getAlignment();
    }

    @ComparisonAttribute(value = "Alignment", enabled = false)
    public final void setAlignment(int value) {
        paragraph.mlL().setAlignment(value);
    }
}
