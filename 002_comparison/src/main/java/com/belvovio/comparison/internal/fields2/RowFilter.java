/*
 * A projection visitor that copies a clip result, optionally dropping polygons whose plane faces
 * the same direction as the clip plane. In mode 1 the reference direction is instead a plane from
 * the origin to the polygon's first point. visitResult must come first: it creates the output and
 * checks whether all rows and all columns face that way. The origin and each polygon's start,
 * contours, points and end are then replayed into the output. Polygons of types 6 and 5 are judged
 * as a group by the column and row checks, and others one by one.
 */
package com.belvovio.comparison.internal.fields2;

final class RowFilter extends com.belvovio.comparison.internal.datetime.ProjectionVisitor
{
    private boolean filterRows;
    private boolean columnsMatch;
    private boolean rowsMatch;
    private com.belvovio.comparison.internal.datetime.Plane clipBox;
    private com.belvovio.comparison.internal.datetime.ClipResult result;
    private com.belvovio.comparison.internal.datetime.Point3 origin;
    private com.belvovio.comparison.internal.datetime.Polygon currentRow;
    private int mode;

    RowFilter(boolean filterRows, com.belvovio.comparison.internal.datetime.Plane clipBox, com.belvovio.comparison.internal.datetime.Point3 origin, int mode)
    {
        this.filterRows = filterRows;
        this.clipBox = clipBox;
        // Normalizes the caller's plane in place, so that object is changed after construction.
        this.clipBox.normalize();
        this.origin = origin;
        this.mode = mode;
    }

    @Override
    public final void visitResult(com.belvovio.comparison.internal.datetime.ClipResult clipResult) throws Exception
    {
        // A new result per visit, so getResult reflects only the last visited clip result.
        result = new com.belvovio.comparison.internal.datetime.ClipResult();

        rowsMatch = true;
        columnsMatch = true;

        // Each loop stops at the first polygon that does not fit, leaving its flag false.
        for (int index = 0; index < clipResult.getRows().length && rowsMatch; index++)
            rowsMatch = fitsBounds(clipResult.getRows()[index]);

        for (int index = 0; index < clipResult.getColumns().length && columnsMatch; index++)
            columnsMatch = fitsBounds(clipResult.getColumns()[index]);
    }

    @Override
    public final void visitOrigin() throws Exception
    {
        result.addPoint(origin);
    }

    @Override
    public final void visitPolygonStart(com.belvovio.comparison.internal.datetime.Polygon polygon) throws Exception
    {
        boolean toSave;
        if (filterRows)
        {
            if (polygon.getCount() == 0 || polygon.getContour(0).getCount() == 0)
            {
                toSave = false;
            }
            else
            {
                switch (polygon.getType())
                {
                    case 6:
                        // Group check: these polygons are kept only when at least one column
                        // failed the direction test.
                        toSave = !columnsMatch;
                        break;

                    case 5:
                        toSave = !rowsMatch;
                        break;

                    default:
                        toSave = !fitsBounds(polygon);
                        break;
                }
            }

            // currentRow set to null tells the contour, point and end callbacks to ignore the
            // rejected polygon.
            if (!toSave)
            {
                currentRow = null;
                return;
            }
        }

        // With filterRows off, every polygon reaches this point and is copied.
        currentRow = new com.belvovio.comparison.internal.datetime.Polygon(polygon.getPlane(), polygon.getType(), polygon.getOrder(), polygon.getFlags());
    }

    @Override
    public final void visitPolygonEnd(com.belvovio.comparison.internal.datetime.Polygon polygon) throws Exception
    {
        if (currentRow == null)
            return;

        result.addPolygon(currentRow);
    }

    @Override
    public final void visitContourStart() throws Exception
    {
        if (currentRow != null)
        {
            currentRow.addContour(new com.belvovio.comparison.internal.datetime.PointList());
        }
    }

    @Override
    public final void visitPoint(com.belvovio.comparison.internal.datetime.Point3 point) throws Exception
    {
        if (currentRow == null)
            return;

        // Points go to the last contour opened by visitContourStart, which must run before any
        // point.
        currentRow.getContour(currentRow.getCount() - 1).addPoint(point);
    }

    private boolean fitsBounds(com.belvovio.comparison.internal.datetime.Polygon polygon)
    {
        // Outside mode 1, a polygon fits when its plane has the same direction as the normalized
        // clip plane.
        if (mode != 1)
            return polygon.getPlane().isSameDirection(clipBox);

        // In mode 1, the reference plane is built from the origin and the polygon's first point,
        // so the polygon needs at least one contour with one point.
        com.belvovio.comparison.internal.datetime.Plane horizontalClippingBox = new com.belvovio.comparison.internal.datetime.Plane(origin, polygon.getContour(0).getPoint(0));
        horizontalClippingBox.normalize();
        return horizontalClippingBox.isSameDirection(polygon.getPlane());
    }

    final com.belvovio.comparison.internal.datetime.ClipResult getResult() { return result; }
}
