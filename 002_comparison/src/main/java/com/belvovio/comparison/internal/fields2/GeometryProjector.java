/*
 * Rebuilds each input polygon as a new polygon on a fixed plane with normal (0, 0, -1) and type 2.
 * It keeps the source's order and flags, and passes every contour point through one rotation
 * matrix built from the given height. The output array is parallel to the input, so result[i]
 * comes from rows[i]. An empty input gives an empty array.
 */
package com.belvovio.comparison.internal.fields2;

final class GeometryProjector
{
    static com.belvovio.comparison.internal.datetime.Polygon[] projectRows(com.belvovio.comparison.internal.datetime.Polygon[] rows, float height)
    {
        com.belvovio.comparison.internal.datetime.Polygon[] result = new com.belvovio.comparison.internal.datetime.Polygon[rows.length];
        // The matrix is built once and shared by every point of every row.
        com.belvovio.comparison.internal.datetime.Matrix xOyRotation = new com.belvovio.comparison.internal.datetime.Matrix();
        xOyRotation.rotate(0.0, 0.0, -height);
        for (int i = 0; i < rows.length; i++)
        {
            com.belvovio.comparison.internal.datetime.Polygon currentRow = rows[i];
            result[i] = new com.belvovio.comparison.internal.datetime.Polygon(
                    new com.belvovio.comparison.internal.datetime.Plane(0.0, 0.0, -1.0),
                    2,
                    currentRow.getOrder(),
                    currentRow.getFlags());
            for (int j = 0; j < rows[i].getCount(); j++)
            {
                // A fresh point list per contour keeps the contour structure of the source: a row
                // with three contours yields a result row with three contours.
                com.belvovio.comparison.internal.datetime.PointList currentContour = new com.belvovio.comparison.internal.datetime.PointList();
                com.belvovio.comparison.internal.datetime.PointList currentRowContour = rows[i].getContour(j);
                for (int k = 0; k < currentRowContour.getCount(); k++)
                {
                    currentContour.addPoint(xOyRotation.transform(
                            currentRowContour.getPoint(k)));
                }
                result[i].addContour(currentContour);
            }
        }
        return result;
    }
}
