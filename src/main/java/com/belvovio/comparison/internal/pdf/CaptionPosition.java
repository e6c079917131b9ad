/*
 * Seven caption layouts, each holding an int code from 0 to 6 in declaration order.
 */
package com.belvovio.comparison.internal.pdf;

public enum CaptionPosition {
    NoIcon(0),
    NoCaption(1),
    CaptionBelowIcon(2),
    CaptionAboveIcon(3),
    CaptionToTheRight(4),
    CaptionToTheLeft(5),
    CaptionOverlaid(6);

    private final int value;

    CaptionPosition(int value) {
        this.value = value;
    }
}
