/*
 * Builds a softened copy of a mask selection. featherWithSettings fills in default settings,
 * rejects a negative radius and returns an unfeathered copy when either size is zero. Otherwise
 * featherInstance copies the source and sets each selected pixel in the affected rectangle to 255.
 * Each unselected pixel near the selection gets a gray level averaged from the source through the
 * circular kernel from buildKernel, and mode picks the averaging formula in computeFeatherValue.
 */
package com.belvovio.comparison.internal.core.graphics.imaging.internal.feathering;

import com.belvovio.comparison.internal.core.graphics.imaging.common.collections.lists.ObjectList;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.math.Converter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.c.a.i.q.mask.ByteMask;
import com.belvovio.comparison.internal.c.a.i.q.mask.MaskBase;
import com.belvovio.comparison.internal.c.a.i.q.mask.MorphSettings;

/**
 * Softens the border of a mask selection with a weighted circular brush.
 */
public class FeatherBrush
{
    private final MaskBase source;
    private final int mode;
    private final int radius;

    private FeatherBrush(MaskBase source, MorphSettings settings)
    {
        this.source = source;
        // The dilate size is kept as the averaging mode: 1 selects the plain average, and any
        // other nonzero value selects the doubled formula; negative values are not rejected and
        // also take that formula.
        this.mode = settings.getDilateSize();
        // The erode size is the kernel radius and the distance by which the affected rectangle and
        // the grown clone extend.
        this.radius = settings.getErodeSize();
    }

    /**
     * Feathers the border of the selection using the default settings.
     *
     * @param selection The mask selection.
     * @return The feathered mask.
     */
    public static ByteMask feather(MaskBase selection)
    {
        return featherWithSettings(selection, null);
    }

    /**
     * Feathers the border of the selection.
     *
     * @param selection The mask selection.
     * @param settings  The feathering brush settings.
     * @return The feathered mask.
     */
    public static ByteMask featherWithSettings(MaskBase selection, MorphSettings settings)
    {
        // A null settings argument falls back to a default MorphSettings instance.
        MorphSettings sett = settings != null ? settings : new MorphSettings();
        if (sett.getErodeSize() < 0)
        {
            throw new ArgumentOutOfRangeException("Feathering brush size cannot be negative.",
                new ArgumentOutOfRangeException("settings")
            );
        }

        // A zero in either size skips feathering and returns ByteMask.fromRegion of the selection.
        if (sett.getDilateSize() == 0 || sett.getErodeSize() == 0)
        {
            return ByteMask.fromRegion(selection);
        }

        return new FeatherBrush(selection, sett).featherInstance();
    }

    private ByteMask featherInstance()
    {
        MaskBase alphaMask = source;
        byte feathering = (byte) 255;

        // Pixels outside the affected rectangle, and unselected pixels outside the grown clone,
        // keep the values copied here.
        ByteMask feathered = ByteMask.fromMask(alphaMask);

        Rectangle2 affected = expandedBounds(radius);
        ObjectList<KernelPoint> kernel = buildKernel(radius);
        // The clone is inflated rather than source, which is still read by isSet below and by
        // computeFeatherValue; the inflated clone bounds which unselected pixels get a computed
        // value.
        MaskBase maskSet = TypeCaster.cast(source.deepClone(), MaskBase.class);
        // Radius times about the square root of two is the diagonal of a radius-sized square;
        // radius 5 gives 7.071, passed to Converter.toInt.
        double radiusDiagonal = radius * 1.4142;
        maskSet.inflate(Converter.toInt(radiusDiagonal));

        int affectedBottom = affected.getBottom();
        int affectedLeft = affected.getLeft();
        int affectedRight = affected.getRight();
        for (int y = affected.getTop(); y < affectedBottom; y++)
        {
            for (int x = affectedLeft; x < affectedRight; x++)
            {
                if (alphaMask.isSet(x, y))
                {
                    feathered.setCell(x, y, feathering);
                }
                else if (maskSet.isSet(x, y))
                {
                    byte value = computeFeatherValue(x, y, kernel);
                    feathered.setCell(x, y, value);
                }
            }
        }

        return feathered;
    }

    /**
     * Grows the source bounds by the radius on each side and intersects the result with the image
     * bounds.
     */
    private Rectangle2 expandedBounds(int radius)
    {
        Rectangle2 affected = source.getBounds();
        affected.inflate(radius, radius);
        affected.intersect(source.getImageBounds());
        return affected;
    }

    /**
     * Sums source grays over the kernel offsets that land inside the source width and height, once
     * plain and once weighted by each point's coefficient, then reduces them to one byte according
     * to mode.
     */
    private byte computeFeatherValue(int x, int y, ObjectList<KernelPoint> kernel)
    {
        int avgMaxColor = 0;
        int maxColorCount = 0;
        int avgTotalColor = 0;
        int totalColorCount = 0;
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        for (Object aKernel : kernel)
        {
            KernelPoint point = (KernelPoint) aKernel;

            if (x + point.x >= 0 && x + point.x < sourceWidth &&
                y + point.y >= 0 && y + point.y < sourceHeight)
            {
                byte gray = source.getByte(x + point.x, y + point.y);
                avgTotalColor += point.weight * (gray & 0xFF);
                totalColorCount += point.weight;
                avgMaxColor += gray & 0xFF;
                maxColorCount++;
            }
        }

        // With no kernel point inside the image both counts stay zero; setting them to 1 avoids
        // division by zero and yields 0.
        if (maxColorCount == 0)
        {
            maxColorCount = 1;
        }

        if (totalColorCount == 0)
        {
            totalColorCount = 1;
        }

        switch (mode)
        {
            // 1 selects the plain average of the covered pixels
            case 1:
                return (byte) (avgMaxColor / maxColorCount);
            default:
                // Takes the larger of twice the plain and twice the weighted average, capped at
                // 255: plain 60 and weighted 80 give max(120, 160) = 160, and the byte cast keeps
                // its low eight bits.
                return (byte) Math.min(
                    Math.max(2 * avgMaxColor / maxColorCount, 2 * avgTotalColor / totalColorCount),
                    255);
        }
    }

    /**
     * Lists the offsets of a disc: each row y from -radius to radius spans x up to castToInt of
     * sqrt(radius² - y²). Weights follow the distance max(|x|, |y|): distance 1 gets 10·radius, 2
     * gets 5·radius, and any other distance radius + 1 - distance, so the centre gets radius + 1.
     * For radius 3, row 0 weights are 1, 15, 30, 4, 30, 15, 1, and rows ±3 hold only (0, ±3) with
     * weight 1.
     */
    private static ObjectList<KernelPoint> buildKernel(int radius)
    {
        ObjectList<KernelPoint> matrix = new ObjectList<KernelPoint>();
        for (int y = -1 * radius; y <= radius; y++)
        {
            int maxX = TypeCaster.castToInt(Math.sqrt(radius * radius - y * y));

            for (int x = -1 * maxX; x <= maxX; x++)
            {
                int distance = Math.max(MathUtils.abs(y), MathUtils.abs(x));
                int distanceCoefficient;
                switch (distance)
                {
                    case 1:
                        distanceCoefficient = 10 * radius;
                        break;
                    case 2:
                        distanceCoefficient = 5 * radius;
                        break;
                    default:
                        distanceCoefficient = radius + 1 - distance;
                        break;
                }

                KernelPoint point = new KernelPoint(x, y, distanceCoefficient);
                matrix.addItem(point);
            }
        }

        return matrix;
    }
}
