// Stand-in for the engine runtime's single-precision size
// (internal.thirdparty.ported.dotnet.compat.awt.geom.impl.FloatDimension), which stands nowhere in
// the tree: a java.awt.geom.Dimension2D held in floats.
package com.belvovio.comparison.internal.thirdparty.ported.dotnet.compat.awt.geom.impl;

import java.awt.geom.Dimension2D;

public class FloatDimension extends Dimension2D {

    private float width;
    private float height;

    public FloatDimension(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public void setSize(double width, double height) {
        this.width = (float) width;
        this.height = (float) height;
    }
}
