/*
 * Presents a paragraph whose text is capped at maxLength characters. Longer text becomes a single
 * run of the first maxLength characters plus the ending, with the default locale and the default
 * paragraph format. Text of maxLength or fewer characters passes the source runs and format
 * through unchanged.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.core.document.render.platform.util.StringUtil;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;

class TruncatedTextPortion extends ParagraphConverter {

    public TruncatedTextPortion(TextParagraph text, ShapeFactory managers, String ending, int maxLength) {
        super(text, managers);
        this.ending = ending;
        this.maxLength = maxLength;
    }

    private final String ending;

    public final int getMaxLength() {
        return maxLength;
    }

    private final int maxLength;

    @Override
    public IGenericEnumerable<TextHolder> getRuns() {
        if (isTruncated()) {
            List<TextHolder> string = new List<TextHolder>(1);

            // With maxLength 5, ending "..." and text "Hello world", the single run is "Hello...",
            // so the result is longer than maxLength by the length of the ending.
            string.add(new TextHolder(StringUtil.substring(getSource().getText(), 0, getMaxLength()) + ending, FontSettings.createDefaultLocale()));

            return string;
        }

        return getSource().getRuns();
    }

    @Override
    public ParagraphStyle getParagraphFormat() {
        if (isTruncated()) {
            return ElementFactory.createDefaultFormat();
        }

        return getSource().getFormat();
    }

    private boolean isTruncated() {
        // Text exactly maxLength characters long is not truncated.
        return getSource().getText().length() > getMaxLength();
    }
}
