package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.UnsupportedScaleException;

import java.util.List;

import static com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper.roundToInt;
import static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder.abs;
import static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder.ceil;
import static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder.floor;
import static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder.max;
import static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder.round;

/**
 * Class SectionSplitter.
 */
public class SectionSplitter {

    private int passCount = 3; // Pass determines how many times to iterate over the matrix and repetedly break chunks into sections
    private double ratioX = 0.0; //  The Ratio for X
    private double ratioY = 0.0; // The Ratio for Y
    private int columnThreshold; // The Column Threshold
    private int rowThreshold; //  The Row Threshold
    private double toleranceX = 0.005; //The Tolerance for X
    private double toleranceY = 0.005; // The Tolerance for Y
    private int minGapX; //  The Min Gap of X
    private int minGapY; //  The Min Gap of Y
    private ItemList<PageTextLayout> sections = new ItemList<PageTextLayout>(); // The Sections
    private String warnings = StringFormatter.EMPTY; // The Warnings
    private boolean reversed = false; // A value indicating whether this instance is reversed
    private SectionSettings settings; // The Settings
    /**
     * This one options object is handed to every layout and region the splitter creates, so
     * changing it affects all of them.
     */
    private ParagraphFormat replaceOptions = new ParagraphFormat(ParagraphFormat.ReplaceMode.REPLACE_FIRST); // The Replace Options

    /**
     * Initializes a new instance of the SectionSplitter class.
     */
    public SectionSplitter() {
        this.replaceOptions.setTabSize(1);
    }

    /**
     * Initializes a new instance of the SectionSplitter class.
     *
     * @param sectionSettings the section settings.
     */
    public SectionSplitter(SectionSettings sectionSettings) {
        this();
        this.settings = sectionSettings;
    }

    /**
     * Gets the sections.
     */
    public List<PageTextLayout> getSections() {
        return ItemList.toJava(getSectionItems());
    }

    /**
     * Gets the section items list.
     */
    ItemList<PageTextLayout> getSectionItems() {
        return this.sections;
    }

    /**
     * Sets a value indicating whether this instance is reversed.
     */
    public final void setReversed(boolean value) {
        // Nothing happens when the value is unchanged, so linking or unlinking never runs twice in
        // a row.
        if (this.reversed == value) {
            return;
        }
        if (value) {
            this.linkSections();
        } else {
            this.unlinkSections();
        }
        // The flag is updated only after linking or unlinking finishes, so if that step throws,
        // the old value is kept.
        this.reversed = value;
    }

    /**
     * Splits the page into text sections and stores the resulting layout.
     *
     * @param p the page
     */
    public void splitPage(Page2 p) {
        PageTextLayout pageTextLayout;
        // When settings are given, their tolerances overwrite the fields on every split and remain
        // in place for later calls.
        if (this.settings != null) {
            this.toleranceX = this.settings.getToleranceX();
            this.toleranceY = this.settings.getToleranceY();
            pageTextLayout = new PageTextLayout(this.settings.getBounds(), this.replaceOptions);
        } else {
            pageTextLayout = new PageTextLayout(this.replaceOptions);
        }

        pageTextLayout.analyze(p);
        // The section list is split and sorted here, before lines are propagated.
        this.computeThresholds(pageTextLayout);
        pageTextLayout.propagateLines();

        Matrix2 matrix = new Matrix2();
        // The translation is used only when the lower-left corner is more than 0.0001 from the
        // origin. For llx 10 and lly 20 it shifts by (-10, -20) so that the corner lands on (0,
        // 0).
        if ((abs(pageTextLayout.getRect().getLlx()) > 0.0001d)
                || (abs(pageTextLayout.getRect().getLly()) > 0.0001d)) {
            matrix = new Matrix2(1d, 0d, 0d, 1d, -1.0 * (pageTextLayout.getRect().getLlx()), -1.0 * (pageTextLayout.getRect().getLly()));
        }

        // Move the sections to the layout origin and transform their glyphs.
        ItemList glyphs = new ItemList();
        for (TextRegion i : pageTextLayout.getSectionList()) {
            i.prepare();
            i.transform(matrix);

            for (TextGlyph j : i.getGlyphs()) {
                // Each glyph gets the page transform combined with the origin shift.
                j.transform(p.getPageMatrix().getTransform().multiply(matrix));
                glyphs.addItem(j.toGlyph());
            }
        }
        // One layout is appended per call in call order; linkSections later pairs neighbours in
        // this order.
        this.sections.addItem(pageTextLayout);
    }

    /**
     * Computes the thresholds.
     *
     * @param area the area.
     */
    private void computeThresholds(PageTextLayout area) {
        // With the initial ratios of 0, both thresholds are 0, so any strip with non-zero density
        // counts as content.
        this.columnThreshold = roundToInt(round(ArrayUtils.reshape(area.getGrid(), 2).get(0) * this.ratioX), 14);
        this.rowThreshold = roundToInt(round(ArrayUtils.reshape(area.getGrid(), 2).get(1) * this.ratioY), 14);
        // For example, a grid dimension of 1000 with tolerance 0.005 gives a minimum gap of
        // round(5.0) = 5.
        this.minGapX = roundToInt(round(ArrayUtils.reshape(area.getGrid(), 2).get(1) * this.toleranceX), 14);
        this.minGapY = roundToInt(round(ArrayUtils.reshape(area.getGrid(), 2).get(0) * this.toleranceY), 14);
        // The vertical gap is at least 80% of the average font size.
        int emAreaY = roundToInt(floor(area.getAverageFontSize() * 0.80d), 14);
        this.minGapY = max(this.minGapY, emAreaY);
        // Odd passes split into rows, even passes into columns.
        for (int p = 1; p <= (this.passCount * 2); p++) {
            ItemList<TextRegion> mintedSections = new ItemList<TextRegion>();
            for (TextRegion s : area.getSectionList()) {
                ItemList mintedSubsections = new ItemList();
                ItemList[] h = {mintedSubsections};
                if ((p % 2) == 1) {
                    this.splitIntoRows(s, area.getGrid(), h);
                } else {
                    this.splitIntoColumns(s, area.getGrid(), h);
                }

                mintedSections.addRange(mintedSubsections);
            }

            area.setSectionList(mintedSections);
        }
        area.setSectionList(this.sortSections(area.getSectionList()));
    }

    /**
     * Splits the into.
     *
     * @param area the area.
     * @param matrix the matrix.
     * @param subDivisions the sub divisions.
     */
    private void splitIntoRows(TextRegion area, byte[][] matrix, ItemList[] subDivisions) {
        // The bounds are [llx, lly, urx, ury]. The grid must be indexed [x][y] and reach urx and
        // ury, or the loops below go out of range.
        int[] default2DBounds = toIntBounds(area.getBoundingBox(), area.getScale());

        int[] overDensity = new int[default2DBounds[3] - default2DBounds[1] + 1];
        // Sum straight strip overlaps for index.
        for (int x = default2DBounds[0]; x <= default2DBounds[2]; x++) {
            for (int y = default2DBounds[1]; y <= default2DBounds[3]; y++) {
                overDensity[y - default2DBounds[1]] += roundToInt(matrix[x][y], 6);
            }
        }

        // Low density runs and the first run above threshold.
        int minimumBlank = 0;
        int firstRunMinY = default2DBounds[1];
        int firstRunMaxY = default2DBounds[1];
        boolean hasFirst = false;

        // A run closes once more than minGapX consecutive strips are at or below the threshold,
        // and the trailing blanks are excluded. With minGapX 2 and threshold 0, densities
        // [5,5,0,0,0,5] emit strips 0 to 1 at strip 4. The lone strip 5 is dropped at the end
        // because its span is 0.
        for (int y = default2DBounds[1]; y <= default2DBounds[3]; y++) {
            // While no run is open, the start follows the current strip, so the first dense strip
            // becomes the run's start.
            if (!hasFirst) {
                firstRunMinY = y;
                firstRunMaxY = y;
            }
            if (overDensity[y - default2DBounds[1]] > this.columnThreshold) {
                hasFirst = true;
                firstRunMaxY = y;
                minimumBlank = 0;
            } else {
                minimumBlank++;
                if (hasFirst && (minimumBlank > this.minGapX)) {
                    int[] bounds = new int[]{default2DBounds[0], firstRunMinY, default2DBounds[2], firstRunMaxY};
                    subDivisions[0].addItem(new TextRegion(toRectangle(bounds, area.getScale()), area.getStyle(), this.replaceOptions));
                    hasFirst = false;
                }
            }
        }

        if (!hasFirst) {
            return;
        }

        int[] bounds2 = new int[]{default2DBounds[0], firstRunMinY, default2DBounds[2], firstRunMaxY};
        // A run still open at the end is kept only if it spans more than one strip. A one-strip
        // run closed by a gap above is still emitted.
        if (bounds2[3] - bounds2[1] > 0) {
            subDivisions[0].addItem(new TextRegion(toRectangle(bounds2, area.getScale()), area.getStyle(), this.replaceOptions));
        }
    }

    /**
     * Splits the into columns.
     *
     * @param area the area.
     * @param matrix the matrix.
     * @param subDivisions the sub divisions.
     */
    private void splitIntoColumns(TextRegion area, byte[][] matrix, ItemList[] subDivisions) {
        // This mirrors splitIntoRows along x and uses rowThreshold and minGapY.
        int[] default2DBounds = toIntBounds(area.getBoundingBox(), area.getScale());

        int[] overDensity = new int[default2DBounds[2] - default2DBounds[0] + 1];
        // Sum straight strip overlaps for index.
        for (int y = default2DBounds[1]; y <= default2DBounds[3]; y++) {
            for (int x = default2DBounds[0]; x <= default2DBounds[2]; x++) {
                overDensity[x - default2DBounds[0]] += roundToInt(matrix[x][y], 6);
            }
        }

        // Low density runs and the first run above threshold.
        int minimumBlank = 0;
        int firstRunMinY = default2DBounds[0];
        int firstRunMaxY = default2DBounds[0];
        boolean hasFirst = false;

        for (int x = default2DBounds[0]; x <= default2DBounds[2]; x++) {
            if (!hasFirst) {
                firstRunMinY = x;
                firstRunMaxY = x;
            }
            if (overDensity[x - default2DBounds[0]] > this.rowThreshold) {
                hasFirst = true;
                firstRunMaxY = x;
                minimumBlank = 0;
            } else {
                minimumBlank++;
                if (hasFirst && (minimumBlank > this.minGapY)) {
                    int[] bounds = new int[]{firstRunMinY, default2DBounds[1], firstRunMaxY, default2DBounds[3]};
                    subDivisions[0].addItem(new TextRegion(toRectangle(bounds, area.getScale()), area.getStyle(), this.replaceOptions));
                    hasFirst = false;
                }
            }
        }

        if (!hasFirst) {
            return;
        }

        int[] bounds2 = new int[]{firstRunMinY, default2DBounds[1], firstRunMaxY, default2DBounds[3]};
        // As with rows, a trailing run one strip wide is dropped.
        if (bounds2[2] - bounds2[0] > 0) {
            subDivisions[0].addItem(new TextRegion(toRectangle(bounds2, area.getScale()), area.getStyle(), this.replaceOptions));
        }
    }

    /**
     * Sorts the sections.
     *
     * @param items the items.
     */
    private ItemList<TextRegion> sortSections(ItemList<TextRegion> items) {
        // Null or single-item lists are returned as the same instance, not copied.
        if ((items == null) || (items.size() < 2)) {
            return items;
        }

        ItemMap<Double, TextRegion> orderedItems = new ItemMap<Double, TextRegion>();
        for (TextRegion item : items) {
            // lly dominates the key and llx breaks ties. For lly 100 and llx 50 the key is 1000000
            // - 50 = 999950. The tie only breaks correctly while llx differences stay below 10000
            // times the lly step.
            double key = (item.getBoundingBox().getLly() * 10000d) - (item.getBoundingBox().getLlx());
            // Only the first section with a given key is kept. Later ones are left out of the
            // result and noted in warnings, which are concatenated without a separator.
            if (!orderedItems.containsKey(key)) {
                orderedItems.addItem(key, item);
            } else {
                this.warnings = StringFormatter.concat(this.warnings, StringFormatter.format(
                        "SortSections method reports about two different sections on position {0}",
                        new Object[]{item.getBoundingBox().toString()}
                ));
            }
        }

        ItemList<TextRegion> resultList = new ItemList<TextRegion>();
        TextRegion[] validResultItems = new TextRegion[orderedItems.size()];
        orderedItems.getValues().copyTo(validResultItems, 0);
        // The values are added in the reverse of the map's value order.
        for (int i = validResultItems.length - 1; i >= 0; i--) {
            resultList.addItem(validResultItems[i]);
        }
        return resultList;
    }

    /**
     * Links the sections, if necessary.
     */
    private void linkSections() {
        if (this.getSectionItems().size() == 0) {
            return;
        }

        // The first section has no predecessor, so it is only flagged as merged.
        this.getSectionItems()
                .get_Item(0)
                .setMerged(true);

        for (int i = 1; i < this.getSectionItems().size(); i++) {
            PageTextLayout area = (PageTextLayout) (this.getSectionItems().get_Item(i));
            PageTextLayout previousArea = (PageTextLayout) (this.getSectionItems().get_Item(i - 1));
            // Lines merge only between consecutive page numbers; otherwise mergeLinesFrom receives
            // null.
            if ((area.getNumber() - previousArea.getNumber()) != 1) {
                previousArea = null;
            }
            area.mergeLinesFrom(previousArea);
        }
    }

    /**
     * Unlinks the sections, if necessary.
     */
    private void unlinkSections() {
        if (this.getSectionItems().size() == 0) {
            return;
        }

        this.getSectionItems()
                .get_Item(0)
                .setMerged(false);

        for (int i = 1; i < this.getSectionItems().size(); i++) {
            this.getSectionItems()
                    .get_Item(i)
                    .unmergeLines(this.getSectionItems().get_Item(i - 1));
        }
    }

    /**
     * Converts to intbounds.
     *
     * @param area the area.
     * @param pitchesPer the scale, which must be 1.
     */
    static int[] toIntBounds(DoubleRectangle area, double pitchesPer) {
        // Only a scale of 1 within 0.001 is supported; any other scale throws.
        if (abs(pitchesPer - 1.0d) > 0.001d) {
            throw new UnsupportedScaleException();
        }

        // Lower edges are floored and upper edges ceiled so the integer box covers the rectangle.
        // Only the lower edges are clamped to 0: (2.3, -0.5, 7.1, 4.0) gives [2, 0, 8, 4].
        int bounds1 = roundToInt(Double.valueOf(floor(area.getLlx())), 14);
        int bounds2 = roundToInt(Double.valueOf(floor(area.getLly())), 14);
        int bounds3 = roundToInt(ceil(area.getUrx()), 14);
        int bounds4 = roundToInt(ceil(area.getUry()), 14);

        return new int[]{
            max(bounds1, 0),
            max(bounds2, 0),
            bounds3,
            bounds4
        };
    }

    /**
     * Converts to rectangle.
     *
     * @param area the area.
     * @param pitchesPer the scale, which must be 1.
     */
    static DoubleRectangle toRectangle(int[] area, double pitchesPer) {

        if (abs(pitchesPer - 1.0d) > 0.001d) {
            throw new UnsupportedScaleException();
        }

        // Shrinking by 1e-6 keeps a round trip stable: floor(2 + 1e-6) = 2 and ceil(8 - 1e-6) = 8,
        // so toIntBounds gives back the same integers.
        double delta = 0.000001;
        return new DoubleRectangle(area[0] + delta, area[1] + delta, area[2] - delta, area[3] - delta);
    }

    /**
     * Converts a coordinate to a non-negative integer.
     *
     * @param number the number.
     * @param factor the scale, which must be 1.
     */
    static int toInt(double number, double factor) {
        if (abs(factor - 1.0d) > 0.001d) {
            throw new UnsupportedScaleException();
        }
        // The value is floored, then negatives are clamped to 0: 5.9 gives 5 and -3.2 gives 0.
        return max(roundToInt(Double.valueOf(floor(number)), 14), 0);
    }

    /**
     * Determines whether the specified character is plain.
     *
     * @param c the c.
     */
    static boolean isPlainChar(char c) {
        // Characters from U+FB00 to U+FB17 are never plain, whatever normalize returns for them.
        if ((c >= '\uFB00') && (c <= '\uFB17')) {
            return false;
        }

        // Any other character is plain only when normalization leaves it unchanged.
        char num2 = CharConverter.normalize(c);
        return num2 == c;
    }

}
