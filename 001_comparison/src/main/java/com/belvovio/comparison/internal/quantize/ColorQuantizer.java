/*
 * Reduces an array of colors to a small palette by k-means clustering, then maps each color to its
 * nearest palette entry. quantize collects the non-null colors and seeds the palette with the most
 * frequent distinct ones. It then repeatedly groups colors by their nearest palette entry and
 * replaces each entry with its group's mean color, stopping when a pass leaves the palette
 * unchanged or after 100 passes. The final palette is handed back through the caller's array and
 * the remapped colors as the result.
 */
package com.belvovio.comparison.internal.quantize;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.vendor.graphics.imaging.common.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.graphics.imaging.common.comparers.EntryComparator;

import java.util.Arrays;
import java.util.Iterator;

public final class ColorQuantizer {
    /**
     * maxColors is a fraction of the distinct color count, not a count: 40 distinct colors with
     * 0.25 give a 10-entry seed palette. The quant array must have at least one slot.
     */
    public static CadColor[] quantize(CadColor[] source, float maxColors, ItemList<CadColor>[] quant) {
        ItemList<CadColor> uColors;
        ItemList<CadColor> pal;
        uColors = collectColors(source);
        pal = selectPalette(uColors, maxColors);
        boolean isSame;
        int iter = 0;
        isSame = false;
        // The post-increment admits passes while iter is 0 through 99, so at most 100 passes run.
        // When every source entry is null, the palette is empty, both steps return empty results
        // and the first comparison ends the loop.
        while ((!isSame) && (iter++ < 100)) {
            ItemList<CadColor> pal1 = computeCentroids(groupByNearest(uColors, pal));
            // The comparison is made position by position, so the same colors in a different order
            // count as a change and cost another pass.
            isSame = isSamePalette(pal, pal1);
            if (!isSame) {
                pal = pal1;
            }
        }

        quant[0] = pal;
        return remapPixels(source, pal);
    }

    /**
     * Duplicates are kept on purpose: selectPalette counts them to rank colors by frequency.
     */
    private static ItemList<CadColor> collectColors(CadColor[] source) {
        ItemList<CadColor> uColors = new ItemList<CadColor>();
        // collect the non-null colors
        for (int i = 0; i < source.length; i++) {
            if (source[i] != null) {
                uColors.addItem(source[i].copy());
            }
        }

        return uColors;
    }

    private static ItemList<CadColor> selectPalette(ItemList<CadColor> uColors, float maxColors) {
        ItemList<CadColor> pal = new ItemList<CadColor>();
        // choose the most used colors as the palette
        {
            Dictionary2<CadColor, Integer> freqTable = new Dictionary2<CadColor, Integer>();
            // get frequency of all colors
            {
                Iterator<CadColor> dNext = uColors.iterator();
                try {
                    while (dNext.hasNext()) {
                        CadColor col = dNext.next();
                        if (freqTable.containsKey(col)) {
                            freqTable.set_Item(col.copy(), freqTable.get_Item(col) + 1);
                        } else {
                            freqTable.addItem(col.copy(), 1);
                        }

                    }
                } finally {
                    // The finally block disposes the iterator even when counting throws, and only
                    // if it implements Disposable.
                    if (TypeUtils.isInstance(dNext, Disposable.class)) {
                        ((Disposable) dNext).dispose();
                    }
                }
            }

            // desiredPal is round(distinct * maxColors) clamped to between 1 and the distinct
            // count. For example, with 10 distinct colors, 0.34 gives 3, 0 gives 1, and 2.0 gives
            // 20, cut back to 10.
            if (freqTable.getKeys().size() > 0) {
                // # of palette entries from the user
                int desiredPal = TypeUtils.toInt(MathUtils.round((double) (freqTable.size() * maxColors)));
                desiredPal = desiredPal > 0 ? desiredPal : 1;
                desiredPal = desiredPal > freqTable.size() ? freqTable.size() : desiredPal;
                // sort the colors from the most frequent to the least
                Dictionary2.DictionaryIterator<CadColor, Integer> stor = freqTable.iterator();
                // our candidates for the palette
                ItemList<KeyValuePair2<CadColor, Integer>> itemList = new ItemList<KeyValuePair2<CadColor, Integer>>();
                try {
                    while (stor.hasNext()) {
                        itemList.add(stor.nextEntry());
                    }
                } finally {
                    if (TypeUtils.isInstance(stor, Disposable.class)) {
                        stor.dispose();
                    }
                }
                KeyValuePair2<CadColor, Integer>[] resulting = itemList
                    .toArray(new KeyValuePair2[0]);
                // The sort puts higher counts first. Arrays.sort on objects is stable, so colors
                // with equal counts keep the dictionary's iteration order.
                Arrays.sort(resulting, new EntryComparator() {
                    public int compareEntries(KeyValuePair2<CadColor, Integer> x,
                        KeyValuePair2<CadColor, Integer> y) {
                        // Returning -1 when x has the larger count places x earlier.
                        return (y.getValue().intValue() < x.getValue().intValue()) ? -1
                            : (y.getValue().intValue() == x.getValue().intValue() ? 0 : 1);
                    }

                    @Override
                    public int compare(Object arg1, Object arg2) {
                        return compareEntries((KeyValuePair2<CadColor, Integer>) arg1,
                            (KeyValuePair2<CadColor, Integer>) arg2);
                    }
                });
                ItemList<CadColor> cands = new ItemList<CadColor>();
                {
                    KeyValuePair2<CadColor, Integer>[] tempVar = resulting;
                    for (KeyValuePair2<CadColor, Integer> iProduct : tempVar) {
                        cands.add(iProduct.getKey());
                    }
                }
                // add the required colors to the palette
                for (int c = 0; c < desiredPal; c++) {
                    if (cands.size() > c) {
                        if (!pal.containsItem(cands.get_Item(c))) {
                            pal.addItem(cands.get_Item(c).copy());
                        }
                    }

                }
            }
        }

        return pal;
    }

    /**
     * Every palette color is primed with an empty list before grouping. As a result, a palette
     * entry that wins no colors still appears, and computeCentroids then drops it. set_Item keeps
     * one key when the palette repeats a color.
     */
    private static Dictionary2<CadColor, ItemList<CadColor>> groupByNearest(ItemList<CadColor> uColors,
        ItemList<CadColor> pal) {
        Dictionary2<CadColor, ItemList<CadColor>> result = new Dictionary2<CadColor, ItemList<CadColor>>();
        // prime the result
        {
            Iterator<CadColor> dNext = pal.iterator();
            try {
                while (dNext.hasNext()) {
                    result.set_Item(dNext.next().copy(), new ItemList<CadColor>());
                }
            } finally {
                if (TypeUtils.isInstance(dNext, Disposable.class)) {
                    ((Disposable) dNext).dispose();
                }
            }
        }

        {
            Iterator<CadColor> dNext0 = uColors.iterator();
            try {
                while (dNext0.hasNext()) {
                    CadColor u = dNext0.next();
                    // find the nearest palette color
                    CadColor near = nearestColor(u.copy(), pal);
                    // add this color to palette entry group
                    result.get_Item(near.copy().copy()).addItem(u.copy());
                }
            } finally {
                if (TypeUtils.isInstance(dNext0, Disposable.class)) {
                    ((Disposable) dNext0).dispose();
                }
            }
        }

        return result;
    }

    /**
     * The palette must be non-empty, because entry 0 is read before the scan. The strict less-than
     * lets the first of equally near entries win. For example, for (10,10,10) with palette (0,0,0)
     * then (20,20,20), both are about 17.3 away and (0,0,0) is kept. copyTo overwrites the
     * starting copy, so the caller never receives a palette element itself.
     */
    private static CadColor nearestColor(CadColor u, ItemList<CadColor> pal) {
        double dist = Double.MAX_VALUE;
        CadColor p = pal.get_Item(0).copy();
        Iterator<CadColor> dNext = pal.iterator();
        try {
            while (dNext.hasNext()) {
                CadColor testPalVal = dNext.next();
                double testDist = colorDistance(u, testPalVal.copy());
                if (testDist < dist) {
                    dist = testDist;
                    testPalVal.copyTo(p);
                }
            }
        } finally {
            if (TypeUtils.isInstance(dNext, Disposable.class)) {
                ((Disposable) dNext).dispose();
            }
        }
        return p;
    }

    /**
     * Plain Euclidean RGB distance. Masking with 0xff keeps only the low 8 bits, so each channel
     * reads as 0 to 255. For example, (255,0,0) against (0,0,0) gives 255.
     */
    private static double colorDistance(CadColor c1, CadColor c2) {
        double Sr = (c1.getR() & 0xff) - (c2.getR() & 0xff);
        double Sg = (c1.getG() & 0xff) - (c2.getG() & 0xff);
        double Sb = (c1.getB() & 0xff) - (c2.getB() & 0xff);
        return MathUtils.sqrt(Sr * Sr + Sg * Sg + Sb * Sb);
    }

    /**
     * Each non-empty group yields one new entry whose channels are the truncated means. For
     * example, reds 10, 11 and 13 sum to 34, and 34 / 3 gives 11. Empty groups are skipped, so the
     * new palette can be shorter than the old one.
     */
    private static ItemList<CadColor> computeCentroids(Dictionary2<CadColor, ItemList<CadColor>> groups) {
        ItemList<CadColor> newPal = new ItemList<CadColor>();
        // compute the centroid colors
        {
            Iterator<KeyValuePair2<CadColor, ItemList<CadColor>>> dNext = groups.iterator();
            try {
                while (dNext.hasNext()) {
                    ItemList<CadColor> group = dNext.next().getValue();
                    if (group.size() > 0) {
                        long Rsum = 0;
                        long Gsum = 0;
                        long Bsum = 0;
                        // compute centroid sum in 64-bit range
                        {
                            Iterator<CadColor> dNext0 = group.iterator();
                            try {
                                while (dNext0.hasNext()) {
                                    CadColor c = dNext0.next();
                                    // Sums are held in a long. Channels are read as unsigned
                                    // 0 to 255.
                                    Rsum += c.getR() & 0xff;
                                    Gsum += c.getG() & 0xff;
                                    Bsum += c.getB() & 0xff;
                                }
                            } finally {
                                if (TypeUtils.isInstance(dNext0, Disposable.class)) {
                                    ((Disposable) dNext0).dispose();
                                }
                            }
                        }

                        // our new palette color
                        newPal.addItem(((CadColor
                            .fromRgb((int) (Rsum / group.size()),
                                (int) (Gsum / group.size()),
                                (int) (Bsum / group.size()))).copy()).copy());
                    }

                }
            } finally {
                if (TypeUtils.isInstance(dNext, Disposable.class)) {
                    ((Disposable) dNext).dispose();
                }
            }
        }

        return newPal;
    }

    /**
     * A size difference means not the same. Otherwise entries are compared with equals at matching
     * positions.
     */
    private static boolean isSamePalette(ItemList<CadColor> pal1, ItemList<CadColor> pal2) {
        if (pal1.size() != pal2.size()) {
            return false;
        }
        for (int q = 0; q < pal1.size(); q++) {
            if (!pal1.get(q).equals(pal2.get(q))) {
                return false;
            }
        }
        return true;
    }

    private static CadColor[] remapPixels(CadColor[] source, ItemList<CadColor> pal) {
        // remap pixels to nearest palette entry (kind of expensive)
        CadColor[] quant = new CadColor[source.length];
        // The references are copied first so that null entries stay null in the output, which has
        // the same length as the source.
        for (int co = 0; co < source.length; co++) {
            quant[co] = source[co];
        }

        for (int co = 0; co < source.length; co++) {
            if (source[co] == null) {
                continue;
            }
            // Each non-null color scans the whole palette, so the work is the source length times
            // the palette size in distance computations.
            quant[co] = nearestColor(source[co].copy(), pal).copy();
        }

        return quant;
    }

}
