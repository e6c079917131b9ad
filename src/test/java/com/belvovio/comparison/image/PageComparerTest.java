package com.belvovio.comparison.image;

import com.belvovio.comparison.image.contracts.ChangeRegion;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import org.junit.jupiter.api.Test;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.IntBinaryOperator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The page comparison that image comparison rests on: changed rows of equal pages, rows added to a
 * taller page, and pages too different to align.
 */
class PageComparerTest {

    private static final int BLUE = 0xFF2040F0;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int RED = 0xFFE01010;

    /** The pattern every page shares: blue and white blocks. */
    private static int stripes(int x, int y) {
        return (y / 5 + x / 7) % 2 == 0 ? BLUE : WHITE;
    }

    private static RasterPage page(int height, IntBinaryOperator color) {
        BufferedImage image = new BufferedImage(40, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, color.applyAsInt(x, y));
            }
        }
        return new RasterPage(new RasterImage(image, 16));
    }

    @Test
    void changedRowsOfEqualPagesAreMarkedOnTheTargetWithTheSourceColors() {
        RasterPage source = page(30, PageComparerTest::stripes);
        RasterPage target = page(30, (x, y) -> y >= 12 && y < 18 && x >= 10 && x < 30 ? RED : stripes(x, y));

        assertEquals(1, source.comparePage(target, new CompareOptions(), 0));

        assertEquals(ChangeType.MODIFIED, target.getChangeType());
        Map<Integer, ChangeRegion> rows = new TreeMap<>(target.getChangeGrid().getRowChanges());
        assertEquals("[12, 13, 14, 15, 16, 17]", rows.keySet().toString());
        assertEquals(ChangeType.STYLE_CHANGED, rows.get(12).getChangeType());
        // Pixel 10 of the row, at byte offset 40, keeps the source's color for rejecting.
        assertEquals(stripes(10, 12), rows.get(12).getPixelColors().get(40).toArgb());
        assertTrue(source.getChangeGrid().getRowChanges().isEmpty());
    }

    @Test
    void rowsAddedAboveTheSourceAreInsertedOnTheTallerPage() {
        RasterPage source = page(30, PageComparerTest::stripes);
        RasterPage target = page(40, (x, y) -> y < 10 ? RED : stripes(x, y - 10));

        assertEquals(1, source.comparePage(target, new CompareOptions(), 0));

        Map<Integer, ChangeRegion> rows = new TreeMap<>(target.getChangeGrid().getRowChanges());
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", rows.keySet().toString());
        assertEquals(ChangeType.INSERTED, rows.get(0).getChangeType());
    }

    @Test
    void pagesTooDifferentToAlignAreReplacedWhole() {
        RasterPage source = page(30, PageComparerTest::stripes);
        RasterPage target = page(30, (x, y) -> (x * 7919 + y * 104729) % 2 == 0 ? 0xFF000000 : WHITE);

        assertEquals(3, source.comparePage(target, new CompareOptions(), 0));

        assertEquals(ChangeType.DELETED, source.getChangeType());
        assertEquals(ChangeType.INSERTED, target.getChangeType());
    }
}
