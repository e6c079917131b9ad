// Stand-in for the engine's size of one laid-out page, in points.
package com.belvovio.comparison.internal.css;

public class jv {
    final double width;
    final double height;

    jv(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double vSo() {
        return width;
    }

    public double vSp() {
        return height;
    }
}
