/*
 * Reads a fixed set of integer settings from a CharCodeMap once, in the constructor, and exposes
 * them for reading only. All setters are private, so the values cannot change after construction.
 * Each key is read in one of three ways: lookup, getValueChecked, or getOrDefault with -1 as the
 * fallback. The enabled flag and lastX are worked out from count, so count has to be set before
 * either of them.
 */
package com.belvovio.comparison.internal.layout5;

final class FormatOptions {
    /**
     * Not read from the map; the constructor sets it from count.
     */
    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    private void setEnabled(boolean value) {
        enabled = value;
    }


    private int first;

    public final int getFirst() {
        return first;
    }

    private void setFirst(int value) {
        first = value;
    }


    private int second;

    public final int getSecond() {
        return second;
    }

    private void setSecond(int value) {
        second = value;
    }


    private int count;

    public final int getCount() {
        return count;
    }

    private void setCount(int value) {
        count = value;
    }


    private int offset;

    public final int getOffset() {
        return offset;
    }

    private void setOffset(int value) {
        offset = value;
    }


    private int startX;

    public final int getStartX() {
        return startX;
    }

    private void setStartX(int value) {
        startX = value;
    }


    private int endX;

    public final int getEndX() {
        return endX;
    }

    private void setEndX(int value) {
        endX = value;
    }


    /**
     * Holds the looked-up value minus count when enabled, and 0 otherwise.
     */
    private int lastX;

    public final int getLastX() {
        return lastX;
    }

    private void setLastX(int value) {
        lastX = value;
    }


    private int startY;

    public final int getStartY() {
        return startY;
    }

    private void setStartY(int value) {
        startY = value;
    }


    private int endY;

    public final int getEndY() {
        return endY;
    }

    private void setEndY(int value) {
        endY = value;
    }


    private int rows;

    public final int getRows() {
        return rows;
    }

    private void setRows(int value) {
        rows = value;
    }


    private int cols;

    public final int getCols() {
        return cols;
    }

    private void setCols(int value) {
        cols = value;
    }


    private int width;

    public final int getWidth() {
        return width;
    }

    private void setWidth(int value) {
        width = value;
    }


    private int height;

    public final int getHeight() {
        return height;
    }

    private void setHeight(int value) {
        height = value;
    }


    private int left;

    public final int getLeft() {
        return left;
    }

    private void setLeft(int value) {
        left = value;
    }


    private int top;

    public final int getTop() {
        return top;
    }

    private void setTop(int value) {
        top = value;
    }


    private int right;

    public final int getRight() {
        return right;
    }

    private void setRight(int value) {
        right = value;
    }


    private int bottom;

    private void setBottom(int value) {
        bottom = value;
    }


    private int depth;

    public final int getDepth() {
        return depth;
    }

    private void setDepth(int value) {
        depth = value;
    }

    private int mode;

    public final int getMode() {
        return mode;
    }

    private void setMode(int value) {
        mode = value;
    }


    private int flag2;

    public final int getFlag2() {
        return flag2;
    }

    private void setFlag2(int value) {
        flag2 = value;
    }


    private int flag3;

    public final int getFlag3() {
        return flag3;
    }

    private void setFlag3(int value) {
        flag3 = value;
    }


    public FormatOptions(CharCodeMap blob) {

        setRight(blob.lookup(205520897));
        setWidth(blob.lookup(205520899));
        setBottom(blob.lookup(205520916));
        setHeight(blob.getValueChecked(205521032));
        setRows(blob.lookup(205520906));
        setLeft(blob.lookup(205520898));
        setTop(blob.lookup(205521195));
        setDepth(blob.lookup(205521148));
        setFlag3(blob.lookup(205521207));
        setCols(blob.lookup(205520931));
        setFlag2(blob.getValueChecked(205521172));
        setMode(blob.getValueChecked(205520957));
        // startX and startY read as -1 when their keys are absent, so callers see -1 rather than a
        // real value for a missing setting.
        setStartX(blob.getOrDefault(205520913, -1));
        setStartY(blob.getOrDefault(205520911, -1));

        setEndY(blob.getValueChecked(205520964));
        setEndX(blob.getValueChecked(205520965));
        setCount(blob.getOrDefault(205521238, -1));
        // True only for a positive count. A count of 0 leaves it false, and so does the -1
        // returned when the key is absent.
        setEnabled(getCount() > 0);
        // first, offset and second are read whether or not enabled is set, and each falls back to
        // -1 when absent.
        setFirst(blob.getOrDefault(205521239, -1));
        setOffset(blob.getOrDefault(205521246, -1));
        setSecond(blob.getOrDefault(205521247, -1));
        // Example: with enabled set, a lookup result of 10 and a count of 4 give lastX = 6. When
        // enabled is false, lastX is 0 and this key is never looked up.
        setLastX(isEnabled() ?
                blob.lookup(205521248) - getCount() :
                0);


    }
}
