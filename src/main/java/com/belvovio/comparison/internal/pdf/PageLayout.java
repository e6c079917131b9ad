package com.belvovio.comparison.internal.pdf;

/**
 Page layout mode.
 */
public enum PageLayout {
    /**
     Print view, the default.
     */
    Print(0),

    /**
     Screen view.
     */
    Screen(1);

    private final int value;

    PageLayout(int value) {
        this.value = value;
    }

    /**
     * Returns the fixed code: 0 for Print, 1 for Screen.
     */
    public int getValue() {
        return value;
    }
}
