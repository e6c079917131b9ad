/*
 * Mutable record of integer bounds, an index, a label and a parent link.
 */
package com.belvovio.comparison.internal.shapes;

class BoundsInfo {
    public int width;
    public int height;
    public int left;
    public int top;
    public int index;
    public String label;
    public BoundsInfo parent;
}
