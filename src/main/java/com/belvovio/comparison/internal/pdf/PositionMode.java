package com.belvovio.comparison.internal.pdf;

/**
 * The enum PositionMode.
 */
public enum PositionMode {

    /**
     * Each constant's number equals its declaration position.
     */
    Default(0), Absolute(1);
    /**
     * The _value
     */
    private final int _value;

    /**
     * Initializes a new instance of the PositionMode enum
     *
     * @param value The value
     */
    PositionMode(int value) {
        _value = value;
    }

}
