/*
 * Extends ChangeInfo with two GridPosition values and a Shape2 style value; the constructor fills
 * both positions with new instances and leaves the style null.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.result.ChangeInfo;

public class ChangeDetails extends ChangeInfo {

    private GridPosition firstInfo;
    private GridPosition secondInfo;
    private Shape2 styleInfo;

    public ChangeDetails() {
        super();
        setFirstInfo(new GridPosition());
        setSecondInfo(new GridPosition());
        setStyleInfo((Shape2)null);
    }

    /**
     * Creates a GridPosition on read if null was set, so neither position getter returns null,
     * while getStyleInfo can.
     */
    public final GridPosition getFirstInfo() {
        if (firstInfo == null)
            firstInfo = new GridPosition();

        return firstInfo;
    }
    public final void setFirstInfo(GridPosition value) { firstInfo = value; }

    public final GridPosition getSecondInfo() {
        if (secondInfo == null)
            secondInfo = new GridPosition();

        return secondInfo;
    }
    public final void setSecondInfo(GridPosition value) {
        secondInfo = value;
    }

    public final Shape2 getStyleInfo() {
        return styleInfo;
    }
    public final void setStyleInfo(Shape2 value) {
        styleInfo = value;
    }
}
