/*
 * Evaluates a surface from a grid of 3D control points using nine rational basis functions.
 * HermitePatch.evaluate turns a point (x, y) into offsets from control point (i, j), scaled by the
 * grid spacing. It then sums the Z values of the 3x3 block starting there, each weighted by one
 * basis function. Every basis function blends two terms with weightX and reads the static tension
 * values, so these settings are shared by every patch. BlendFunction and BasisFunction are
 * delegate types that the numbered companion classes implement around evaluate and the basis
 * functions.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.engine.core.framework.math.Point3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.lang.Delegate;
import com.belvovio.comparison.internal.c.a.cd.errors.PointValueException;

public class HermiteBlend implements WriteContext2 {
    static abstract class BlendFunction extends Delegate {
        public abstract double blendValue(double u, double v);
    }
    
    static class HermitePatch {
        abstract static class BasisFunction extends Delegate {
            public abstract double basisValue(double u, double v);
        }
        
        /**
         * Equals 1 at (0, 0) and 0 at the other corners: at u = v = 0 the first term is
         * weightX·tensionX/tensionX and the second (1 − weightX)·tensionY/tensionY, summing to 1.
         */
        static double hermiteH00(double u, double v) {
            return (1 - u) * (1 - u) * (u + tensionX) * (1 - v) * (1 - v) * (1 + v) * weightX
                    / ((1 - u) * tensionX + u)
                    + (1 + u) * (1 - u) * (1 - u) * (1 - v) * (1 - v) * (v + tensionY) * (1 - weightX)
                    / ((1 - v) * tensionY + v);
        }
        
        /**
         * Equals 1 at (0, 1), where the terms reduce to weightX and 1 − weightX, and equals 0 at
         * (0, 0) through its v factor.
         */
        static double hermiteH01(double u, double v) {
            return (1 - u) * (1 - u) * (u + tensionX) * v * (1 + 2 * v - 2 * v * v) * weightX
                    / ((1 - u) * tensionX + u)
                    + (1 - u) * (1 - u) * (1 + u) * v * (3 * v - 2 * v * v + (1 - v) * tensionY) * (1 - weightX)
                    / ((1 - v) * tensionY + v);
        }
        
        /**
         * The v·v·(1 − v) factor makes this vanish along v = 0 and v = 1, and (1 − u)² makes it
         * vanish at u = 1.
         */
        static double hermiteH02(double u, double v) {
            return -(1 - u) * (1 - u) * (u + tensionX) * v * v * (1 - v) * weightX / ((1 - u) * tensionX + u)
                    - (1 - u) * (1 - u) * (1 + u) * v * v * (1 - v) * (1 - weightX) / ((1 - v) * tensionY + v);
        }
        
        static double hermiteH10(double u, double v) {
            // Equals 1 at (1, 0): there the first term reduces to weightX and the second to (1 −
            // weightX)·tensionY/tensionY.
            return u * (3 * u - 2 * u * u + (1 - u) * tensionX) * (1 - v) * (1 - v) * (1 + v) * weightX / ((1 - u) * tensionX + u)
                    + u * (1 + 2 * u - 2 * u * u) * (1 - v) * (1 - v) * (v + tensionY) * (1 - weightX) / ((1 - v) * tensionY + v);
        }
        
        static double hermiteH11(double u, double v) {
            // Equals 1 at (1, 1), where the terms reduce to weightX and 1 − weightX, and equals 0
            // wherever u or v is 0.
            return u * (3 * u - 2 * u * u + (1 - u) * tensionX) * v * (1 + 2 * v - 2 * v * v) * weightX / ((1 - u) * tensionX + u)
                    + u * (1 + 2 * u - 2 * u * u) * v * (3 * v - 2 * v * v + (1 - v) * tensionY) * (1 - weightX) / ((1 - v) * tensionY + v);
        }
        
        static double hermiteH12(double u, double v) {
            return -u * (3 * u - 2 * u * u + (1 - u) * tensionX) * v * v * (1 - v) * weightX / ((1 - u) * tensionX + u)
                    - u * (1 + 2 * u - 2 * u * u) * v * v * (1 - v) * (1 - weightX) / ((1 - v) * tensionY + v);
        }
        
        /**
         * The u·u·(1 − u) factor makes this vanish along u = 0 and u = 1.
         */
        static double hermiteH20(double u, double v) {
            return -u * u * (1 - u) * (1 - v) * (1 - v) * (1 + v) * weightX / ((1 - u) * tensionX + u)
                    - u * u * (1 - u) * (1 - v) * (1 - v) * (v + tensionY) * (1 - weightX) / ((1 - v) * tensionY + v);
        }
        
        static double hermiteH21(double u, double v) {
            return -u * u * (1 - u) * v * (1 + 2 * v - 2 * v * v) * weightX / ((1 - u) * tensionX + u)
                    - u * u * (1 - u) * v * (3 * v - 2 * v * v + (1 - v) * tensionY) * (1 - weightX) / ((1 - v) * tensionY + v);
        }
        
        static double hermiteH22(double u, double v) {
            // Vanishes on all four edges of the unit square through the u·u·(1 − u) and v·v·(1 −
            // v) factors.
            return u * u * (1 - u) * v * v * (1 - v) * weightX / ((1 - u) * tensionX + u)
                    + u * u * (1 - u) * v * v * (1 - v) * (1 - weightX) / ((1 - v) * tensionY + v);
        }
        
        private double spacingX, spacingY;
        private Point3D[][] controlPoints;
        private BasisFunction[][] basisFunctions;
        /**
         * Static tuning values read by every basis function; the setters change them for all
         * patches at once.
         */
        private static double tensionX;
        private static double tensionY;
        private static double weightX;
        private static double weightY;

        static {
            setTensionX(1e-09);
            setTensionY(24688.140000001);
            setWeightX(2.958360001);
            setWeightY(0.03);
        }
        
        public double evaluate(int i, int j, double x, double y) {
            if (i < 1 || j < 1 || i + 3 > this.controlPoints.length || j + 3 > this.controlPoints[j].length)
                throw new ArgumentOutOfRangeException2(StringUtils.format("Indices i = {0}, j = {1} are out of range", new Object[]{TypeUtils.box(i), TypeUtils.box(j)}));
            // Example: anchor X = 10, spacingX = 4 and x = 12 give u = 2, then 0.5 after the
            // division below.
            double u = x - this.controlPoints[i][j].coordX;
            double v = y - this.controlPoints[i][j].coordY;
            // Only offsets larger than one spacing are rejected, so after division an accepted
            // offset is at most 1.
            if (u > spacingX || v > spacingY) {
                throw new PointValueException("Invalid point value");
            }
            u /= spacingX;
            v /= spacingY;
            // weighted sum over the 3x3 neighbourhood, clamped to the 0..255 range
            double f = 0.0;
            for (int k = 0; k < 3; k++) {
                for (int l = 0; l < 3; l++) {
                    // Basis function (k, l) weights the Z of control point (i + k, j + l).
                    f += this.basisFunctions[k][l].basisValue(u, v) * this.controlPoints[i + k][j + l].coordZ;
                }
            }
            return MathUtils.max(MathUtils.min(f, 255.0), 0.0);
        }
        
        public static double getTensionX() {
            return tensionX;
        }
        
        public static void setTensionX(double value) {
            tensionX = value;
        }
        
        public static double getTensionY() {
            return tensionY;
        }
        
        public static void setTensionY(double value) {
            tensionY = value;
        }
        
        public static double getWeightX() {
            return weightX;
        }
        
        public static void setWeightX(double value) {
            weightX = value;
        }
        
        public static void setWeightY(double value) {
            weightY = value;
        }
    }
    
    private static double coefA;
    private static double coefB;
    private static double coefC;
    
    static {
        // Class-wide coefficients set once here; the protected setters replace them for every
        // instance.
        setCoefA(1981.000000001);
        setCoefB(127.500000001);
        setCoefC(46.000000001);
    }
    
    protected static void setCoefA(double value) {
        coefA = value;   
    }
    
    protected static void setCoefB(double value) {
        coefB = value;   
    }
    
    protected static void setCoefC(double value) {
        coefC = value;   
    }
}
