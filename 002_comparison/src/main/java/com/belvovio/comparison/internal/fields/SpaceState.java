/*
 * Holds left and right space coordinates, an available-unit amount and an owning Calculation.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.system.Coordinate;

public class SpaceState {
    private Coordinate __leftSpace = new Coordinate();

    Coordinate getLeftSpace() {
        return __leftSpace;
    }

    /**
     * The field is never reassigned, so a Coordinate returned earlier by getLeftSpace is the same
     * object that receives the new value; applyRightSpace works the same way.
     */
    void applyLeftSpace(Coordinate value) {
        value.copyTo(__leftSpace);
    }

    private Coordinate __rightSpace = new Coordinate();

    Coordinate getRightSpace() {
        return __rightSpace;
    }

    void applyRightSpace(Coordinate value) {
        value.copyTo(__rightSpace);
    }

    private double __availableUnits;

    public double getAvailableUnits() {
        return __availableUnits;
    }

    public void setAvailableUnits(double value) {
        __availableUnits = value;
    }

    private Calculation __owner;

    void setOwner(Calculation value) {
        __owner = value;
    }
}
