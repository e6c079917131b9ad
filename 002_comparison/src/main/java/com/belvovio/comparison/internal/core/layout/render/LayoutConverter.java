/*
 * Converts layout data with two stateless static helpers: one runs a flat x,y coordinate array
 * through a matrix by building a temporary connected-line path and reading its points back, and
 * the other turns a name into a small numeric code through the name table.
 */
package com.belvovio.comparison.internal.core.layout.render;

import com.belvovio.comparison.internal.common.api.pd.engine.drawing.PointF;
import com.belvovio.comparison.internal.common.api.pd.engine.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.common.api.pd.engine.drawing2d.Matrix;
import com.belvovio.comparison.internal.common.api.pd.engine.system.arrays.ArrayWrapper;

public final class LayoutConverter {
    public boolean enabled;

    // Adds the given coordinates as connected lines, applies the matrix and returns the resulting points.
    private static float[] flattenPath(Matrix path, float[] array) {
        GraphicsPath graphicsPath = new GraphicsPath();
        float[] array2;

        try {
            // The bound of length minus 3 with step 2 joins each point to the next, so six floats
            // (three points) give lines from point 0 to 1 and from 1 to 2; with fewer than four
            // floats no line is added.
            for (int i = 0; i < (ArrayWrapper.boxing(array).getLength() - 3); i += 2) {
                graphicsPath.addLine(array[i], array[1 + i], array[2 + i], array[3 + i]);
            }
            graphicsPath.transform(path);
            // The result has the input's length, and any slot the path points do not reach keeps
            // Java's default zero.
            array2 = new float[ArrayWrapper.boxing(array).getLength()];
            int n = 0;
            PointF[] points = graphicsPath.getPathPoints();
            for (int i = 0; i < points.length; ++i) {
                PointF point = points[i];
                array2[n] = point.getX();
                array2[1 + n] = point.getY();
                n += 2;
            }
        }
        finally {
            // The path is disposed even when adding lines or transforming throws, and in that case
            // nothing is returned.
            graphicsPath.dispose();
        }
        return array2;
    }

    // Maps a name looked up in the name table to its numeric code; unknown names give 19.
    private static int codeOf(String s) {
        // Lookup values map in order: 31 gives 0, 35 gives 3, 40 gives 8, and 49 gives 17.
        switch (svgNameTable.of(s)) {
            case 31: {
                return 0;
            }
            case 32: {
                return 1;
            }
            // Because 33 and 34 share code 2, every lookup value from 35 to 49 maps to itself
            // minus 32.
            case 33:
            case 34: {
                return 2;
            }
            case 35: {
                return 3;
            }
            case 36: {
                return 4;
            }
            case 37: {
                return 5;
            }
            case 38: {
                return 6;
            }
            case 39: {
                return 7;
            }
            case 40: {
                return 8;
            }
            case 41: {
                return 9;
            }
            case 42: {
                return 10;
            }
            case 43: {
                return 11;
            }
            case 44: {
                return 12;
            }
            case 45: {
                return 13;
            }
            case 46: {
                return 14;
            }
            case 47: {
                return 15;
            }
            case 48: {
                return 16;
            }
            case 49: {
                return 17;
            }
            case 7: {
                return 18;
            }
            default: {
                return 19;
            }
        }
    }
}
