/*
 * Holds a box's four edge coordinates and a leading value.
 */
package com.belvovio.comparison.internal.layout;

class FontBox {

    float left;
    float bottom;
    float right;
    float top;
    float leading;
}
