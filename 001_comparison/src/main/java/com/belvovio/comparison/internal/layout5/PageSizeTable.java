/*
 * Builds two static lookup tables, filled once at class initialization, that map integer codes to
 * FloatSize pairs. The standard table uses the contiguous keys 0 to 6. The extended table uses a
 * sparse set of keys, inserted out of numeric order, and several of its keys share the same size.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.drawing.FloatSize;

class PageSizeTable
{
    private static final CacheMap<Integer, FloatSize> standardPageSizes;
    /**
     * The keys are not a range: for example 19 and 21 to 23 are absent, while 44 to 46 and 66 are
     * present.
     */
    private static final CacheMap<Integer, FloatSize> extendedPageSizes;

    static {
        // In every entry of both tables, the first FloatSize component is the larger one.
        standardPageSizes = new CacheMap<Integer, FloatSize>();
        standardPageSizes.addItem(Integer.valueOf(0), new FloatSize(792f, 612f));
        standardPageSizes.addItem(Integer.valueOf(1), new FloatSize(1224f, 792f));
        standardPageSizes.addItem(Integer.valueOf(2), new FloatSize(3371f, 2384f));
        standardPageSizes.addItem(Integer.valueOf(3), new FloatSize(2384f, 1685f));
        standardPageSizes.addItem(Integer.valueOf(4), new FloatSize(1684f, 1190f));
        standardPageSizes.addItem(Integer.valueOf(5), new FloatSize(1190f, 842f));
        // Autoboxing here yields the same Integer key as the explicit valueOf calls above.
        standardPageSizes.addItem(6, new FloatSize(842f, 595f));

        extendedPageSizes = new CacheMap<Integer, FloatSize>();
        // Keys 1, 2 and 18 all map to the same 792 by 612 size, and keys 3, 4 and 17 all map to
        // 1224 by 792, so these keys cannot be told apart by their value.
        extendedPageSizes.addItem(1, new FloatSize(792f, 612f));
        extendedPageSizes.addItem(2, new FloatSize(792f, 612f));
        extendedPageSizes.addItem(3, new FloatSize(1224f, 792f));
        extendedPageSizes.addItem(4, new FloatSize(1224f, 792f));
        extendedPageSizes.addItem(5, new FloatSize(1008f, 612f));
        extendedPageSizes.addItem(6, new FloatSize(612f, 396f));
        extendedPageSizes.addItem(7, new FloatSize(756f, 522f));
        extendedPageSizes.addItem(66, new FloatSize(1684f, 1190f));
        extendedPageSizes.addItem(8, new FloatSize(1190f, 842f));
        extendedPageSizes.addItem(9, new FloatSize(842f, 595f));
        // Keys 9 and 10 share one size, which also equals standard key 6.
        extendedPageSizes.addItem(10, new FloatSize(842f, 595f));
        extendedPageSizes.addItem(11, new FloatSize(595f, 419f));
        extendedPageSizes.addItem(12, new FloatSize(1000f, 708f));
        extendedPageSizes.addItem(13, new FloatSize(708f, 499f));
        extendedPageSizes.addItem(14, new FloatSize(936f, 612f));
        extendedPageSizes.addItem(15, new FloatSize(779f, 609f));
        extendedPageSizes.addItem(44, new FloatSize(792f, 648f));
        extendedPageSizes.addItem(45, new FloatSize(792f, 720f));
        extendedPageSizes.addItem(16, new FloatSize(1008f, 792f));
        extendedPageSizes.addItem(17, new FloatSize(1224f, 792f));
        extendedPageSizes.addItem(46, new FloatSize(1080f, 792f));
        extendedPageSizes.addItem(18, new FloatSize(792f, 612f));
        extendedPageSizes.addItem(24, new FloatSize(1584f, 1224f));
        extendedPageSizes.addItem(25, new FloatSize(2448f, 1584f));
        extendedPageSizes.addItem(26, new FloatSize(3168f, 2448f));
        extendedPageSizes.addItem(37, new FloatSize(540f, 279f));
        extendedPageSizes.addItem(20, new FloatSize(684f, 297f));
    }
}
