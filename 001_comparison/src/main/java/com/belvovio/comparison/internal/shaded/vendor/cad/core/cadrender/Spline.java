package com.belvovio.comparison.internal.shaded.vendor.cad.core.cadrender;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.model.LayerSet;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.numerics.TridiagonalSystem;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.system.BlockCopy;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.collections3.ItemList;

// Cubic spline helpers: knot insertion, spline solving, knot calculation and interpolation.
public class Spline {
    // #region Public Static Methods

    public static void insertKnot(double u, ItemList<Double> U, LayerSet P) {
        // A negative result encodes the insertion point as ~index, so ~span - 1 is the last knot
        // below u. Example: binarySearch returns -5, ~(-5) = 4, and span becomes 3.
        int span = U.binarySearch(u);
        if (span < 0)
            span = ~span - 1;
        
        // Only cubic insertion is supported. The loop below updates exactly three control points.
        final int degree = 3;

        // Duplicate the control point at the span
        P.insertItem(span, P.get_Item(span));
        double index;
        // Visits span, span - 1 and span - 2. U and P must therefore hold those indices, which
        // needs span >= 2.
        for (int i = span; i > span - degree; i--) {
            // Compute Blending Parameter
            index = U.get_Item(i + degree) - U.get_Item(i);

            // Blend weight of the new knot inside [U[i], U[i+3]]. Example: U[i] = 0.2, U[i+3] =
            // 0.6 and u = 0.3 give w = 0.25.
            double w = 0;
            // Double.MIN_VALUE is the smallest positive double, so only an exactly zero interval
            // falls back to w = u.
            if (MathUtils.abs(index) < Double.MIN_VALUE)
                w = u;
            else
                w = (u - U.get_Item(i)) / index;

            // Apply Insertion Algorithm
            int p0 =  i != 0 ? i - 1 : 0;

            HomogeneousPoint pt0;
            HomogeneousPoint pt1;
            // The type of the point at i decides both the conversion and the write-back. The point
            // at p0 is cast to the same type. Any other type returns at once, before u is inserted
            // into U, and the duplicated control point stays in P.
            if (TypeUtils.isInstance(P.get_Item(i), HomogeneousPoint.class)) {
                pt0 = (HomogeneousPoint) P.get_Item(p0);
                pt1 = (HomogeneousPoint) P.get_Item(i);
            } else if (TypeUtils.isInstance(P.get_Item(i),  Vector3D.class)) 
            {
                // Vector3D points are lifted to z = 0 with weight 1.
                pt0 = new HomogeneousPoint(((Vector3D)P.get_Item(p0)).getX(), ((Vector3D)P.get_Item(p0)).getY(), 0.0, 1.0);
                pt1 = new HomogeneousPoint(((Vector3D)P.get_Item(i)).getX(), ((Vector3D)P.get_Item(i)).getY(), 0.0, 1.0);
            } else
                return;
            // Linear blend (1 - w) * pt0 + w * pt1, narrowed to float. The input weights are
            // ignored and the result gets weight 1.0.
            float x = (float) ((1 - w) * pt0.getX() + (w) * pt1.getX());
            float y = (float) ((1 - w) * pt0.getY() + (w) * pt1.getY());
            float z = (float) ((1 - w) * pt0.getZ() + (w) * pt1.getZ());
            // The original element type is kept. A Vector3D result keeps only x and y.
            if (TypeUtils.isInstance(P.get_Item(i), HomogeneousPoint.class)) P.set_Item(i, new HomogeneousPoint(x, y, z, 1.0));
            else if (TypeUtils.isInstance(P.get_Item(i), Vector3D.class)) P.set_Item(i, TypeUtils.box(new Vector3D(x, y)));
        }

        U.insertItem(span + 1, u);
    }

    // #endregion

    // #region Public Enums

    // Definition of parameters
    public final static class KnotParameter extends EnumBase {
        static {
            {
                // These codes are the ones switched on in KnotCalculator.calculate and tested as 2
                // in SplineSolver.solve, so they must stay in step.
                register(new EnumBase.EnumDefinition(KnotParameter.class, Integer.class) 
                {
                    {
                        addConstant("Chord", 0L);
                        addConstant("SquareRoot", 1L);
                        addConstant("Uniform", 2L);
                        // Custom is registered but calculate rejects it with an exception.
                        addConstant("Custom", 15L);
                    }
                });
            }
        }
        /**
         * No instances; only the registered constants exist.
         */
        private KnotParameter() {}
    }

    // #endregion

    // #region Nested Classes

    // Spline solver
    public static class SplineSolver {
        /**
         * All members are static; no instance is needed.
         */
        protected SplineSolver() {
        }

        /**
         * Results come back through vControlPoints[0] (the solved rows) and coeffs[0] (the padded
         * knots). Each control point needs at least three coordinates, because only indices 0..2
         * are read and written.
         */
        public static void solve(double[][] controlPoints, int degree, double[] knots, double[] uKnots, double[] uValues, int dimension, double[][][] vControlPoints, double[][] coeffs) {
            // support only third degree splines
            if (degree != 3)
                throw new ArgumentException2("Only 3-st degree supported.");

            double startTangent = 0;
            double endTangent = 0;
            double kMin;
            double kMi;

            // 2 is KnotParameter "Uniform"
            if (dimension == 2) {
                // Single-element arrays act as out-parameters for KnotCalculator.
                double[][] method = new double[][] { null };
                double[] doubleVar = new double[] { 0 };
                KnotCalculator.uniform(controlPoints, method, doubleVar);
                double[] uniformKnots = method[0];
                // With uniform knots both ends use the same scale, which is the number of points
                // minus one.
                kMi = doubleVar[0];
                kMin = kMi;
            } else {
                double[] method = new double[] { 0 };
                double[] doubleVar = new double[] { 0 };
                // kMin receives the first chord length; kMi receives the sum of the chords up to
                // the second-to-last point.
                KnotCalculator.chordLengths(controlPoints, method, doubleVar);
                kMin = method[0];
                kMi = doubleVar[0];
            }

            // Process extended knot vector
            padKnots(uValues, coeffs);

            int m = controlPoints.length - 1;

            // Must run first. It allocates vControlPoints[0] and fills rows 1 and m + 1, which
            // buildInterior reads.
            SplineSolver.buildEndpoints(controlPoints, coeffs[0], knots, uKnots, kMin, kMi, vControlPoints);
            buildInterior(m, controlPoints, coeffs[0], vControlPoints);
        }

        // process first two rows and last two rows seperately
        private static void buildEndpoints(double[][] controlPoints, double[] extendedKnots, double[] knots, double[] uKnots, double kMin, double kMi, double[][][] vControlPoints) {
            // The matrix has m + 3 rows: the m + 1 point rows plus the two tangent rows.
            int m = controlPoints.length - 1;
            int dimension = controlPoints[0].length;

            // build matrix
            vControlPoints[0] = newMatrix(m + 3, dimension);

            // First row takes the first control point
            System.arraycopy(controlPoints[0], 0, vControlPoints[0][0], 0, dimension);

            // Last row takes the last control point
            System.arraycopy(controlPoints[m], 0, vControlPoints[0][m + 2], 0, dimension);

            // Second row uses the start tangent
            double[][] row = new double[][] { vControlPoints[0][1] };
            // Row 1 = P0 + (u[4] / 3) * kMin * knots, where knots holds the start tangent vector
            // here.
            setRow(row, controlPoints[0], -extendedKnots[3 + 1] / 3.0 * kMin, knots);
            vControlPoints[0][1] = row[0];

            // Second to last row uses the end tangent
            row = new double[][] { vControlPoints[0][m + 2 - 1] };
            // Row m + 1 = Pm - ((1 - u[m+2]) / 3) * kMi * uKnots, where uKnots holds the end
            // tangent vector here.
            setRow(row, controlPoints[m], (1.0 - extendedKnots[m + 2]) / 3.0 * kMi, uKnots);
            vControlPoints[0][m + 2 - 1] = row[0];
        }

        // Fills the interior rows by forward elimination and back substitution
        private static void buildInterior(int m, double[][] controlPoints, double[] knots, double[][][] vControlPoints) {
            int i;
            int degree = 3;
            double detA = 0;
            // w[i] for i in [degree, m) holds controlPoints[i - 1], the right-hand side of
            // interior row i.
            double[][] w = new double[m + 1][];
            double[] v = new double[m + 1];
            double[] deltaL = new double[degree + 1];

            // Interior rows use the control points shifted by one
            for (i = degree; i < m; i++)
                w[i] = controlPoints[i - 1];

            double[][] row = new double[][] { deltaL }; 
            
            // Basis values for the first interior row
            computeBasis(degree + 1, knots[degree + 1], degree, knots, row);
            deltaL = row[0];

            // First pivot of the tridiagonal elimination.
            detA = deltaL[1];

            double[][] row1 = new double [][] { vControlPoints[0][2] };
            // Row 2 = (P1 - N0 * row1) / pivot. Row 1 is already known from buildEndpoints.
            setRowScaled(row1, controlPoints[1], deltaL[0], vControlPoints[0][1], detA);
            vControlPoints[0][2] = row1[0];

            // Forward elimination
            for (i = degree; i < m; i++) {
                // Elimination multiplier: the previous row's upper coefficient divided by its
                // pivot.
                v[i] = deltaL[2] / detA;

                row = new double[][] { deltaL };
                computeBasis(i + 2, knots[i + 2], degree, knots, row);
                deltaL = row[0];

                // Updated pivot. A zero pivot gives Infinity or NaN in the rows below, not an
                // exception.
                detA = deltaL[1] - deltaL[0] * v[i];
                double[][] rowRef = new double [][] { vControlPoints[0][i] };
                setRowScaled(rowRef, w[i], deltaL[0], vControlPoints[0][i - 1], detA);
                vControlPoints[0][i] = rowRef[0];
            }

            // Multiplier for the last interior row, which borders the known row m + 1.
            v[m] = deltaL[2] / detA;

            row = new double[][] { deltaL };
            computeBasis(m + 2, knots[m + 2], degree, knots, row);
            deltaL = row[0];

            // New diagonal
            detA = deltaL[1] - deltaL[0] * v[m];

            double[][] rowRef1 = new double [][] { vControlPoints[0][m] }; 
            // Both known neighbours are removed here: row m + 1, scaled by the upper coefficient,
            // and row m - 1, scaled by the lower one.
            setRowCombined(rowRef1, controlPoints[m - 1], deltaL[2], vControlPoints[0][m + 1], deltaL[0], vControlPoints[0][m - 1], detA);
            vControlPoints[0][m] = rowRef1[0];

            // Back propagate from bottom up
            for (i = m - 1; i > 1; i--) {
                double[][] rowRef = new double [][] { vControlPoints[0][i] }; 
                // Row i -= v[i + 1] * row i + 1, using the row just finalised below it.
                setRow(rowRef, vControlPoints[0][i], v[i + 1], vControlPoints[0][i + 1]);
                vControlPoints[0][i] = rowRef[0];
            }
        }

        /**
         * Writes controls - factor * knots for coordinates 0..2 only. Any further coordinates are
         * left untouched.
         */
        private static void setRow(double[][] controlPt, double[] controls, double factor, double[] knots) {
            controlPt[0][0] = controls[0] - factor * knots[0];
            controlPt[0][1] = controls[1] - factor * knots[1];
            controlPt[0][2] = controls[2] - factor * knots[2];
        }

        /**
         * Same as setRow, then divided by sub. A zero sub yields Infinity or NaN.
         */
        private static void setRowScaled(double[][] controlPt, double[] controls, double factor, double[] knots, double sub) {
            controlPt[0][0] = (controls[0] - factor * knots[0]) / sub;
            controlPt[0][1] = (controls[1] - factor * knots[1]) / sub;
            controlPt[0][2] = (controls[2] - factor * knots[2]) / sub;
        }

        /**
         * Subtracts two scaled rows before dividing by sub.
         */
        private static void setRowCombined(double[][] controlPt, double[] controls, double factor, double[] knots1, double factor2, double[] knots2, double sub) {
            controlPt[0][0] = (controls[0] - factor * knots1[0] - factor2 * knots2[0]) / sub;
            controlPt[0][1] = (controls[1] - factor * knots1[1] - factor2 * knots2[1]) / sub;
            controlPt[0][2] = (controls[2] - factor * knots1[2] - factor2 * knots2[2]) / sub;
        }

        // Provides an extended knot vector from the given knot vector:
        // the inner knots are shifted by the degree, the start is padded with 0.0
        // and the end with 1.0.
        private static void padKnots(double[] uValues, double[][] uKnots) {
            // Example: uValues of length 5 gives knotLen 4 and an array of length 11. Indices 0..3
            // are 0.0, indices 4..6 are uValues[1..3], and indices 7..10 are 1.0. uValues[0] and
            // uValues[knotLen] are never copied.
            int degree = 3;
            int j;
            int knotLen = uValues.length - 1;
            uKnots[0] = new double[knotLen + 2 * degree + 1];

            for (j = 1; j <= knotLen - 1; j++)
                uKnots[0][j + degree] = uValues[j];

        for (j = 0; j <= degree; j++) uKnots[0][j] = 0.0;
        for (j = knotLen + degree; j <= knotLen + 2 * degree; j++) uKnots[0][j] = 1.0;
        }

        // Computes the non-zero B-spline basis values of the given degree at the
        // parameter value into coeffs[0] (Cox-de Boor recursion).
        private static void computeBasis(int basisIndex, double baseKnotIndex, int maxDegree, double[] knots, double[][] coeffs) {
            // A fresh array on each call, so the array previously held in coeffs[0] is not
            // overwritten.
            coeffs[0] = new double[maxDegree + 1];
            int j, r;
            // Degree-0 basis value. Each pass of j raises the degree by one.
            coeffs[0][0] = 1.0;

            double[] deltaLeft = new double[maxDegree + 1];
            double[] deltaRight = new double[maxDegree + 1];

            deltaLeft[0] = 0.0;
            deltaRight[0] = 0.0;

            for (j = 1; j <= maxDegree; j++) {
                // Reads knots from basisIndex + 1 - maxDegree up to basisIndex + maxDegree, so
                // both ends must lie inside the array.
                deltaLeft[j] = baseKnotIndex - knots[basisIndex + 1 - j];
                deltaRight[j] = knots[basisIndex + j] - baseKnotIndex;
                double saved = 0.0;
                for (r = 0; r < j; r++) {
                    // Repeated knots make this denominator zero and produce NaN or Infinity rather
                    // than an exception.
                    double tmp = coeffs[0][r] / (deltaRight[r + 1] + deltaLeft[j - r]);
                    coeffs[0][r] = saved + deltaRight[r + 1] * tmp;
                    saved = deltaLeft[j - r] * tmp;
                }
                coeffs[0][j] = saved;
            }
        }

        /**
         * Rows are allocated one by one and start zero-filled.
         */
        private static double[][] newMatrix(int r, int c) {
            double[][] nums = new double[r][];
            for (int i = 0; i < r; i++) nums[i] = new double[c];
            return nums;
        }
    }

    // Static methods to calulate knots for a number of control points in R3.
    // Basically its a wrapper for all supported Definition of parameters
    public static class KnotCalculator {


            /**
             * All members are static; no instance is needed.
             */
            protected KnotCalculator() {
        }

        // Central calculation method for all supported KnotParameter methods.
        // controlPoints: control points collection
        // knotRelated: KnotParameter type
        // knotVector: receives the knots
        // maxValue: receives the common parameter of the algorithm
        public static void calculate(double[][] controlPoints, int knotRelated, double[][] knotVector, double[] maxValue) {
            // Case values match the KnotParameter constants.
            switch (knotRelated) {
                case 0: // Chord
                    chord(controlPoints, knotVector, maxValue);
                    break;
                case 1: // SquareRoot
                    squareRoot(controlPoints, knotVector, maxValue);
                    break;
                case 2: // Uniform
                    uniform(controlPoints, knotVector, maxValue);
                    break;
                case 15: // Custom
                    throw new ArgumentException2("Can not be calculated the knots because the spline should not have fit data.");
                default:
                    throw new ArgumentOutOfRangeException2("knotParameter");
            }
        }

        // Scales normalized knots by the given value.
        public static void scale(double[] knotVector, double commonParam) {
            // Scales the array in place.
            multiplyEach(knotVector, commonParam);
        }

        // Sums the chord lengths between consecutive points up to the second to last point;
        // outFirst receives the first chord length and outParam the sum.
        public static void chordLengths(double[][] controlPoints, double[] outFirst, double[] outParam) {
            int r = controlPoints.length;

            double param = 0;

            // Stays 0 when there are fewer than three points, because the loop then never runs.
            outFirst[0] = param;

            // Stops before the last chord. Example: points (0,0,0), (3,4,0), (3,4,12), (3,4,13)
            // give a first chord of 5 and a sum of 5 + 12 = 17; the final chord of 1 is left out.
            for (int j = 1; j < r - 1; j++) {
                param += MathUtils.sqrt(MathUtils.pow(controlPoints[j][0] - controlPoints[j - 1][0], 2) + MathUtils.pow(controlPoints[j][1] - controlPoints[j - 1][1], 2) + MathUtils.pow(controlPoints[j][2] - controlPoints[j - 1][2], 2));
                if (j == 1)
                    outFirst[0] = param;
            }

            outParam[0] = param;
        }

        // Provides the knots based on a "Chord" approach.
        private static void chord(double[][] controlPoints, double[][] knots, double[] maxParam) {
            computeParams(controlPoints, false, knots, maxParam);
        }

        // Provides the knots based on a "Square Root" approach.
        private static void squareRoot(double[][] controlPoints, double[][] knots, double[] maxParam) {
            computeParams(controlPoints, true, knots, maxParam);
        }

        // Provides knots for chord and square root parameterizations.
        // For points P0, P1, ..., Pm a parameter D is accumulated:
        // Chord : D0 = 0, Di = Di-1 + |Pi - Pi-1|
        // SquareRoot : D0 = 0, Di = Di-1 + (|Pi - Pi-1|)^(0.5)
        // knot = Di/Dm for i in [0..m]
        // maxParam receives Dm.
        private static void computeParams(double[][] controlPoints, boolean squareRoot, double[][] params, double[] maxParam) {
            int m = controlPoints.length;
            maxParam[0] = 0;
            params[0] = new double[m];

            // The exponent applies to the squared distance. 0.5 gives the chord length and 0.25
            // its square root. Example: a chord of 4 has square 16; 16^0.5 = 4 and 16^0.25 = 2.
            double factor = squareRoot ? 0.25 : 0.5;

            // Calculate total summ chords between points
            for (int i = 1; i < m; i++)
                maxParam[0] += MathUtils.pow(MathUtils.pow((controlPoints[i][0] - controlPoints[i - 1][0]), 2) + MathUtils.pow((controlPoints[i][1] - controlPoints[i - 1][1]), 2) + MathUtils.pow((controlPoints[i][2] - controlPoints[i - 1][2]), 2), factor);

            double cumulative = 0.0;
            // Only interior knots are computed here. If all points coincide, maxParam is 0 and
            // these knots become NaN.
            for (int i = 1; i < m - 1; i++) {
                cumulative += MathUtils.pow(MathUtils.pow((controlPoints[i][0] - controlPoints[i - 1][0]), 2) + MathUtils.pow((controlPoints[i][1] - controlPoints[i - 1][1]), 2) + MathUtils.pow((controlPoints[i][2] - controlPoints[i - 1][2]), 2), factor);

                params[0][i] = cumulative / maxParam[0];
            }

            // The ends are forced to exactly 0 and 1. With a single point both writes hit index 0,
            // so it ends as 1.0.
            params[0][0] = 0.0;
            params[0][m - 1] = 1.0;
        }

        // Provides the knots based on a "Uniform" approach. 
        public static void uniform(double[][] controlPoints, double[][] parameters, double[] maxParam) {
            int m = controlPoints.length;
            parameters[0] = new double[m];

            // Example: 5 points give maxParam 4 and knots 0, 0.25, 0.5, 0.75, 1.
            maxParam[0] = controlPoints.length - 1;

            for (int i = 0; i < m; i++) {
                parameters[0][i] = i / maxParam[0];
            }

            // last knot is set to exactly 1.0
            parameters[0][m - 1] = 1.0;
        }

        // Multiplies each element of the given vector by the given value.
        private static void multiplyEach(double[] vector, double param) {
            for (int i = 0; i < vector.length; i++)
                vector[i] *= param;
        }
    }

    // Provides building of cubic splines from a set of points
    public static class SplineInterpolator {
        // #region Private Fields

        private double[][] points;
        private int segmentCount = 0;
        /**
         * One alpha and one beta per segment, so n - 1 entries each.
         */
        private double[] alpha;
        private double[] beta;

        // #endregion

        // #region Public Methods

        // Calculates the spline coefficients.
        // pointsArr: the given points
        // tangent: the start slope or NaN
        // tangent2: the end slope or NaN
        public void fit(double[][] pointsArr, double tangent, double tangent2) {
            // NaN selects a natural end condition; infinities are rejected.
            if (NumberUtils.isInfinity(tangent) || NumberUtils.isInfinity(tangent2)) {
                throw new ParseException2("startSlope and endSlope cannot be infinity.");
            }

            // Kept by reference. evaluate reads these points later, so changing the array
            // afterwards changes its results.
            points = pointsArr;
            // Needs at least two points, with distinct x between neighbours, because each x step h
            // is a divisor.
            int n = points.length;

            // Perform tridiagonal solve on x and y vectors
            double[] rhs = new double[n]; 

            // The unknowns k are the slopes at each point.
            TridiagonalSystem coefficients = new TridiagonalSystem(n);

            // Set up tridiag matrix for x
            if (NumberUtils.isNaN(tangent)) {
                // Natural start: 2k0/h + k1/h = 3(y1 - y0)/h². Example: points (0,0) and (1,1)
                // give h = 1 and rhs 3.
                double h = pointsArr[1][0] - pointsArr[0][0];
                coefficients.getUpper()[0] = 1 / h;
                coefficients.getDiagonal()[0] = 2 * coefficients.getUpper()[0];
                rhs[0] = 3 * (pointsArr[1][1] - pointsArr[0][1]) / (h * h);
            } else {
                // A given start slope pins k0 directly.
                coefficients.getDiagonal()[0] = 1;
                rhs[0] = tangent;
            }

            // Interior rows make the second derivative continuous across each point.
            for (int i = 1; i < n - 1; i++) {
                double h = pointsArr[i][0] - pointsArr[i - 1][0];
                double h1 = pointsArr[i + 1][0] - pointsArr[i][0];
                coefficients.getLower()[i] = 1 / h;
                coefficients.getUpper()[i] = 1 / h1;
                coefficients.getDiagonal()[i] = 2 * (coefficients.getLower()[i] + coefficients.getUpper()[i]);
                rhs[i] = 3 * ((pointsArr[i][1] - pointsArr[i - 1][1]) / (h * h) + (pointsArr[i + 1][1] - pointsArr[i][1]) / (h1 * h1));
            }

            if (NumberUtils.isNaN(tangent2)) {
                double h = pointsArr[n - 1][0] - pointsArr[n - 2][0];
                double diff = pointsArr[n - 1][1] - pointsArr[n - 2][1];
                coefficients.getLower()[n - 1] = 1 / h;
                coefficients.getDiagonal()[n - 1] = 2 * coefficients.getLower()[n - 1];
                rhs[n - 1] = 3 * (diff / (h * h));
            } else {
                coefficients.getDiagonal()[n - 1] = 1;
                rhs[n - 1] = tangent2;
            }

            double[] k = coefficients.solve(rhs);

            alpha = new double[n - 1];
            beta = new double[n - 1];
            for (int i = 1; i < n; i++) {
                double h = pointsArr[i][0] - pointsArr[i - 1][0];
                double diff = pointsArr[i][1] - pointsArr[i - 1][1];
                // Segment form: y = (1-t)y0 + t·y1 + t(1-t)(a(1-t) + b·t). Example: (0,0) to (1,1)
                // with both slopes 1 gives a = b = 0, a straight line.
                alpha[i - 1] = k[i - 1] * h - diff;
                beta[i - 1] = -k[i] * h + diff;
            }
        }

        // Calculates the spline coefficients for the natural spline.
        public void fitNatural(double[][] p) {
            fit(p, Double.NaN, Double.NaN);
        }

        // Evaluates the spline at the x value within the given segment and returns the y value.
        public double evaluate(double x, int segmentIndex) {
            // Before fit, alpha is null and this line throws NullPointerException.
            if ((segmentIndex < 0) || (alpha.length <= segmentIndex))
                throw new ArgumentOutOfRangeException2("segmentIndex");

            int i = segmentIndex;
            // x need not lie inside the segment. t outside [0,1] extrapolates that segment's
            // cubic.
            double t = (x - points[i][0]) / (points[i + 1][0] - points[i][0]);
            return (1 - t) * points[i][1] + (t) * points[i + 1][1] + t * (1 - t) * (alpha[i] * (1 - t) + beta[i] * t);
        }

        // #endregion
    }
}
