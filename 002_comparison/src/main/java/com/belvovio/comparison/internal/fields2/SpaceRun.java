/*
 * Represents a run of plain spaces, with a length clamped into a short and an extra per-space
 * width set through setLeaderMark. A run can be split by getChildAt or grown by absorbing its
 * merge target in hasChildren. Its measured width is cached in the inherited textWidth, with
 * Integer.MIN_VALUE meaning not yet measured.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.SpaceMetrics;
import com.belvovio.comparison.internal.datetime.StringCompare;

final class SpaceRun extends LayoutItem {

    private short length = 1;

    private int extraWidth;

    /**
     * Prebuilt strings of 0 to 9 spaces, so common lengths reuse one instance; longer lengths are
     * built anew on each call.
     */
    private static String[] spaceCache = new String[10];

    static {
        for (int i = 0; i < spaceCache.length; i++) {
            spaceCache[i] = StringCompare.repeat(' ', i);
        }
    }

    SpaceRun(int length) {
        this.setLength(length);
    }

    @Override
    final int getType() {
        return 10754;
    }

    @Override
    final String getText() {
        return getSpaceString(length);
    }

    static String getSpaceString(int length) {
        return length < spaceCache.length ? spaceCache[length] : StringCompare.repeat(' ', length);
    }

    @Override
    final int getLength() {
        return length;
    }

    /**
     * Clamps the value into the range 0 to 32767, so -3 becomes 0 and 40000 becomes 32767.
     */
    private void setLength(int value) {
        if (value < 0) {
            length = 0;
        } else if (value > 32767) {
            length = 0x7fff;
        } else {
            length = (short) value;
        }
    }

    /**
     * Splits the run at index: the new run gets the first index spaces and this run keeps the
     * rest, so a run of 5 split at 2 gives a new run of 2 and leaves 3. The extra width on this
     * run is cleared before moveTo is called.
     */
    @Override
    final LayoutItem getChildAt(int index) throws Exception {
        SpaceRun run = new SpaceRun(index);
        setLength(length - index);
        extraWidth = 0;
        moveTo(run);
        return run;
    }

    /**
     * Merges only when canMergeWith(2048) allows it, adding the target's length to this run (3
     * plus 4 gives 7, capped at 32767).
     */
    @Override
    final boolean hasChildren() throws Exception {
        if (!canMergeWith(2048)) {
            return false;
        } else {
            setLength(length + ((LayoutItem) mergeTarget).getLength());
            unlinkFromPrev();
            return true;
        }
    }

    /**
     * The width at textOffset is one measured space plus the extra leader width plus that offset's
     * inner padding.
     */
    @Override
    final int getWidth(int textOffset) {
        int w = getContext().measureWidth(getContext().getMeasuredFont().getCharWidth(' '), 1, false);
        w += extraWidth;
        w += getInnerPadding(textOffset);
        return w;
    }

    @Override
    final int getTextWidth() throws Exception {
        // A justifiable run is measured as the font's half width times the length, with the
        // justify flag passed to measureWidth; other runs use the inherited measurement.
        if (textWidth == Integer.MIN_VALUE) {
            int width;
            if (this.isJustifiable()) {
                width = getContext().measureWidth(getContext().getMeasuredFont().getHalfWidth() * this.length, this.length, true);
            } else {
                width = super.getTextWidth();
            }

            textWidth = width;
        }

        return textWidth;
    }

    @Override
    final void setLeaderMark(int value) {
        extraWidth = value;
    }

    /**
     * The total extra width across the run: an extra width of 3 over 4 spaces gives 12.
     */
    @Override
    final int getPadding() {
        return extraWidth * length;
    }

    @Override
    final void resetFlags() throws Exception {
        extraWidth = 0;
        super.resetFlags();
    }

    @Override
    final LayoutItem cloneItem() throws Exception {
        SpaceRun cloned = new SpaceRun(this.length);
        copyTo(cloned);
        return cloned;
    }

    @Override
    final boolean isFloating2() throws Exception {
        return getStyleId() == 5121;
    }

    /**
     * Bit 1024 marks that the answer has been computed and bit 2048 holds it, so the font and
     * metric checks run once until those bits change.
     */
    final boolean isJustifiable() throws Exception {
        if (!getBit(1024)) {
            this.setBit(2048, !getContext().getMeasuredFont().getFontInfo().isFixedPitch() && this.usesTextMetrics());
            this.setBit(1024, true);
        }

        return getBit(2048);
    }

    /**
     * True whenever single- and double-byte width balancing is on, except for a lone space that is
     * not last on its line, has no sibling break, and sits either in a non-far-east locale or in a
     * word-wrapped paragraph.
     */
    @Override
    final boolean usesTextMetrics() throws Exception {
        if (getDocument() != null && getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth()) {
            if (length <= 1 && isIsolatedSpace() && !hasSiblingBreak()) {
                if (getLine().getLastItem() != this) {
                    if (!BorderWriter.isFarEast(getContext().getLocaleIdFarEast())) {
                        return false;
                    }

                    if (((ParagraphHolder) getParagraph()).getFormat().getWordWrap()) {
                        return false;
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Unit 1 gives a quarter of the text width (40 gives 10). Unit 2 gives an adjusted width only
     * for an isolated space. Any other case gives 0.
     */
    final int getMeasureByUnit(int units) throws Exception {
        int result = 0;
        switch (units) {
            case 1:
                result = this.getTextWidth() / 4;
                break;
            case 2:
                if (this.isIsolatedSpace()) {
                    result = SpaceMetrics.getAdjustedWidth(this.getTextWidth(), this.getContext().getMeasuredFont().getFamilyName(), this.getOwner().getDocument().getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth());
                }
        }

        return result;
    }

    final boolean isIsolatedSpace() throws Exception {
        LayoutItem nextSpace;
        // Skips same-row neighbours that are not space runs and have zero width, so the run counts
        // as isolated only when neither nearest remaining neighbour is a space run and its length
        // is exactly 1.
        for (nextSpace = this.getNextSameRow(); null != nextSpace && nextSpace.getType() != 10754 && nextSpace.getTextWidth() == 0; nextSpace = nextSpace.getNextSameRow()) {
            ;
        }

        LayoutItem prevSpace;
        for (prevSpace = this.getPrevSameRow(); null != prevSpace && prevSpace.getType() != 10754 && prevSpace.getTextWidth() == 0; prevSpace = prevSpace.getPrevSameRow()) {
            ;
        }

        boolean hasNextSpace = nextSpace != null && nextSpace.getType() == 10754;
        boolean hasPrevSpace = prevSpace != null && prevSpace.getType() == 10754;
        if (!hasNextSpace && !hasPrevSpace) {
            return length == 1;
        } else {
            return false;
        }
    }
}
