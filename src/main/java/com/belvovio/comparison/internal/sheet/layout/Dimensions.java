/*
 * Stores a width and height pair fixed at construction, with no accessors declared.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class Dimensions
{
    private int width;
    private int height;
    
    Dimensions(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
