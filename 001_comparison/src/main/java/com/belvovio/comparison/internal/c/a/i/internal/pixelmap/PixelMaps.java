/*
 * Finds which pixels of a raster lie inside a vector path and measures distances within the
 * resulting pixel set. collectMatchingPixels rasterizes the path and returns the coordinates of
 * pixels of a marker color. toBitMatrix turns such points into a 0/1 grid indexed [y][x]. That
 * grid feeds toRgbaBuffer (one flat color), findBorderPoints (cells touching an unset neighbour)
 * and computeDistanceMap, which uses a point list such as the border points. All members are
 * static and share no state.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pixelmap;

import com.belvovio.comparison.internal.core.libs.imaging.system.collections.generic.ObjectCollection;
import com.belvovio.comparison.internal.core.libs.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.core.libs.imaging.Graphics2;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.core.libs.imaging.PathClip;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;
import com.belvovio.comparison.internal.core.libs.imaging.internal.buffers.RgbaBuffer;
import com.belvovio.comparison.internal.core.libs.imaging.internal.conversion.TypeCaster;

public final class PixelMaps
{
    private PixelMaps()
    {
    }

    /**
     * Returns each pixel equal to the marker color after the path is set as clip and the image is
     * cleared to that color, scanning in row-major order.
     */
    public static ObjectCollection<Point2> collectMatchingPixels(GraphicsPath2 graphPath)
    {
        ObjectList<Point2> objectList = new ObjectList<Point2>();
        // The image is sized to the path's right and bottom edges, not its width and height, so
        // pixel (x, y) and path point (x, y) share one origin.
        Bounds pathBounds = graphPath.toPathData();
        // rasterize the path into an image large enough to hold it
        RasterImage refImage = (RasterImage) Image.create(new PngOptions(), TypeCaster.toInt(pathBounds.getRight()),
                TypeCaster.toInt(pathBounds.getBottom()));
        Graphics2 refGraphics = new Graphics2(refImage);

        refGraphics.setInterpolationMode(5);
        refGraphics.setSmoothingMode(3);
        refGraphics.setClip(new PathClip(graphPath));

        // The same known color is used here and in the equality test below, so only pixels holding
        // exactly this value become points.
        refGraphics.clearToColor(ArgbColor.ofKnownIndex141());
        ArgbColor[] refColorPixels = refImage.loadPixels(refImage.getBounds());

        // row*w +col =index
        int row = 0;
        int col = 0;
        int w = refImage.getBounds().getWidth();

        // Each flat index is split into row and column by the image width; with w = 10, index 23
        // gives row 2, col 3, so the point is (3, 2).
        for (int index = 0; index < refColorPixels.length; index++)
        {
            if (ArgbColor.equalColors(refColorPixels[index], ArgbColor.ofKnownIndex141()))
            {
                row = index / w;
                col = index % w;
                objectList.addItem(new Point2(col, row));
            }
        }
        return objectList;
    }

    /**
     * The grid is indexed [y][x]; a point outside width or height throws
     * ArrayIndexOutOfBoundsException, and a duplicate point just sets the same cell to 1 again.
     */
    public static byte[][] toBitMatrix(Iterable<Point2> points, int width, int height)
    {
        byte[][] map = new byte[height][width];
        for (Point2 p : points)
            map[p.getY()][p.getX()] = (byte) 1;
        return map;
    }

    /**
     * Width comes from the first row, so the map needs at least one row and all rows as long as
     * the first. Channels are scaled by 1/255 into 0..1 and stored alpha first, then red, green,
     * blue; a channel of 255 becomes 1.0, and 128 becomes about 0.502.
     */
    public static RgbaBuffer toRgbaBuffer(byte[][] map, ArgbColor color)
    {
        int width = map[0].length;
        int height = map.length;

        int rowOffset = width * 4;
        double[] buffer = new double[width * height * 4];
        final double rgba_ratio = (double) 1 / 255;
        double a = (color.getA() & 0xFF) * rgba_ratio;
        double r = (color.getR() & 0xFF) * rgba_ratio;
        double g = (color.getG() & 0xFF) * rgba_ratio;
        double b = (color.getB() & 0xFF) * rgba_ratio;

        // o is the offset of row y, reset to y * width * 4 after each y++; with width 3, row 2
        // starts at 24.
        for (int y = 0, o = 0; y < height; y++, o = y * rowOffset)
            for (int x = 0; x < width; x++)
            {
                if ((map[y][x] & 0xFF) > 0)
                {
                    buffer[o + x * 4 + 0] = a;
                    buffer[o + x * 4 + 1] = r;
                    buffer[o + x * 4 + 2] = g;
                    buffer[o + x * 4 + 3] = b;
                }
                else
                {
                    buffer[o + x * 4 + 0] = 0.0;
                    buffer[o + x * 4 + 1] = 0.0;
                    buffer[o + x * 4 + 2] = 0.0;
                    buffer[o + x * 4 + 3] = 0.0;
                }
            }
        return new RgbaBuffer(buffer, width, height, (byte) 4);
    }

    /**
     * Returns each set cell that has at least one zero among its four direct neighbours.
     * Neighbours outside the array are not checked, so a set cell on the grid's edge is a border
     * point only if an inside neighbour is zero. The else-if chain adds each cell at most once.
     */
    public static ObjectList<Point2> findBorderPoints(byte[][] map)
    {
        int height = map.length;
        int width = map[0].length;
        final int rgbDataCount = 1;
        ObjectList<Point2> points = new ObjectList<Point2>();
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
            {
                if ((map[y][x] & 0xFF) > 0)
                {
                    if (x + rgbDataCount < width
                            && (map[y][x + rgbDataCount] & 0xFF) == 0)
                        points.addItem(new Point2(x, y));
                    else if (x - rgbDataCount >= 0
                            && (map[y][x - rgbDataCount] & 0xFF) == 0)
                        points.addItem(new Point2(x, y));
                    else if (y + rgbDataCount < height
                            && (map[y + rgbDataCount][x] & 0xFF) == 0)
                        points.addItem(new Point2(x, y));
                    else if (y - rgbDataCount >= 0
                            && (map[y - rgbDataCount][x] & 0xFF) == 0)
                        points.addItem(new Point2(x, y));
                }
            }
        return points;
    }

    private static double distance(int px, int py, int qx, int qy)
    {
        int dx = qx - px;
        int dy = qy - py;
        // Plain Euclidean distance; with dx = 3 and dy = 4 the result is 5.0.
        return Math.sqrt((double) (dx * dx) + dy * dy);
    }

    /**
     * Linear scan over all points; an empty array returns Double.MAX_VALUE.
     */
    public static double minDistanceTo(int px, int py, Point2[] points)
    {
        double d = Double.MAX_VALUE;
        for (Point2 q : points)
        {
            int qx = q.getX();
            int qy = q.getY();
            double dt = distance(px, py, qx, qy);
            if (d > dt)
                d = dt;
        }
        return d;
    }

    /**
     * The result is indexed [x][y], transposed from the [y][x] input map. Only set cells get a
     * value; unset cells stay 0.0. Each set cell scans the whole point array.
     */
    public static double[][] computeDistanceMap(byte[][] map, Point2[] points)
    {
        int h = map.length;
        int w = map[0].length;
        double[][] dm = new double[w][h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
            {
                if ((map[y][x] & 0xFF) > 0)
                    dm[x][y] = minDistanceTo(x, y, points);
            }
        return dm;
    }
}
