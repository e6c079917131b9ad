/*
 * Holds three mutable static int position codes, numbered zero to two.
 */
package com.belvovio.comparison.internal.shapes;

class AxisPositionConstants {
    static int POSITION_LOW = 0;
    static int POSITION_CENTER = 1;
    static int POSITION_HIGH = 2;
}
