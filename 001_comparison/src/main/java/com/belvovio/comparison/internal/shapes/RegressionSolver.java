/*
 * Fits linear least-squares models and reports their statistics in a five-row table.
 * regressWithStats fits y against several x columns with an intercept by solving centered normal
 * equations; regressNoIntercept solves uncentered ones with the intercept fixed at 0. Both pass an
 * augmented matrix to solveGaussian for the coefficients, then use transpose, multiply and
 * invertMatrix on the design matrix with a leading column of ones for standard errors. Row 0 holds
 * coefficients in reverse column order with the intercept last, row 1 the matching standard
 * errors, and rows 2 to 4 r², standard error of estimate, F, degrees of freedom and the two sums
 * of squares.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.MathUtil;

class RegressionSolver {
    /**
     * 方法用于计算多元线性回归统计结果
     */
    static double[][] regressWithStats(double[] dy, double[][] dx) {
        // dx must have at least one row, each of colCount values, and dy one value per row. Every
        // row of zb has colCount + 1 cells, so cells of rows 2 to 4 past index 1 stay 0.
        double[][] zb = new double[5][];
        // 图形行数
        int rowCount = dy.length;
        // 图形列数（自变量数量）
        int colCount = dx[0].length;

        double yBar;
        // ssxx ends as the residual sum of squares and ssyy as the regression sum of squares about
        // the mean; sst only collects the sum of dy to form yBar.
        double ssxx = 0;
        double ssyy = 0;
        double sst = 0;

        for (int _i = 0; _i < 5; _i++) {
            zb[_i] = new double[colCount + 1];
        }

        // Column means center both sides of the normal equations, so only slopes are solved and
        // the intercept is recovered later as yBar minus the sum of slope times mean.
        double[] xb = new double[colCount];
        for (int index0 = 0; index0 < colCount; index0++) {
            double sum = 0;
            for (int index1 = 0; index1 < rowCount; index1++) {
                sum += dx[index1][index0];
            }
            xb[index0] = sum / rowCount;
        }

        for (int index0 = 0; index0 < rowCount; index0++) {
            sst += dy[index0];
        }
        yBar = sst / rowCount;

        // xmatA holds the centered cross-products of the x columns and ymatB those of each x
        // column with y, forming the normal equations for the slopes.
        double[][] xmatA = new double[colCount][];
        for (int index0 = 0; index0 < colCount; index0++) {
            xmatA[index0] = new double[colCount];
            for (int index1 = 0; index1 < colCount; index1++) {
                double sum = 0;
                for (int index2 = 0; index2 < rowCount; index2++) {
                    sum += (dx[index2][index0] - xb[index0]) * (dx[index2][index1] - xb[index1]);
                }
                xmatA[index0][index1] = sum;
            }
        }
        double[] ymatB = new double[colCount];
        for (int index0 = 0; index0 < colCount; index0++) {
            ymatB[index0] = 0;
            for (int index1 = 0; index1 < rowCount; index1++) {
                ymatB[index0] += (dx[index1][index0] - xb[index0]) * (dy[index1] - yBar);
            }
        }

        // jz is a separate augmented copy [xmatA | ymatB] because solveGaussian rewrites its
        // argument in place.
        double[][] jz = new double[colCount][];
        for (int index0 = 0; index0 < colCount; index0++) {
            jz[index0] = new double[colCount + 1];
            System.arraycopy(xmatA[index0], 0, jz[index0], 0, colCount);
            jz[index0][colCount] = ymatB[index0];
        }
        double[] BT = solveGaussian(jz);

        int freedomC = 0;

        // Counts zero coefficients at the end of BT; solveGaussian returns 0 for any unknown whose
        // pivot fell under 5e-14, and each trailing zero is added back to the degrees of freedom
        // below.
        for (int index0 = BT.length - 1; index0 >= 0; index0--) {
            if (BT[index0] == 0) {
                freedomC++;
            } else {
                break;
            }
        }
        // Example: dy {1,3,5} and dx {{0},{1},{2}} give mean x 1, yBar 3, xmatA 2 and ymatB 4, so
        // BT is {2} and b0 = 3 − 2·1 = 1.
        double b0 = yBar;
        for (int index0 = 0; index0 < xb.length; index0++) {

            b0 -= BT[index0] * xb[index0];
        }
        // Stored reversed: with three columns zb[0] reads {slope of column 2, slope of column 1,
        // slope of column 0, intercept}.
        for (int index0 = 0; index0 < colCount; index0++) {
            zb[0][index0] = BT[colCount - index0 - 1];
        }
        zb[0][colCount] = b0;
        // 判断矩阵是否奇异矩阵
        if (freedomC == BT.length) {
            // When every coefficient came back 0 the table gets fixed values: zero standard
            // errors, r² 1, standard error 0, F NaN, df rowCount − colCount and zero sums, with
            // the intercept left at yBar.
            for (int index0 = 0; index0 < colCount; index0++) {
                zb[1][index0] = 0;
            }

            zb[2][0] = 1;
            zb[2][1] = 0;
            zb[3][0] = Double.NaN;
            zb[3][1] = rowCount - colCount;

            zb[4][0] = 0;
            zb[4][1] = 0;
            return zb;
        }

        // Fitted value per row, reading zb[0] in its reversed order, so x column index1 pairs with
        // coefficient colCount − index1 − 1.
        double[] y2 = new double[rowCount];
        for (int index0 = 0; index0 < rowCount; index0++) {
            y2[index0] = 0;
            for (int index1 = 0; index1 < colCount; index1++) {
                int bindex = colCount - index1 - 1;
                y2[index0] += zb[0][bindex] * dx[index0][index1];
            }
            y2[index0] += zb[0][colCount];
        }

        for (int index0 = 0; index0 < rowCount; index0++) {
            ssxx += (dy[index0] - y2[index0]) * (dy[index0] - y2[index0]);
            ssyy += (yBar - y2[index0]) * (yBar - y2[index0]);
        }

        // Rows minus slopes minus one for the intercept, plus the zero coefficients: 10 rows, 2
        // columns, none zero gives 7. If df is 0, the division gives infinity or NaN instead of
        // throwing.
        double df = rowCount - colCount - 1 + freedomC;
        double r2;
        double sse = ssxx / df;
        double see = MathUtil.sqrt(sse);
        zb[2][1] = see;
        // Design matrix with a leading column of ones; the diagonal of the inverse of its
        // cross-product, scaled by sse, gives each coefficient's variance.
        double[][] jz2 = new double[dx.length][];
        for (int index0 = 0; index0 < dx.length; index0++) {
            jz2[index0] = new double[dx[index0].length + 1];
            for (int index1 = 0; index1 < dx[index0].length + 1; index1++) {
                if (index1 == 0) {
                    jz2[index0][index1] = 1;
                } else {
                    jz2[index0][index1] = dx[index0][index1 - 1];
                }
            }
        }

        double[][] jzShu = multiply(transpose(jz2), jz2);
        double[][] jzNi = invertMatrix(jzShu);

        // Standard errors land in the same reversed order as zb[0], so the intercept's, from
        // diagonal 0, goes last. If invertMatrix returned null the loop does not run and row 1
        // stays 0.
        for (int index0 = 0; jzNi != null && index0 < jzNi.length; index0++) {
            for (int index1 = 0; index1 < jzNi[index0].length; index1++) {
                if (index0 == index1) {
                    double f0;
                    f0 = MathUtil.sqrt(jzNi[index0][index1] * sse);
                    zb[1][jzNi.length - index0 - 1] = f0;
                }
            }
        }
        // F is regression mean square over residual mean square, counting colCount − freedomC
        // slopes; r² is ssyy's share of ssyy plus ssxx.
        zb[3][0] = ssyy / (colCount - freedomC) / sse;
        zb[3][1] = df;
        zb[4][0] = ssyy;
        zb[4][1] = ssxx;
        r2 = ssyy / (ssyy + ssxx);
        zb[2][0] = r2;
        return zb;
    }


    /**
     * 方法用于计算多元线性回归统计结果(强制经过原点)
     */
    static double[][] regressNoIntercept(double[] dy, double[][] dx) {
        // Same input rules and table layout as regressWithStats, with the intercept fixed at 0 and
        // no all-zero branch, so every solution goes through the full statistics.
        double[][] zb = new double[5][];
        //图形行数
        int rowCount = dy.length;
        //图形列数（自变量数量）
        int colCount = dx[0].length;
        double[] y2;
        double r2;
        double yBar;
        double ssxx = 0;
        double ssyy = 0;
        double sst = 0;

        for (int index0 = 0; index0 < 5; index0++) {
            zb[index0] = new double[colCount + 1];
        }

        double[] xb = new double[colCount];
        for (int index0 = 0; index0 < colCount; index0++) {
            double sum = 0;
            for (int index1 = 0; index1 < rowCount; index1++) {
                sum += dx[index1][index0];
            }
            xb[index0] = sum / rowCount;
        }

        for (int index0 = 0; index0 < rowCount; index0++) {
            sst += dy[index0];
        }
        yBar = sst / rowCount;

        // Raw sums of x·x and x·y with no centering are what force the fit through the origin.
        double[][] xmatA = new double[colCount][];
        for (int index0 = 0; index0 < colCount; index0++) {
            xmatA[index0] = new double[colCount];
            for (int index1 = 0; index1 < colCount; index1++) {
                double sum = 0;
                for (int index2 = 0; index2 < rowCount; index2++) {
                    sum += dx[index2][index1] * dx[index2][index0];
                }
                xmatA[index0][index1] = sum;
            }
        }
        double[] ymatB = new double[colCount];
        for (int index0 = 0; index0 < colCount; index0++) {
            ymatB[index0] = 0;
            for (int index1 = 0; index1 < rowCount; index1++) {
                ymatB[index0] += dy[index1] * dx[index1][index0];
            }
        }

        double[][] jz = new double[colCount][];
        for (int index0 = 0; index0 < colCount; index0++) {
            jz[index0] = new double[colCount + 1];
            System.arraycopy(xmatA[index0], 0, jz[index0], 0, colCount);
            jz[index0][colCount] = ymatB[index0];
        }
        double[] BT = solveGaussian(jz);

        // The intercept slot stays 0, so fitted values below are plain sums of coefficient times
        // x.
        double b0 = 0;
        for (int index0 = 0; index0 < colCount; index0++) {
            zb[0][index0] = BT[colCount - index0 - 1];
        }
        zb[0][colCount] = b0;

        y2 = new double[rowCount];
        for (int index0 = 0; index0 < rowCount; index0++) {
            y2[index0] = 0;
            for (int index1 = 0; index1 < colCount; index1++) {
                int bindex = colCount - index1 - 1;
                y2[index0] += zb[0][bindex] * dx[index0][index1];
            }
            y2[index0] += zb[0][colCount];
        }

        for (int index0 = 0; index0 < rowCount; index0++) {
            ssxx += (dy[index0] - y2[index0]) * (dy[index0] - y2[index0]);
            ssyy += (yBar - y2[index0]) * (yBar - y2[index0]);
        }

        // Same count regressWithStats uses when no coefficient is zero; standard errors below also
        // come from the design matrix that includes the column of ones.
        double df = rowCount - colCount - 1;

        double sse = ssxx / df;
        double see = MathUtil.sqrt(sse);
        zb[2][1] = see;
        double[][] jz2 = new double[dx.length][];
        for (int index0 = 0; index0 < dx.length; index0++) {
            jz2[index0] = new double[dx[index0].length + 1];
            for (int index1 = 0; index1 < dx[index0].length + 1; index1++) {
                if (index1 == 0) {
                    jz2[index0][index1] = 1;
                } else {
                    jz2[index0][index1] = dx[index0][index1 - 1];
                }
            }
        }

        double[][] jzShu = multiply(transpose(jz2), jz2);
        double[][] jzNi = invertMatrix(jzShu);

        for (int index0 = 0; jzNi != null && index0 < jzNi.length; index0++) {
            for (int index1 = 0; index1 < jzNi[index0].length; index1++) {
                if (index0 == index1) {
                    double f0;
                    f0 = MathUtil.sqrt(jzNi[index0][index1] * sse);
                    zb[1][jzNi.length - index0 - 1] = f0;
                }
            }
        }
        // Divides by colCount with no adjustment for zero coefficients.
        zb[3][0] = ssyy / colCount / sse;
        zb[3][1] = df;
        zb[4][0] = ssyy;
        zb[4][1] = ssxx;
        r2 = ssyy / (ssyy + ssxx);
        zb[2][0] = r2;
        return zb;
    }


    // 求解线性方程
    private static double[] solveGaussian(double[][] a) {
        // Takes an n by n+1 augmented matrix and rewrites it in place; null input gives null.
        if (a == null) {
            return null;
        }
        int n = a.length;
        int m = a[0].length;

        double q;
        double p;
        double[] y = new double[n];
        // Partial pivoting: the row with the largest absolute value in column i, from row i down,
        // is swapped into row i, keeping divisors as large as possible.
        for (int i = 0; i < n; i++) {
            int pivot = i;
            p = a[i][i];
            for (int b = i + 1; b < n; b++) {
                if (MathUtil.abs(p) < MathUtil.abs(a[b][i])) {
                    p = a[b][i];
                    pivot = b;
                }
            }
            if (i != pivot) {
                for (int b = 0; b < m; b++) {
                    q = a[i][b];
                    a[i][b] = a[pivot][b];
                    a[pivot][b] = q;
                }
            }
            for (int b = i + 1; b < n; b++) {
                if (a[b][i] != 0) {
                    p = -(a[b][i] / a[i][i]);
                    for (int b2 = i; b2 < m; b2++) {
                        a[b][b2] += a[i][b2] * p;
                        // Values under 5e-14 are snapped to 0 so rounding noise reads as an exact
                        // zero in later checks.
                        if (MathUtil.abs(a[b][b2]) < 5e-14) {
                            a[b][b2] = 0;
                        }
                    }
                }
            }
        }
        // Back substitution; a pivot under 5e-14 gives 0 for that unknown instead of dividing.
        // Example: {{2,1,5},{4,3,11}} swaps rows, eliminates the second to {0,−0.5,−0.5}, then y1
        // = 1 and y0 = (11 − 3)/4 = 2.
        for (int i = n - 1; i >= 0; i--) {
            if (i == n - 1) {
                if (MathUtil.abs(a[i][i]) < 5e-14) {
                    y[i] = 0;
                } else {
                    y[i] = a[i][m - 1] / a[i][i];
                }
            } else {
                if (MathUtil.abs(a[i][i]) < 5e-14) {
                    y[i] = 0;
                } else {
                    q = 0;
                    for (int b = i + 1; b < m - 1; b++) {
                        q += a[i][b] * y[b];
                    }
                    y[i] = (a[i][m - 1] - q) / a[i][i];
                }
            }
        }

        return y;
    }

    // 求解矩阵的逆
    static double[][] invertMatrix(double[][] matrixIn) {
        // es is [matrixIn | identity], twice as wide; the code assumes a square, non-empty matrix,
        // since one size is used for both the identity and the result.
        double[][] es = new double[matrixIn.length][];
        for (int index0 = 0; index0 < es.length; index0++) {
            es[index0] = new double[matrixIn[0].length + matrixIn[0].length];
            for (int index1 = 0; index1 < es[index0].length; index1++) {
                if (index1 < matrixIn[0].length) {
                    es[index0][index1] = matrixIn[index0][index1];
                } else if (index1 == index0 + matrixIn[0].length) {
                    es[index0][index1] = 1;
                }
            }
        }

        int row = es.length;
        int col = es[0].length;

        int i = 1;
        double max;
        double mul;

        int flag;
        // Forward pass: each column's largest absolute entry is swapped onto the diagonal and the
        // column cleared below it; an exact zero pivot returns null.
        do {
            flag = i - 1;
            max = MathUtil.abs(es[flag][i - 1]);
            for (int index0 = i - 1; index0 < row; index0++) {
                if (MathUtil.abs(es[index0][i - 1]) > max) {
                    max = MathUtil.abs(es[index0][i - 1]);
                    flag = index0;
                }
            }

            double a1;
            if (flag != i - 1) {
                for (int index0 = 0; index0 < col; index0++) {
                    a1 = es[i - 1][index0];
                    es[i - 1][index0] = es[flag][index0];
                    es[flag][index0] = a1;
                }
            }

            for (int index0 = i; index0 < row; index0++) {
                if (es[i - 1][i - 1] == 0) {
                    return null;
                }
                mul = es[index0][i - 1] / es[i - 1][i - 1];
                for (int index1 = 0; index1 < col; index1++) {
                    es[index0][index1] -= mul * es[i - 1][index1];
                }
            }
            i++;
        } while (i <= es.length);
        // Backward pass clears each column above its diagonal, working leftward from the last
        // column; a pivot under 5e-14 skips the subtraction, an exact zero returns null.
        int k = es.length - 2;
        do {
            for (int index0 = k; index0 >= 0; index0--) {
                if (es[k + 1][k + 1] == 0) {
                    return null;
                }
                mul = es[index0][k + 1] / es[k + 1][k + 1];

                if (MathUtil.abs(es[k + 1][k + 1]) < 5e-14) {
                    mul = 0;
                }

                for (int index1 = 0; index1 < col; index1++) {
                    es[index0][index1] -= mul * es[k + 1][index1];
                }
            }
            k--;
        } while (k >= 0);
        // Scales each row so its diagonal becomes 1, zeroing rows whose diagonal is under 5e-14.
        // Example: {{2,0},{0,4}} ends as {{1,0,0.5,0},{0,1,0,0.25}}.
        for (int index0 = 0; index0 < row; index0++) {
            double e = es[index0][index0];

            if (MathUtil.abs(e) < 5e-14) {
                for (int index1 = 0; index1 < col; index1++) {
                    es[index0][index1] = 0;
                }
            } else {
                for (int index1 = 0; index1 < col; index1++) {
                    es[index0][index1] /= e;
                }
            }
        }

        // The right half of es is the inverse and is copied out row by row.
        double[][] matrixRe = new double[matrixIn.length][];
        for (int index0 = 0; index0 < row; index0++) {
            matrixRe[index0] = new double[row];
            System.arraycopy(es[index0], 0 + row, matrixRe[index0], 0, row);
        }

        return matrixRe;
    }

    // 求解矩阵的转置
    static double[][] transpose(double[][] matrix) {
        // Null gives null; otherwise a non-empty rectangular matrix is expected and a new n by m
        // array is built.
        if (matrix == null) {
            return null;
        }

        int m = matrix.length;
        int n = matrix[0].length;

        double[][] matrixRe = new double[n][];
        for (int index0 = 0; index0 < n; index0++) {
            matrixRe[index0] = new double[m];
        }

        for (int index0 = 0; index0 < n; index0++) {
            for (int index1 = 0; index1 < m; index1++) {
                matrixRe[index0][index1] = matrix[index1][index0];
            }
        }

        return matrixRe;
    }
    // 求解两个矩阵的乘积

    static double[][] multiply(double[][] matrixA, double[][] matrixB) {
        // Null gives null if either input is null. The inner size is taken from matrixA's column
        // count, so matrixB needs at least that many rows; the result is a new m by p array.
        if (matrixA == null || matrixB == null) {
            return null;
        }

        int m = matrixA.length;
        int n = matrixA[0].length;
        int p = matrixB[0].length;

        double[][] matrixRe = new double[m][];
        for (int index0 = 0; index0 < matrixRe.length; index0++) {
            matrixRe[index0] = new double[p];
        }

        for (int index0 = 0; index0 < m; index0++) {
            for (int index1 = 0; index1 < p; index1++) {
                matrixRe[index0][index1] = 0;
                for (int index2 = 0; index2 < n; index2++) {
                    matrixRe[index0][index1] += matrixA[index0][index2] * matrixB[index2][index1];
                }
            }
        }

        return matrixRe;
    }
}
