/*
 * Holds a 2D direction whose components stay zero until normalize sets them to a unit vector.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.runtime.base.system.MathHelper;

class Vector2D {
    public final double getXComponent() {
        return xComponent;
    }

    private double xComponent;

    public final double getYComponent() {
        return yComponent;
    }

    private double yComponent;

    /**
     * The current components are ignored and the result depends only on x and y. For example, (3,
     * 4) has length 5 and gives (0.6, 0.8), while (0, 0) gives NaN components.
     */
    public final void normalize(double x, double y) {
        double[] xCoord = new double[]{this.xComponent};
        double[] yCoord = new double[]{this.yComponent};
        Vector2D.computeNormalized(x, y, xCoord, yCoord);
        this.xComponent = xCoord[0];
        this.yComponent = yCoord[0];
    }

    private static void computeNormalized(double x, double y, double[] xCoord, double[] yCoord) {
        double length = MathHelper.sqrt(x * x + y * y);
        xCoord[0] = x / length;
        yCoord[0] = y / length;
    }
}
