/*
 * Represents a single special character such as a dash, a typographic space, a joiner or a hyphen,
 * keyed by a numeric symbol type. getText maps the type to its character, and measureWidth derives
 * its width, using dash widths to stand for em and en spaces.
 */
package com.belvovio.comparison.internal.fields2;

final class SpecialSymbol extends LayoutItem {

    private int symbolType;

    SpecialSymbol(int type) throws Exception {
        // The validation result is not used.
        SymbolUtils.isValidSymbol(type);

        symbolType = type;
        // Type 11799 gets zero text width up front, which getMeasuredWidth takes as a cue to
        // measure with paddings instead of using getWidth.
        if (type == 11799) {
            setTextWidth(0);
        }
    }

    @Override
    final int getType() {
        return symbolType;
    }

    @Override
    final int getLength() {
        return 1;
    }

    /**
     * Any type outside the listed codes throws, so an unknown symbol fails here and in the default
     * branch of measureWidth.
     */
    @Override
    final String getText() throws Exception {
        switch (symbolType) {
            case 9238:
                return "-";
            case 9747:
                return TextConstants.SPACE;
            case 9752:
                return "\u200c";
            case 9753:
                return "\u200d";
            case 10768:
                return "\u2003";
            case 10769:
                return "\u2002";
            case 10770:
                return "\u2005";
            case 10782:
                return "\u3000";
            case 10783:
                return "\u200a";
            case 11284:
                return "\u2014";
            case 11285:
                return "\u2013";
            case 11799:
                return "-";
            default:
                throw new IllegalStateException("Invalid symbol type.");
        }
    }

    /**
     * A cached text width of zero triggers a fresh measurement plus left and right padding; any
     * other value defers to getWidth.
     */
    final int getMeasuredWidth() throws Exception {
        return textWidth == 0 ? this.measureWidth() + this.getLeftPadding() + this.getRightPadding() : this.getWidth();
    }

    @Override
    final int getTextWidth() throws Exception {
        if (Integer.MIN_VALUE == textWidth) {
            textWidth = measureWidth();
        }

        return textWidth;
    }

    @Override
    final LayoutItem cloneItem() throws Exception {
        SpecialSymbol cloned = new SpecialSymbol(this.getType());
        copyTo(cloned);
        return cloned;
    }

    @Override
    final boolean usesTextMetrics() throws Exception {
        return this.getDocument() != null && this.getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth() && this.hasSiblingBreak();
    }

    /**
     * Type 10768 (text U+2003) is measured as an em dash and 10769 as an en dash, and 10770 as a
     * quarter of the em dash, so 24 gives 6. Types 9752, 9753 and 10783 measure zero.
     */
    private int measureWidth() throws Exception {
        int content;
        switch (this.symbolType) {
            case 9747:
                content = getContext().getMeasuredFont().getStringWidth(TextConstants.SPACE);
                break;
            case 9752:
            case 9753:
            case 10783:
                content = 0;
                break;
            case 10768:
                content = getContext().getMeasuredFont().getStringWidth("—");
                break;
            case 10769:
                content = getContext().getMeasuredFont().getStringWidth("–");
                break;
            case 10770:
                content = getContext().getMeasuredFont().getStringWidth("—") / 4;
                break;
            default:
                content = getContext().getMeasuredFont().getStringWidth(this.getText());
        }

        // A zero width skips the context scaling and stays zero.
        if (content != 0) {
            content = getContext().measureWidth(content, 1, this.usesTextMetrics());
        }

        return content;
    }
}
