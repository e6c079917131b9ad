/*
 * Holds fixed tables of paper sizes and looks entries up by page code, by orientation code or by
 * aspect ratio. Two maps hold the same page codes in portrait and landscape form, and getSize
 * picks between them by the parity of the orientation. getRotation maps an orientation code
 * through a small table. getSizeForRatio builds a shared ratio index from both size tables on its
 * first use and then scans it for the first ratio at or above the requested one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.conversion.engine.pcl.system.collections.generic.KeyIterator;
import com.belvovio.comparison.internal.conversion.engine.pcl.system.collections.generic.SortedItemMap;

import java.util.Iterator;

/**
 * Paper sizes database with metadata.
 */
public class PaperSizes {
    /**
     * Keyed by page code; each entry's first constructor argument is the same code as its key.
     */
    private static CadMap<Integer, ExtType> portraitSizes = new Dictionary2<Integer, ExtType>();
    /**
     * Same codes as portraitSizes, with each entry's first two dimensions swapped, its next values
     * changed and its final flag true.
     */
    private static CadMap<Integer, ExtType> landscapeSizes = new Dictionary2<Integer, ExtType>();
    /**
     * Covers orientation codes 0 to 6 only; getRotation handles every other code itself.
     */
    private static CadMap<Integer, Integer> rotationTable = new Dictionary2<Integer, Integer>();
    /**
     * Left empty until getSizeForRatio first runs, then filled by indexRatios with entries from
     * both tables.
     */
    private static SortedItemMap<Float, ExtType> ratioSizes = new SortedItemMap<Float, ExtType>();

    static {
        ExtType executive = new ExtType(1, "EXECUTIVE", 2175, 3150, 2025, 3150, 75, 0, 50, 150, false);
        portraitSizes.addItem(1, executive);

        ExtType letter = new ExtType(2, "LETTER", 2550, 3300, 2400, 3300, 75, 0, 50, 150, false);
        portraitSizes.addItem(2, letter);

        ExtType legal = new ExtType(3, "Legal", 2550, 4200, 2400, 4200, 75, 0, 50, 150, false);
        portraitSizes.addItem(3, legal);

        ExtType ledger = new ExtType(6, "LEDGER", 3300, 5100, 3150, 5100, 75, 0, 50, 150, false);
        portraitSizes.addItem(6, ledger);

        ExtType JISB5 = new ExtType(11, "JIS B5", 2149, 3035, 1999, 3035, 75, 0, 50, 150, false);
        portraitSizes.addItem(11, JISB5);

        ExtType A4 = new ExtType(26, "A4", 2480, 3507, 2338, 3507, 71, 0, 50, 150, false);
        portraitSizes.addItem(26, A4);

        ExtType A3 = new ExtType(27, "A3", 3507, 4960, 3365, 4960, 71, 0, 50, 150, false);
        portraitSizes.addItem(27, A3);

        ExtType monarch = new ExtType(80, "MONARCH", 1162, 2250, 1012, 2250, 75, 0, 50, 150, false);
        portraitSizes.addItem(80, monarch);

        ExtType COM10 = new ExtType(81, "COM-10", 1237, 2850, 1087, 2850, 75, 0, 50, 150, false);
        portraitSizes.addItem(81, COM10);

        ExtType DL = new ExtType(90, "DL", 1299, 2598, 1157, 2598, 71, 0, 50, 150, false);
        portraitSizes.addItem(90, DL);

        ExtType C5 = new ExtType(91, "C5", 1913, 2704, 1771, 2704, 71, 0, 50, 150, false);
        portraitSizes.addItem(91, C5);

        ExtType B5 = new ExtType(100, "B5", 2078, 2952, 1936, 2952, 71, 0, 50, 150, false);
        portraitSizes.addItem(100, B5);


        // Landscape entries mirror the portrait ones above; for example, LETTER is 2550 by 3300 in
        // portrait and 3300 by 2550 here.
        ExtType landExecutive = new ExtType(1, "EXECUTIVE", 3150, 2175, 3030, 2175, 60, 0, 50, 150, true);
        landscapeSizes.addItem(1, landExecutive);

        ExtType landLetter = new ExtType(2, "LETTER", 3300, 2550, 3180, 2550, 60, 0, 50, 150, true);
        landscapeSizes.addItem(2, landLetter);

        ExtType landLegal = new ExtType(3, "Legal", 4200, 2550, 4080, 2550, 60, 0, 50, 150, true);
        landscapeSizes.addItem(3, landLegal);

        ExtType landLedger = new ExtType(6, "LEDGER", 5100, 3300, 4980, 3300, 60, 0, 50, 150, true);
        landscapeSizes.addItem(6, landLedger);

        ExtType landJISB5 = new ExtType(11, "JIS B5", 3035, 2149, 2915, 2149, 60, 0, 50, 150, true);
        landscapeSizes.addItem(11, landJISB5);

        ExtType landA4 = new ExtType(26, "A4", 3507, 2480, 3389, 2480, 59, 0, 50, 150, true);
        landscapeSizes.addItem(26, landA4);

        ExtType landA3 = new ExtType(27, "A3", 4960, 3507, 4842, 3507, 59, 0, 50, 150, true);
        landscapeSizes.addItem(27, landA3);

        ExtType landMonarch = new ExtType(80, "MONARCH", 2250, 1162, 2130, 1162, 60, 0, 50, 150, true);
        landscapeSizes.addItem(80, landMonarch);

        ExtType landCOM10 = new ExtType(81, "COM-10", 2850, 1237, 2730, 1237, 60, 0, 50, 150, true);
        landscapeSizes.addItem(81, landCOM10);

        ExtType landDL = new ExtType(90, "DL", 2598, 1299, 2480, 1299, 59, 0, 50, 150, true);
        landscapeSizes.addItem(90, landDL);

        ExtType landC5 = new ExtType(91, "C5", 2704, 1913, 2586, 1913, 59, 0, 50, 150, true);
        landscapeSizes.addItem(91, landC5);

        ExtType landB5 = new ExtType(100, "B5", 2952, 2078, 2834, 2078, 59, 0, 50, 150, true);
        landscapeSizes.addItem(100, landB5);

        rotationTable.addItem(0, 0);
        rotationTable.addItem(1, 1);
        rotationTable.addItem(2, 8);
        rotationTable.addItem(3, 7);
        rotationTable.addItem(4, 6);
        rotationTable.addItem(5, 5);
        rotationTable.addItem(6, 2);
    }

    /**
     * Returns the entry for the page code from the table that matches the orientation's parity;
     * for example, orient 1 with code 26 gives the landscape A4 entry, 3507 by 2480.
     */
    public static ExtType getSize(int pageDescription, int orient) {
        ExtType result;
        // Any odd value picks landscape, so 1 and 3 do, while 0 and 2 pick portrait; a negative
        // odd value gives -1 here and so goes to portrait.
        if (orient % 2 == 1)
            result = landscapeSizes.get_Item(pageDescription);
        else
            result = portraitSizes.get_Item(pageDescription);
        return result;
    }

    /**
     * Codes above 19 give 4, codes within the table give its value (for example, 2 gives 8 and 6
     * gives 2), and codes 7 to 19 give -1.
     */
    public static int getRotation(int orient) {
        int ret = -1;
        if (orient > 19)
            ret = 4;
        else if (orient < rotationTable.size()) {
            ret = rotationTable.get_Item(orient);
        }
        return ret;
    }

    /**
     * The first call fills the index; later calls reuse it, since the index is only rebuilt when
     * it is empty.
     */
    public static ExtType getSizeForRatio(int width, int height) {
        if (ratioSizes.size() == 0)
            indexRatios();
        // For example, width 2550 and height 3300 give a ratio of about 0.773.
        float ratio = ((float) width) / ((float) height);
        float prev = 0;
        ExtType nearestGreaterThan = null;
        // Each step records the current entry before the test, so the loop ends holding the first
        // entry whose key is at least the ratio.
        KeyIterator keyIterator = ratioSizes.keys().iterator();
        while (keyIterator.hasNext()) {
            float key = (Float) keyIterator.next();
            nearestGreaterThan = ratioSizes.get_Item(key);
            if (ratio <= key)
                break;
        }
        // If no key reaches the ratio, the result is the last entry visited; it is null only when
        // the index has no entries.
        return nearestGreaterThan;
    }

    /**
     * Adds every portrait entry and then every landscape entry, keyed by width divided by height.
     */
    private static void indexRatios() {
        Iterator iterator = portraitSizes.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                int o = TypeUtils.unbox(iterator.next(), int.class).intValue();
                ExtType paperSize = portraitSizes.get_Item(o);
                float ratio = (paperSize.getWidth() / paperSize.getHeight());
                ratioSizes.addItem(ratio, paperSize);
            }
        } finally {
            // Disposes the key iterator in a finally block when it implements Disposable, so this
            // also happens if the loop throws.
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator landscapeIterator = landscapeSizes.getKeys().iterator();
        try {
            while (landscapeIterator.hasNext()) {
                int o = TypeUtils.unbox(landscapeIterator.next(), int.class).intValue();
                ExtType paperSize = landscapeSizes.get_Item(o);
                float ratio = paperSize.getWidth() / paperSize.getHeight();
                ratioSizes.addItem(ratio, paperSize);
            }
        } finally {
            if (TypeUtils.isOfType(landscapeIterator, Disposable.class)) {
                ((Disposable) landscapeIterator).dispose();
            }
        }
    }

}
