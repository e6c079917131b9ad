/*
 * Holds a run of ordinary text, with a script code cached in a bit field and a spacing adjustment
 * that is computed once and then kept either in style data or as a zero flag. Runs split through
 * getChildAt and absorb their merge target in hasChildren, which carries the target's adjustment
 * across. getWidth adds the adjustment, which covers far-east auto spacing between CJK and ASCII
 * text and a half-width cut between CJK punctuation.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.Guard;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.common.TypeUtil;

class TextRun extends LayoutItem {

    private String content = "";

    TextRun(String content) {
        Guard.notNull(content);
        this.content = content;
    }

    TextRun(String content, int charCode) {
        this(content);
        setCachedCode(charCode);
    }

    @Override
    final int getType() {
        return 9217;
    }

    @Override
    final int getLength() {
        return content.length();
    }

    /**
     * Upper-cases only what is returned when the context has caps set; content keeps its stored
     * case.
     */
    @Override
    final String getText() {
        return null != getContext() && getContext().getCaps() != 0 ? content.toUpperCase() : content;
    }

    /**
     * A stored 0 means not yet computed, so the code is then derived from the first displayed
     * character and cached; an empty run throws here.
     */
    @Override
    final int getCharCode() {
        int charCode = getBitField(6144, 11);
        if (charCode == 0) {
            charCode = CharUtil.getScriptCode(getText().charAt(0));
            setCachedCode(charCode);
        }
        return charCode;
    }

    private void setCachedCode(int value) {
        setBitField(6144, 11, value);
    }

    /**
     * Splits at offset: the new head takes the first offset characters and this run keeps the
     * rest, so "Hello" split at 2 gives "He" and "llo". The head takes its text from getText, so
     * under caps it is upper-cased while the remainder stays as stored.
     */
    @Override
    final LayoutItem getChildAt(int offset) throws Exception {
        TextRun head = new TextRun(getText().substring(0, offset), getCharCode());
        head.setSmallFlags(getSmallFlags());
        content = content.substring(offset, offset + (content.length() - offset));
        moveTo(head);
        return head;
    }

    @Override
    final boolean hasChildren() throws Exception {
        if (!canMergeWith(1024)) {
            return false;
        } else {
            // The target's adjustment carries over: zero sets the adjusted flag, while any other
            // value clears the flag and is stored in style data.
            TextRun thisAsTextRun = TypeUtil.safeCast(mergeTarget, TextRun.class);
            if (thisAsTextRun != null) {
                int adjustment = thisAsTextRun.getAdjustment();
                if (adjustment == 0) {
                    setAdjusted(true);
                } else {
                    setAdjusted(false);
                    // Integer.MIN_VALUE creates no style data, so it is stored only if style data
                    // already exists.
                    if (adjustment != Integer.MIN_VALUE) {
                        ensureStyleData();
                    }

                    if (hasStyleData()) {
                        styleData.setAdjustment(adjustment);
                    }
                }
            }

            content = StringCompare.concat(content, ((LayoutItem) mergeTarget).getText());
            unlinkFromPrev();
            return true;
        }
    }

    @Override
    final int getWidth(int textOffset) throws Exception {
        // A negative offset counts from the end, so -1 on "abc" measures index 2.
        if (textOffset < 0) {
            textOffset = getText().length() + textOffset;
        }

        int w = getContext().measureWidth(getContext().getMeasuredFont().getCharWidth(getText().charAt(textOffset)), 1, this.usesTextMetrics());
        w += getInnerPadding(textOffset);
        return w;
    }

    @Override
    final int getWidth() throws Exception {
        return super.getWidth() + getAdjustment();
    }

    final void toArabicComma() {
        if (",".equals(content)) {
            content = "،";
        }

    }

    /**
     * Bit 1024 returns zero at once and a stored value is returned as is, so the calculation below
     * runs only until a result is cached.
     */
    final int getAdjustment() throws Exception {
        if (getBit(1024)) {
            return 0;
        } else if (hasStyleData() && styleData.hasAdjustment()) {
            return styleData.getAdjustment();
        } else {
            int adjustment = 0;
            boolean addSpaceWhenSingleToDouble = false;
            if (isFarEastLayout()) {
                LayoutItem nextItem;
                // Auto spacing needs a following text item and is skipped when both this run and
                // that item are tab items.
                if (getLine() != null && null != (nextItem = findNextTextItem()) && (!isTabItem() || !nextItem.isTabItem())) {
                    char lastChar = getText().charAt(getText().length() - 1);
                    char firstChar = nextItem.getText().charAt(0);
                    boolean isAutoSpaceDe = ((ParagraphHolder) getParagraph()).getFormat().getAutoSpaceLetters();
                    boolean isAutoSpaceDn = ((ParagraphHolder) getParagraph()).getFormat().getAutoSpaceDigits();
                    boolean addSpaceDeDn = false;
                    // Spacing applies when neither boundary character passes isFullWidthChar and
                    // one is a CJK full-width character, with the other a letter under auto-space
                    // letters or a digit under auto-space digits.
                    if ((isAutoSpaceDe || isAutoSpaceDn) && !CharUtil.isFullWidthChar(lastChar) && !CharUtil.isFullWidthChar(firstChar)) {
                        if (CharUtil.isChineseJapaneseFullwidth(lastChar) || CharUtil.isChineseJapaneseFullwidth(firstChar)) {
                            char fwChar = CharUtil.isChineseJapaneseFullwidth(lastChar) ? lastChar : firstChar;
                            char asciiChar = fwChar == lastChar ? firstChar : lastChar;
                            if (isAutoSpaceDe && CharUtil.isLetter(asciiChar)) {
                                addSpaceDeDn = true;
                            } else if (isAutoSpaceDn && Character.isDigit(asciiChar)) {
                                addSpaceDeDn = true;
                            }
                        }
                    }

                    addSpaceWhenSingleToDouble = addSpaceDeDn;
                }
            }

            if (addSpaceWhenSingleToDouble) {
                boolean balanceWidth = getDocument() != null && getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth();
                adjustment += FarEastSpacing.getExtraSpace(this.getContext().getMeasuredFont().getFamilyName(), TypeUtil.toInt(this.getContext().getMeasuredFont().getFontSize()), this.getContext().getCharSpacing(), this.isTabItem(), balanceWidth);
            }

            boolean detectKerning;
            kerning:
            {
                // Subtracts a half width when this run ends in CJK punctuation wider than half
                // width and the next item starts with CJK punctuation or a bracket. It is skipped
                // when the next item is not flagged far east and either word wrap is on or its
                // font is not far east.
                if (getContext().hasKerning() && this.isFarEastLayout() && this.getOwner().getDocument().getCompatibilityOptions().getCompressPunctuation()) {
                    Guard.notNull(getText());
                    char currentLastChar = getText().charAt(getText().length() - 1);
                    if (CharUtil.isCjkPunctuation(currentLastChar) && getContext().getMeasuredFont().getCharWidth(currentLastChar) > getContext().getMeasuredFont().getHalfWidth()) {
                        LayoutItem nextItem;
                        if (null != (nextItem = findNextTextItem())) {
                            if (!BorderWriter.isFarEast(nextItem.getSmallFlags()) && (((ParagraphHolder) getParagraph()).getFormat().getWordWrap() || !nextItem.getContext().getMeasuredFont().getFontInfo().isFarEast())) {
                                detectKerning = false;
                                break kerning;
                            }

                            char nextFirstChar = nextItem.getText().charAt(0);
                            if (CharUtil.isCjkPunctuation(nextFirstChar) || CharUtil.isCjkBracket(nextFirstChar)) {
                                detectKerning = true;
                                break kerning;
                            }
                        }
                    }
                }

                detectKerning = false;
            }

            if (detectKerning) {
                adjustment -= getContext().getMeasuredFont().getHalfWidth();
            }

            // Extra space 3 minus half width 6 stores -3 in style data; a result of zero is kept
            // only as the adjusted flag.
            if (adjustment == 0) {
                setAdjusted(true);
            } else {
                ensureStyleData();
                styleData.setAdjustment(adjustment);
            }

            return adjustment;
        }
    }

    private void setAdjusted(boolean value) {
        this.setBit(1024, value);
    }

    /**
     * Text metrics apply only to a tab item in a document that balances single- and double-byte
     * widths.
     */
    @Override
    final boolean usesTextMetrics() {
        return this.getDocument() != null && this.getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth() && this.isTabItem();
    }

    @Override
    final LayoutItem cloneItem() throws Exception {
        TextRun cloned = new TextRun(getText(), getCharCode());
        cloned.setSmallFlags(getSmallFlags());
        copyTo(cloned);
        return cloned;
    }

    @Override
    final boolean isFloating2() throws Exception {
        return getStyleId() == 5121;
    }

    private boolean isFarEastLayout() {
        return this.getDocument() != null && this.getCompatibilityOptions().isFarEastLayout();
    }
}
