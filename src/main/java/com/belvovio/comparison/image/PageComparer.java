/*
 * Compares two pages that give equal ObjectHelper.mL results by building a row and column
 * alignment with ImageMerger, deciding whether the page as a whole was replaced, and otherwise
 * recording per-row and per-column changes in one page's change grid. comparePages first stores a
 * pixel tolerance and a threshold in static fields that the helpers read, so every helper relies
 * on comparePages having run first for the current pair. When the first page is wider or taller
 * than the second, changes go onto the first page as deletions; otherwise onto the second page as
 * insertions. Changed lines that still have a counterpart are compared pixel by pixel, and
 * differing pixels are kept as style changes.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to compare two pages
 */
public class PageComparer
{
    // Share of changed rows and columns above which the page is treated as replaced
    private static double threshold;
    // Tolerance used when comparing pixel colors
    private static int tolerance;

    /**
     * Private constructor to prevent instantiation of this class
     */
    private PageComparer() {
    }

    /**
     * Compares two pages
     *
     * @param firstPage     the source page
     * @param secondPage    the target page
     * @param pageIndex     position of the page
     * @return Comparison result
     */
    public static byte comparePages(ChangedPage firstPage, ChangedPage secondPage, int pageIndex) {
        // Kept statically for pixelsSimilar; each call overwrites the value left by the previous
        // page pair.
        tolerance = new ImageMerger().getTolerance(firstPage);
        // Read only by exceedsCombinedLimit; the single-axis limits use a fixed 0.8.
        threshold = thresholdFor(firstPage);
        ComparisonLogger.trace("Start comparing page with position {}.", pageIndex);

        byte retVal = 0;

        // Pages for which ObjectHelper.mL gives different results are rejected before any alignment is
        // built.
        if (ObjectHelper.mL(secondPage) != ObjectHelper.mL(firstPage)) {
            // Thrown before merge, so no alignment or change type is touched on a mismatch.
            throw new ComparisonException("Type error in ComparePages (IComparisonPage)");
        }

        // Element 0 holds one entry per row and element 1 one per column, as the limits compare
        // their counts with heights and widths; either may be null. A false key with a false value
        // is recorded as a whole inserted or deleted line, and a false key with a true value is
        // compared pixel by pixel.
        List<KeyValuePair<Boolean, Boolean>>[] alignment = new ImageMerger().merge(firstPage, secondPage);

        // Selects the page that receives the changes: true puts deletions on firstPage, false puts
        // insertions on secondPage.
        boolean expand = hasSizeChange(firstPage, secondPage);

        // 3 means the pages are treated as wholly different; any other value leads to line-level
        // marking.
        int comparisonResult = resolveChange(alignment, firstPage, secondPage, expand);
        switch (comparisonResult) {
            case 3:
                retVal = 3;
                firstPage.setChangeType(ChangeType.DELETED);
                secondPage.setChangeType(ChangeType.INSERTED);
                break;

            default:
                // Each branch matches which alignment lists are present; when both are null
                // resolveChange has already returned 3, so none of them is reached.
                if (BoolUtils.allTrue(alignment[0] != null, alignment[1] == null)) // if any row changes
                {
                    markRowChanges(firstPage, secondPage, alignment, expand);
                } else if (BoolUtils.allTrue(alignment[1] != null, alignment[0] == null))// if any column changes
                {
                    markColumnChanges(firstPage, secondPage, alignment, expand);
                } else if (BoolUtils.allTrue(alignment[1] != null, alignment[0] != null)) // if both row and column changes
                {
                    markRowChanges(firstPage, secondPage, alignment, expand);
                    markColumnChanges(firstPage, secondPage, alignment, expand);
                }
                // Returns 0 when changes were placed on the larger first page and 1 when they were
                // placed on the second.
                if (expand) {
                    retVal = 0;
                } else {
                    retVal = 1;
                }
                break;
        }

        return retVal;
    }

    /*
     * Check if the first page is wider or taller than the second one
     */
    private static boolean hasSizeChange(ChangedPage firstPage, ChangedPage secondPage) {
        // Either dimension is enough: a page 100 wide and 50 tall against one 80 by 60 counts as
        // larger because of its width.
        return firstPage.getWidth() > secondPage.getWidth() || firstPage.getHeight() > secondPage.getHeight();
    }

    /*
     * Identifies whether the page or part of the page is inserted, deleted or changed
     */
    private static int resolveChange(List<KeyValuePair<Boolean, Boolean>>[] alignment, ChangedPage firstPage, ChangedPage secondPage, boolean expand) {
        int result;
        int changesCount = 0;
        boolean check;

        if (BoolUtils.allTrue(alignment[0] != null, alignment[1] == null)) {
            check = exceedsRowLimit(alignment, expand, changesCount, firstPage, secondPage);
        } else if (BoolUtils.allTrue(alignment[1] != null, alignment[0] == null)) // if any column changes
        {
            check = exceedsColumnLimit(alignment, expand, changesCount, firstPage, secondPage);
        } else if (BoolUtils.allTrue(alignment[0] != null, alignment[1] != null)) // if both row and column changes
        {
            check = exceedsCombinedLimit(alignment, expand, changesCount, firstPage, secondPage);
        } else {
            // With no alignment in either direction there is nothing to mark line by line, so the
            // pair is treated as replaced.
            return 3;
        }

        if (check) {
            result = 3;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Counts rows whose key is false and tests them against 80% of the height of the page that
     * will receive changes; callers pass 0 for changesCount, so counting starts there.
     */
    private static boolean exceedsRowLimit(List<KeyValuePair<Boolean, Boolean>>[] alignment, boolean expand, int changesCount, ChangedPage firstPage, ChangedPage secondPage) {
        for (int i = 0; i < alignment[0].size(); i++) {
            if (!alignment[0].get(i).getKey()) {
                changesCount++;
            }
        }

        // Example: with expand false and a second page 100 tall, 81 changed rows exceed 80 and the
        // page is replaced, while 80 rows do not.
        return BoolUtils.allTrue(expand, (changesCount > firstPage.getHeight() * 0.8))
                || BoolUtils.allTrue(!expand, (changesCount > secondPage.getHeight() * 0.8));
    }

    /**
     * Column counterpart of exceedsRowLimit, measured against width instead of height.
     */
    private static boolean exceedsColumnLimit(List<KeyValuePair<Boolean, Boolean>>[] alignment, boolean expand, int changesCount, ChangedPage firstPage, ChangedPage secondPage) {
        for (int i = 0; i < alignment[1].size(); i++) {
            if (!alignment[1].get(i).getKey()) {
                changesCount++;
            }
        }

        return BoolUtils.allTrue(expand, (changesCount > firstPage.getWidth() * 0.8))
                || BoolUtils.allTrue(!expand, (changesCount > secondPage.getWidth() * 0.8));
    }

    /**
     * Adds changed rows and changed columns and compares the sum with the page's height plus
     * width, scaled by the static threshold.
     */
    private static boolean exceedsCombinedLimit(List<KeyValuePair<Boolean, Boolean>>[] alignment, boolean expand, int changesCount, ChangedPage firstPage, ChangedPage secondPage) {
        int rows = 0;
        int columns = 0;
        for (int i = 0; i < alignment[0].size(); i++) {
            if (!alignment[0].get(i).getKey()) {
                rows++;
            }
        }
        for (int i = 0; i < alignment[1].size(); i++) {
            if (!alignment[1].get(i).getKey()) {
                columns++;
            }
        }
        changesCount += rows + columns;

        // Example: for 60 by 40 pages the limit is 100 × 0.8 = 80, or 45 under the 0.45 threshold;
        // 30 changed rows plus 20 changed columns make 50, which replaces the page only under
        // 0.45.
        return BoolUtils.allTrue(expand, (changesCount > (firstPage.getHeight() + firstPage.getWidth()) * threshold))
                || BoolUtils.allTrue(!expand, (changesCount > (secondPage.getHeight() + secondPage.getWidth()) * threshold));
    }

    /*
     * Mark row changes on the page, like inserted, deleted, modified rows
     */
    private static void markRowChanges(ChangedPage firstPage, ChangedPage secondPage, List<KeyValuePair<Boolean, Boolean>>[] alignment, boolean expand) {
        // Counts whole rows inserted or deleted so far; it is the offset that maps a row index on
        // one page to the matching row on the other.
        int toleranceLocal = 0;

        // Index of the first changed row; the i >= 0 guard below ends the loop at once when this
        // is negative.
        int firstIndex = CollectionUtils.indexOfPredicate(alignment[0], new CollectionUtils.ItemPredicate<KeyValuePair<Boolean, Boolean>>() {
            public boolean isKeyFalse(KeyValuePair<Boolean, Boolean> p) {
                return !p.getKey();
            }

            @Override
            public boolean invoke(KeyValuePair<Boolean, Boolean> item) {
                return isKeyFalse(item);
            }
        });

        // Index of the last changed row; unchanged rows between the two match neither branch and
        // are skipped.
        int lastIndex = CollectionUtils.lastIndexOfItem(alignment[0], new CollectionUtils.ItemMatcher<KeyValuePair<Boolean, Boolean>>() {
            public boolean isKeyFalse(KeyValuePair<Boolean, Boolean> p) {
                return !p.getKey();
            }

            @Override
            public boolean matches(KeyValuePair<Boolean, Boolean> item) {
                return isKeyFalse(item);
            }
        });

        for (int i = firstIndex; i <= lastIndex && i >= 0; i++) {
            // A changed row with no counterpart is recorded as a whole deleted or inserted row
            // without pixel data, and the offset grows by one.
            if (BoolUtils.allTrue(!alignment[0].get(i).getKey(), !alignment[0].get(i).getValue())) {
                if (expand) {
                    firstPage.setChangeType(ChangeType.MODIFIED);
                    firstPage.getChangeGrid().addChange("Row", new ComparisonLine(i, ChangeType.DELETED, null));
                    toleranceLocal++;
                } else {

                    secondPage.setChangeType(ChangeType.MODIFIED);
                    secondPage.getChangeGrid().addChange("Row", new ComparisonLine(i, ChangeType.INSERTED, null));
                    toleranceLocal++;
                }
            } else if (BoolUtils.allTrue(!alignment[0].get(i).getKey(), alignment[0].get(i).getValue())) {
                // A changed row with a counterpart is compared pixel by pixel, using the offset
                // gathered so far.
                compareRow(firstPage, secondPage, alignment, expand, toleranceLocal, i);
            }
        }
    }

    /**
     * Only the expand branch skips bounds checks; the other compares only when both the first
     * page's row i and the second page's row i plus offset exist.
     */
    private static void compareRow(ChangedPage firstPage, ChangedPage secondPage, List<KeyValuePair<Boolean, Boolean>>[] alignment, boolean expand, int toleranceLocal, int i) {
        if (expand) {
            List<Byte> byteList1 = ImageBytes.extractRow(firstPage.getPixelData(), firstPage.getStride(), i);
            // Example: after two deleted rows, row 10 of the first page is compared with row 8 of
            // the second.
            List<Byte> byteList2 = ImageBytes.extractRow(secondPage.getPixelData(), secondPage.getStride(), i - toleranceLocal);
            Map<Integer, ImageColor> pxs = collectRowPixelDiffs(byteList1, byteList2, alignment, firstPage.getBitsPerPixel() / 8);
            // The page is marked modified even when no pixel differs; a line entry is added only
            // for a non-empty map.
            firstPage.setChangeType(ChangeType.MODIFIED);
            if (!pxs.isEmpty()) {
                firstPage.getChangeGrid().addChange("Row", new ComparisonLine(i, ChangeType.STYLE_CHANGED, pxs));
            }
        } else if (BoolUtils.allTrue((i + toleranceLocal) < secondPage.getHeight(), i < firstPage.getHeight())) {
            List<Byte> byteList1 = ImageBytes.extractRow(firstPage.getPixelData(), firstPage.getStride(), i);
            List<Byte> byteList2 = ImageBytes.extractRow(secondPage.getPixelData(), secondPage.getStride(), i + toleranceLocal);
            // Arguments are swapped so the second page's row is read from the first changed
            // column, while the stored colors come from the first page's row.
            Map<Integer, ImageColor> pxs = collectRowPixelDiffs(byteList2, byteList1, alignment, secondPage.getBitsPerPixel() / 8);
            secondPage.setChangeType(ChangeType.MODIFIED);
            if (!pxs.isEmpty()) {
                // Position is given in the second page's row numbering, i plus the offset.
                secondPage.getChangeGrid().addChange("Row", new ComparisonLine(i + toleranceLocal, ChangeType.STYLE_CHANGED, pxs));
            }
        }
    }

    /*
     * Mark column changes on the page, like inserted, deleted, modified columns
     */
    private static void markColumnChanges(ChangedPage firstPage, ChangedPage secondPage, List<KeyValuePair<Boolean, Boolean>>[] alignment, boolean expand) {
        // Same offset role as in markRowChanges, counted over columns.
        int toleranceLocal = 0;

        int firstIndex = CollectionUtils.indexOfPredicate(alignment[1], new CollectionUtils.ItemPredicate<KeyValuePair<Boolean, Boolean>>() {
            public boolean isKeyFalse(KeyValuePair<Boolean, Boolean> p) {
                return !p.getKey();
            }

            @Override
            public boolean invoke(KeyValuePair<Boolean, Boolean> item) {
                return isKeyFalse(item);
            }
        });

        int lastIndex = CollectionUtils.lastIndexOfItem(alignment[1], new CollectionUtils.ItemMatcher<KeyValuePair<Boolean, Boolean>>() {
            public boolean isKeyFalse(KeyValuePair<Boolean, Boolean> p) {
                return !p.getKey();
            }

            @Override
            public boolean matches(KeyValuePair<Boolean, Boolean> item) {
                return isKeyFalse(item);
            }
        });

        for (int i = firstIndex; i <= lastIndex && i >= 0; i++) {
            if (BoolUtils.allTrue(!alignment[1].get(i).getKey(), !alignment[1].get(i).getValue())) {
                if (expand) {
                    firstPage.setChangeType(ChangeType.MODIFIED);
                    // Column positions are stored as byte offsets within a row: column 5 at 32
                    // bits per pixel is recorded as 20.
                    firstPage.getChangeGrid().addChange("Column", new ComparisonLine(i * (firstPage.getBitsPerPixel() / 8), ChangeType.DELETED, null));
                    toleranceLocal++;
                } else {
                    secondPage.setChangeType(ChangeType.MODIFIED);
                    secondPage.getChangeGrid().addChange("Column", new ComparisonLine(i * (secondPage.getBitsPerPixel() / 8), ChangeType.INSERTED, null));
                    toleranceLocal++;
                }
            } else if (BoolUtils.allTrue(!alignment[1].get(i).getKey(), alignment[1].get(i).getValue())) {
                // Changed columns with a counterpart are compared over their full height.
                compareColumn(firstPage, secondPage, expand, toleranceLocal, i);
            }
        }
    }

    /**
     * Mirrors compareRow: the expand branch reads column i of the first page against column i
     * minus the offset of the second, and the other branch is bounded by both widths and shifts
     * the second page's column forward.
     */
    private static void compareColumn(ChangedPage firstPage, ChangedPage secondPage, boolean expand, int toleranceLocal, int i) {
        if (expand) {
            List<Byte> byteList1 = ImageBytes.extractRegion(firstPage.getPixelData(), firstPage.getHeight(), firstPage.getStride(), i, firstPage.getBitsPerPixel() / 8);
            List<Byte> byteList2 = ImageBytes.extractRegion(secondPage.getPixelData(), secondPage.getHeight(), secondPage.getStride(), i - toleranceLocal, firstPage.getBitsPerPixel() / 8);
            Map<Integer, ImageColor> pxs = collectPixelDiffs(byteList1, byteList2, secondPage.getBitsPerPixel() / 8);
            firstPage.setChangeType(ChangeType.MODIFIED);
            if (!pxs.isEmpty()) {
                firstPage.getChangeGrid().addChange("Column", new ComparisonLine(i * (firstPage.getBitsPerPixel() / 8), ChangeType.STYLE_CHANGED, pxs));
            }
        } else if (BoolUtils.allTrue((i + toleranceLocal) < secondPage.getWidth(), i < firstPage.getWidth())) {
            List<Byte> byteList1 = ImageBytes.extractRegion(firstPage.getPixelData(), firstPage.getHeight(), firstPage.getStride(), i, firstPage.getBitsPerPixel() / 8);
            List<Byte> byteList2 = ImageBytes.extractRegion(secondPage.getPixelData(), secondPage.getHeight(), secondPage.getStride(), i + toleranceLocal, firstPage.getBitsPerPixel() / 8);
            // The second page's column is passed first, so the stored colors are the first page's
            // pixels, keyed by byte index in the extracted column.
            Map<Integer, ImageColor> pxs = collectPixelDiffs(byteList2, byteList1, firstPage.getBitsPerPixel() / 8);
            secondPage.setChangeType(ChangeType.MODIFIED);
            if (!pxs.isEmpty()) {
                // Position uses the second page's column numbering, turned into a byte offset.
                secondPage.getChangeGrid().addChange("Column", new ComparisonLine((i + toleranceLocal) * (firstPage.getBitsPerPixel() / 8), ChangeType.STYLE_CHANGED, pxs));
            }
        }
    }

    /*
     * Collects differences in row pixels
     */
    private static Map<Integer, ImageColor> collectRowPixelDiffs(List<Byte> expandingRowBytes, List<Byte> row2, List<KeyValuePair<Boolean, Boolean>>[] alignment, int bytesPerPixel) {
        // Compares the first list from the first changed column onward, or from its start when the
        // overlap begins at the first column, with the second list from its start.
        int i = 0;
        // index into row2, which is read from its start
        int row2Index = 0;
        // Column index from which the first list is read; stays 0 when there is no column
        // alignment.
        int firstIndex = 0;
        Map<Integer, ImageColor> retVal = new HashMap<Integer, ImageColor>();
        if (alignment[1] != null) {
            // alignment[1] must be non-empty here, since get(0) follows.
            firstIndex = CollectionUtils.indexOfPredicate(alignment[1], (CollectionUtils.ItemPredicate<KeyValuePair<Boolean, Boolean>>) p -> !p.getKey());
            if (alignment[1].get(0).getKey()) {
                firstIndex = 0;
            }
        }
        // i indexes the first list in bytes but is bounded by row2's size; example: firstIndex 3
        // at 4 bytes per pixel starts i at 12 while row2Index starts at 0, so row2's last three
        // pixels are not visited.
        for (i = firstIndex * (bytesPerPixel); i < row2.size(); i += bytesPerPixel) {
            // Each pixel's four bytes go to ImageColor.bG from offset 3 down to 0, masked with
            // 0xff so negative Java bytes become 0 to 255.
            ImageColor srcColor = ImageColor.bG(expandingRowBytes.get(i + 3) & 0xff, expandingRowBytes.get(i + 2) & 0xff, expandingRowBytes.get(i + 1) & 0xff, expandingRowBytes.get(i + 0) & 0xff).jot();
            ImageColor destColor = ImageColor.bG(row2.get(row2Index + 3) & 0xff, row2.get(row2Index + 2) & 0xff, row2.get(row2Index + 1) & 0xff, row2.get(row2Index + 0) & 0xff).jot();
            if (!pixelsSimilar(srcColor, destColor)) {
                // Keys are byte offsets in the first list; values are the second list's colors.
                retVal.put(i, destColor);
            }
            row2Index += bytesPerPixel;
        }
        return retVal;
    }

    /*
     * Collects differences in page pixels
     */
    private static Map<Integer, ImageColor> collectPixelDiffs(List<Byte> expandingBytes, List<Byte> regularBytes, int bytesPerPixel) {
        int i = 0;
        Map<Integer, ImageColor> retVal = new HashMap<Integer, ImageColor>();
        // Both lists are read at the same byte offset i, bounded by the second list's size, and
        // those offsets become the keys.
        for (i = 0; i < regularBytes.size(); i += bytesPerPixel) {
            ImageColor srcColor = ImageColor.bG(expandingBytes.get(i + 3) & 0xff, expandingBytes.get(i + 2) & 0xff, expandingBytes.get(i + 1) & 0xff, expandingBytes.get(i + 0) & 0xff).jot();
            ImageColor destColor = ImageColor.bG(regularBytes.get(i + 3) & 0xff, regularBytes.get(i + 2) & 0xff, regularBytes.get(i + 1) & 0xff, regularBytes.get(i + 0) & 0xff).jot();
            if (!pixelsSimilar(srcColor, destColor)) {
                retVal.put(i, destColor);
            }
        }

        return retVal;
    }

    /*
     * Check if pixels are equivalent using similarity tolerance
     */
    private static boolean pixelsSimilar(ImageColor pixel1, ImageColor pixel2) {
        // Colors are compared as ImageBytes.decodeName strings, character by character through
        // ImageMerger.charsMatch with the static tolerance; a new ImageMerger is built on each
        // call.
        return new ImageMerger().charsMatch(ImageBytes.decodeName(pixel1).toCharArray(), ImageBytes.decodeName(pixel2).toCharArray(), tolerance);
    }

    private static double thresholdFor(ChangedPage page) {
        // Pages with file format code 1024 get a 0.45 combined threshold; all others get 0.8.
        return (int) page.getFileFormat() == 1024 ? 0.45 : 0.8;
    }

}
