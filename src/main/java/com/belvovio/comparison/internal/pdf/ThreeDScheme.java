/*
 * Twelve named 3D scheme constants, each carrying an int code from 0 to 11 in declaration order.
 */
package com.belvovio.comparison.internal.pdf;

public enum ThreeDScheme {
    Artwork(0),
    None(1),
    White(2),
    Day(3),
    Night(4),
    Hard(5),
    Primary(6),
    Blue(7),
    Red(8),
    Cube(9),
    CAD(10),
    Headlamp(11);
    
    private final int value;
    
    ThreeDScheme(int value) {
        this.value = value;
    }
}
