package com.belvovio.comparison.internal.pdf;

/**
 * Defines rotation.
 */
public enum Rotation {
    /**
     * No rotation.
     */
    None(0),
    /**
     * 90-degree rotation.
     */
    on90(1),
    /**
     * 180-degree rotation.
     */
    on180(2),
    /**
     * 270-degree rotation.
     */
    on270(3),
    /**
     * 360-degree rotation.
     */
    on360(4);

    /**
     * Holds a quarter-turn count from 0 to 4, not an angle; on360 is 4, not 0.
     */
    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }
}
