/*
 * Holds two integers fixed at construction, plus left and right border readers that can be
 * replaced at any time.
 */
package com.belvovio.comparison.internal.fields;

class IndexPair {
    private final int second;
    private final int first;

    public IndexPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Null until setLeftBorder is called; it is set independently of the right border.
     */
    private RecordHeaderReader leftBorder;

    public RecordHeaderReader getLeftBorder() {
        return leftBorder;
    }

    public void setLeftBorder(RecordHeaderReader value) {
        this.leftBorder = value;
    }

    private RecordReader rightBorder;

    public RecordReader getRightBorder() {
        return rightBorder;
    }

    public void setRightBorder(RecordReader value) {
        this.rightBorder = value;
    }
}
