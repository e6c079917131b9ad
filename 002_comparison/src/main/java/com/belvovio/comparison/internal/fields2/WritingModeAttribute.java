/*
 * Handles the CSS writing-mode property, with HORIZONTAL_TB as the default. A keyword value is
 * turned into a code by ParagraphWriter.parseWritingMode and stored on a paragraph format or a
 * frame format.
 */
package com.belvovio.comparison.internal.fields2;

final class WritingModeAttribute extends CssAttribute
{
    WritingModeAttribute() {
        super("writing-mode", true, CssValue.HORIZONTAL_TB);
    }
    
    @Override
    final void applyToData(final CssValueList values, final ParagraphFormat2 paragraphFormat2) {
        values.getCount();
        final CssValue first;
        // Only keyword values (type 0) are applied, and anything else leaves the paragraph
        // unchanged. The parsed code is stored as the frame-wrap setting.
        if ((first = values.getFirst()).getValueType() == 0) {
            paragraphFormat2.setFrameWrap(ParagraphWriter.parseWritingMode(((CssKeywordValue)first).getValue()));
        }
    }
    
    @Override
    final void applyToFrame(final CssValueList values, final FrameFormat frameFormat) {
        values.getCount();
        final CssValue first;
        if ((first = values.getFirst()).getValueType() == 0) {
            // Uses the same parse as for paragraphs, stored as the frame's orientation.
            frameFormat.setOrientation(ParagraphWriter.parseWritingMode(((CssKeywordValue)first).getValue()));
        }
    }
    
    @Override
    protected final boolean isApplicable(final CssValue cssValue) {
        // Accepts exactly nine writing-mode keyword constants, each compared with isSame.
        return cssValue.isSame(CssValue.HORIZONTAL_TB) || cssValue.isSame(CssValue.VERTICAL_RL) || cssValue.isSame(CssValue.VERTICAL_LR) || cssValue.isSame(CssValue.LR_TB) || cssValue.isSame(CssValue.RL_TB) || cssValue.isSame(CssValue.TB_RL) || cssValue.isSame(CssValue.LR) || cssValue.isSame(CssValue.RL) || cssValue.isSame(CssValue.TB);
    }
}
