package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.formatting.StringFormatter;

/// <summary>
/// Represents XYZ destination.
/// </summary>
public final class XyzDestination extends PdfDestination {
    /// <summary>
    /// Zoom factor.
    /// </summary>
    public double getZ() {
        // In an XYZ destination array, positions 0 and 1 hold the page and the type, so x, y and z
        // sit at 2, 3 and 4.
        return getArgument(4);
    }

    /// <summary>
    /// X-coordinate of the top-left corner of the screen.
    /// </summary>
    public double getX() {
        return getArgument(2);
    }

    /// <summary>
    /// Y-coordinate of the top-left corner of the screen.
    /// </summary>
    public double getY() {
        return getArgument(3);
    }

    /// <summary>
    /// Creates <see cref="XyzDestination"/> object from destination <see cref="ArrayObject"/>
    /// </summary>
    XyzDestination(ArrayObject array) {
        super(array);

    }

    /// <summary>
    /// Initializes a new <see cref="XyzDestination"/> instance for the specified page.
    /// </summary>
    /// <param name="page">The destination page.</param>
    /// <param name="x">An X-coordinate of a top-left corner of the visible screen area.</param>
    /// <param name="y">An Y-coordinate of a top-left corner of the visible screen area.</param>
    /// <param name="z">Zoom factor.</param>
    public XyzDestination(BorderStyleConverter page, double x, double y, double z) {
        super(page, PdfDestinationType.XYZ, new double[]{x, y, z});
    }

    /// <summary>
    /// Initializes a new <see cref="XyzDestination"/> instance for the specified page.
    /// </summary>
    /// <param name="page">The destination page; its rotation is used for the adjustment.</param>
    /// <param name="x">An X-coordinate of a point to display at top-left corner of the window.</param>
    /// <param name="y">An Y-coordinate of a point to display at top-left corner of the window.</param>
    /// <param name="z">Zoom factor.</param>
    /// <param name="adjust">If the flag is set, the point is adjusted to the rotation of the page.</param>
    public static XyzDestination create(BorderStyleConverter page, double x, double y, double z, boolean adjust) {
        Point2D3 point = new Point2D3(x, y);
        // Without adjust, x and y are used exactly as given.
        if (adjust) {
            point = adjustForPage(page, point);
        }

        return new XyzDestination(page, point.getX(), point.getY(), z);
    }

    /// <summary>
    /// Adjusts point <paramref name="p"/> relative to rotation (angle) of the page specified by <paramref name="page"/>.
    /// </summary>
    private static Point2D3 adjustForPage(BorderStyleConverter page, Point2D3 p) {
        // Points on unrotated pages are returned unchanged. Otherwise the rotation matrix is
        // shifted by the lower-left corner of the rotated page box, so the rotated box starts at
        // the origin and the point maps into page space.
        if (page.getRotation() != BorderStyle.None) {
            CellsFileInfo mt = CellsFileInfo.rotation(CellsFileInfo.getAngle(page.getRotation()));
            Appearance r1 = mt.transformRectangle(page.getRectWithRotation(true));
            mt.setE(mt.getE() - r1.getLlx());
            mt.setF(mt.getF() - r1.getLly());

            p = mt.transformPoint(p);
        }

        return p;
    }

    /// <summary>
    /// Initializes a new <see cref="XyzDestination"/> instance for the page of the specified index. Displays
    /// page using specified zoom.
    /// </summary>
    /// <param name="pageIndex">A page index.</param>
    /// <param name="x">An X-coordinate of a top-left corner of the visible screen area.</param>
    /// <param name="y">An Y-coordinate of a top-left corner of the visible screen area.</param>
    /// <param name="z">A viewport zoom setting.</param>
    public XyzDestination(int pageIndex, double x, double y, double z) {
        super(pageIndex, PdfDestinationType.XYZ, new double[]{x, y, z});

    }

    @Override
    public String toString() {
        // Produces "page XYZ x y z", for example "1 XYZ 0 792 1".
        return StringFormatter.format(idSource, "{0} XYZ {1} {2} {3}", new Object[]{getPageIndex(), getX(), getY(), getZ()});
    }

}
