/*
 * Applies CSS page-section declarations to a Section. applyDefaults clears the layout while
 * keeping its section-start value, then restores a fixed set of layout keys to their defaults.
 * applyAttributes then reads title page, margins, page size, orientation, facing pages and columns
 * from a declaration set. applyColumns decodes the multi-item mso-columns value into a count, a
 * spacing mode and per-column widths and gaps. applyDirection sets right-to-left layout only for
 * elements whose style names a page.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

final class SectionParser extends BaseSectionParser
{
    /**
     * Case numbers below are positions in this array: 0 even, 1 not-even, 2 none, 3 solid.
     */
    private static final KeywordTable KEYWORDS;
    
    SectionParser(final ImportDocument document, final ParserContext parserContext) {
        super(document, parserContext);
    }
    
    @Override
    final void applyDefaults(final Section section) {
        final Layout properties;
        // applyStartPage clears every direct attribute, so it must run before anything else is set
        // here or those values would be wiped.
        applyStartPage(properties = section.getProperties());
        properties.resetPageSetup();
        if (section.isFirstSection()) {
            properties.set(2170, 360);
        }
        // Each listed key is reset to Layout's own default after resetPageSetup, so
        // applyAttributes can still override them afterwards.
        for (final int n : new int[] { 2330, 2320, 2312, 2370, 2300, 2290, 2310, 2280 }) {
            properties.set(n, Layout.getDefaultValue(n));
        }
    }
    
    @Override
    protected final void applyAttributes(final Section section, final CssDeclarationSet set) {
        final Layout layout = section.getProperties();
        if (set.isValue("mso-title-page", "yes")) {
            layout.setTitlePage(true);
        }
        final double headerMargin;
        // A NaN length leaves the layout value unchanged. Otherwise the margin is clamped to
        // 0..1080 before conversion to int, so 1500 becomes 1080 and -20 becomes 0.
        if (!DoubleUtils.isNaN(headerMargin = set.getLengthValue("mso-header-margin"))) {
            layout.setHeaderDistance(TypeCast.toInt(DoubleUtils.clamp(headerMargin, 0.0, 1080.0)));
        }
        final double footerMargin;
        if (!DoubleUtils.isNaN(footerMargin = set.getLengthValue("mso-footer-margin"))) {
            layout.setFooterDistance(TypeCast.toInt(DoubleUtils.clamp(footerMargin, 0.0, 1080.0)));
        }
        final double gutterMargin;
        if (!DoubleUtils.isNaN(gutterMargin = set.getLengthValue("mso-gutter-margin"))) {
            layout.setGutter(TypeCast.toInt(DoubleUtils.clamp(gutterMargin, 0.0, 1080.0)));
        }
        section.getParagraphFormatting().setFacingPages(set.isValue("mso-facing-pages", "yes"));
        final CssValue size;
        if ((size = set.getProperty("size")) != null) {
            if (size.getValues().getCount() == 1) {
                final CssValueType value;
                final int twips;
                // A single positive size gives a square page of that many twips. A value for which
                // parseTwips returns 0 is then tested as the landscape keyword.
                if ((twips = parseTwips(value = size.getValues().getFirst())) > 0) {
                    layout.setPageHeight(twips);
                    layout.setPageWidth(twips);
                }
                else if (value.equalsValue(new StringValue("landscape"))) {
                    layout.setOrientation(2);
                    // landscape swaps the page width and height
                    final int width = layout.getPageWidth();
                    // With width 600 and height 800 beforehand, the page ends with width 800 and
                    // height 600.
                    layout.setPageWidth(layout.getPageHeight());
                    layout.setPageHeight(width);
                }
            }
            else if (size.getValues().getCount() == 2) {
                final int width = parseTwips(size.getValues().getItem(0));
                final int height = parseTwips(size.getValues().getItem(1));
                // Two sizes apply only as a pair. If either one gives 0, the page size stays as it
                // was.
                if (width > 0 && height > 0) {
                    layout.setPageWidth(width);
                    layout.setPageHeight(height);
                }
            }
        }
        // This property only sets the orientation. Unlike "size: landscape", it does not swap
        // width and height.
        if (set.isValue("mso-page-orientation", "landscape")) {
            layout.setOrientation(2);
        }
        applyColumns(section.getParagraphFormatting().getColumns(), set);
    }
    
    private static void applyColumns(final ColumnSet set, final CssDeclarationSet declarations) {
        final CssValue columns;
        if ((columns = declarations.getProperty("mso-columns")) == null) {
            return;
        }
        final int count;
        // Integer.MIN_VALUE means the first item was not a usable number, and column handling
        // stops. An empty list yields -1 instead, which is not caught here and goes on to
        // setColumnCount.
        if ((count = getColumnCount(columns)) == Integer.MIN_VALUE) {
            return;
        }
        set.setColumnCount(count);
        final String mode = getSpacingKeyword(columns);
        // The count is already stored at this point, so each early return below keeps the new
        // count and leaves spacing and widths as they were.
        if (!StringChecks.hasText(mode)) {
            return;
        }
        final String normalize = StringFormatter.normalize(mode);
        if (!"even".equals(normalize) && !"not-even".equals(normalize)) {
            return;
        }
        switch (SectionParser.KEYWORDS.lookup(normalize)) {
            case 0: {
                set.setEvenlySpaced(true);
                break;
            }
            case 1: {
                set.setEvenlySpaced(false);
                break;
            }
            default: {
                return;
            }
        }
        if (set.isEvenlySpaced()) {
            // Even spacing reads a single gap from the third item, index 2.
            final double spacing;
            if (DoubleUtils.isNaN(spacing = getColumnSpacing(columns, 2))) {
                return;
            }
            set.setSpacing(spacing);
        }
        else {
            // Uneven columns read items from index 2 onward, alternating width then gap, with no
            // gap after the last column. For three columns that means widths at 2, 4 and 6 and
            // gaps at 3 and 5.
            int n = 2;
            for (int i = 0; i < set.getCount(); ++i) {
                final Column column = set.getColumn(i);
                final double width;
                // A missing or non-length item stops parsing midway. Earlier columns keep their
                // new widths and later ones stay untouched.
                if (DoubleUtils.isNaN(width = getColumnWidth(columns, n))) {
                    return;
                }
                column.setWidth(width);
                ++n;
                if (i < count - 1) {
                    final double spaceAfter;
                    if (DoubleUtils.isNaN(spaceAfter = getColumnSpacing(columns, n))) {
                        return;
                    }
                    column.setSpaceAfter(spaceAfter);
                    ++n;
                }
            }
        }
        // Reached only after the even spacing or every width and gap parsed. Every column then
        // gets preferred width -1.
        for (int j = 0; j < set.getCount(); ++j) {
            set.getColumn(j).setPreferredWidth(-1);
        }
        final CssValue separator;
        if ((separator = declarations.getProperty("mso-column-separator")) == null) {
            return;
        }
        final String separatorKeyword = getSeparatorKeyword(separator);
        if (!StringChecks.hasText(normalize)) {
            return;
        }
        final String normalize2 = StringFormatter.normalize(separatorKeyword);
        if (!"none".equals(normalize2) && !"solid".equals(normalize2)) {
            return;
        }
        // "none" returns without clearing an existing line between columns; only "solid" turns the
        // line on.
        switch (SectionParser.KEYWORDS.lookup(normalize2)) {
            case 2: {
                return;
            }
            case 3: {
                set.setLineBetween(true);
                return;
            }
            default: {
                return;
            }
        }
    }
    
    @Override
    protected final void applyDirection(final Section section) {
        // Direction applies only when the element's style has a page property. Any value other
        // than rtl leaves bidi unchanged rather than clearing it.
        if (this.getElement().getStyle().getProperty("page") == null) {
            return;
        }
        if (this.getElement().getStyle().isValue("direction", "rtl")) {
            section.getProperties().setBidi(true);
        }
    }
    
    private static void applyStartPage(final Layout layout) {
        // The start value is read before clearAttributes removes it. It is written back unless it
        // is absent or equal to 2.
        final Object sectionStart = layout.getDirectAttribute(2030);
        layout.clearAttributes();
        if (sectionStart == null) {
            return;
        }
        final int intValue;
        // The stored value must be an Integer; any other type fails this cast.
        if ((intValue = (int)sectionStart) == 2) {
            return;
        }
        layout.setSectionStart(intValue);
    }
    
    private static int parseTwips(final CssValueType cssValueType) {
        // Returns 0 when the value is not numeric or converts to NaN, and callers treat 0 as no
        // size. Otherwise the result is clamped to 144..31680, so 100 becomes 144 and 40000
        // becomes 31680.
        int twips = 0;
        if (cssValueType.isNumeric(true)) {
            final double value;
            if (!DoubleUtils.isNaN(value = CssUnits.toTwips(cssValueType))) {
                twips = DoubleUtils.clampToInt(TypeCast.toInt(value), 144, 31680);
            }
        }
        return twips;
    }
    
    private static int getColumnCount(final CssValue cssValue) {
        if (cssValue.getValues().getCount() <= 0) {
            return -1;
        }
        final CssValueType item = cssValue.getValues().getItem(0);
        // Only an item of kind 3, which is then cast to NumberValue, counts. Its number is
        // rounded, so 2.6 gives 3.
        if (item.getValueKind() != 3) {
            return Integer.MIN_VALUE;
        }
        final NumberValue numberValue;
        if (DoubleUtils.isNaN((numberValue = (NumberValue)item).getDoubleValue())) {
            return Integer.MIN_VALUE;
        }
        return DoubleUtils.round(numberValue.getDoubleValue());
    }
    
    private static String getSpacingKeyword(final CssValue cssValue) {
        if (cssValue.getValues().getCount() < 2) {
            return "";
        }
        final CssValueType item = cssValue.getValues().getItem(1);
        // The second item must be of kind 0, read as a StringValue. Fewer than two items or
        // another kind gives an empty string, which ends column parsing right after the count.
        if (item.getValueKind() != 0) {
            return "";
        }
        return ((StringValue)item).getText();
    }
    
    // -Double.MAX_VALUE marks a missing or non-numeric value
    private static double getColumnWidth(final CssValue cssValue, final int n) {
        if (cssValue.getValues().getCount() < n + 1) {
            return -1.7976931348623157E308;
        }
        final CssValueType item = cssValue.getValues().getItem(n);
        if (item.getValueKind() != 4) {
            return -1.7976931348623157E308;
        }
        return ((NumericValue)item).convertTo(4);
    }
    
    /**
     * Same checks as getColumnWidth: item n must exist and be of kind 4, and its NumericValue is
     * passed through convertTo(4).
     */
    private static double getColumnSpacing(final CssValue cssValue, final int n) {
        if (cssValue.getValues().getCount() < n + 1) {
            return -1.7976931348623157E308;
        }
        final CssValueType item = cssValue.getValues().getItem(n);
        if (item.getValueKind() != 4) {
            return -1.7976931348623157E308;
        }
        return ((NumericValue)item).convertTo(4);
    }
    
    private static String getSeparatorKeyword(final CssValue cssValue) {
        if (!cssValue.isStringValueAt(0)) {
            return "";
        }
        return ((StringValue)cssValue.getValues().getFirst()).getText();
    }
    
    static {
        KEYWORDS = new KeywordTable(new String[] { "even", "not-even", "none", "solid" });
    }
}
