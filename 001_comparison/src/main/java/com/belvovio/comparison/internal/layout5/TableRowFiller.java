/*
 * Turns a collection of comparison sessions into the string rows of a base record, one row per
 * session. prepare allocates the row table to the session count and hands each freshly sized row
 * to fillRow, which writes the cells from the session's own values, its layout, its options and
 * the record's format. Numbers are written with the invariant locale, and many cells are left as
 * the shared empty value. fillRow can change a session: when its identifier is absent or empty, a
 * new one is stored on the session before being written out.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.globalization.Locales;
import com.belvovio.comparison.internal.layout5.runtime.system.Bound;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.layout5.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.system.Guid;
import com.belvovio.comparison.internal.layout5.runtime.system.IntFormatter;
import com.belvovio.comparison.internal.layout5.runtime.system.ItemList;
import com.belvovio.comparison.internal.layout5.runtime.system.Measure;
import com.belvovio.comparison.internal.layout5.runtime.utilities.Iterables;

class TableRowFiller extends BaseRecord {
    /**
     * Sessions to render; their order gives the row order.
     */
    private ItemCollection<ComparisonSession> rows2;

    @Override
    protected void prepare() {
        // The outer array is sized before the loop so that each index i can be assigned directly.
        this.setRows(new String[this.rows2.size()][]);
        for (int i = 0; i < this.rows2.size(); ++i) {
            final ComparisonSession o = this.rows2.get(i);
            // Each row has one slot per column, so the column count must be at least 45, since
            // fillRow writes up to index 44.
            final String[] ss = new String[this.getColumns().length];
            this.getRows()[i] = ss;
            // The row is already stored in the table, so fillRow fills it in place through the
            // shared reference.
            this.fillRow(o, ss);
        }
    }

    private void fillRow(final ComparisonSession session, final String[] array) {
        array[0] = IntFormatter.format(((Integer) session.getValue(Integer.class, SessionKeys.ordinal.getKey())).intValue());
        array[1] = IntFormatter.format(session.getLayout().getInt(TypeTags.intTag.getKey()).intValue());
        // A format without a title value falls back to the decoded constant below.
        String title = getFormat().getString(FormatKeys.titleKey.getKey());
        if (title == null) {
            title = StringDecoder.decode(new byte[]{});
        }
        array[2] = title;
        array[3] = LabelTables.boolLabel(true);
        array[4] = EmptyValues.EMPTY;
        array[5] = EmptyValues.EMPTY;
        array[6] = IntFormatter.format(((Integer) session.getOptions().getValue(Integer.class, OptionKeys.countKey.getKey())).intValue());
        array[7] = EmptyValues.EMPTY;
        array[8] = EmptyValues.EMPTY;
        array[9] = formatSource(session.getHeight().copy());
        array[10] = formatSource(((FormattedNumber) session.getValue(FormattedNumber.class, SessionKeys.offset.getKey())).copy());
        // Height ratio from heightDelta, formatted with the invariant number format.
        array[11] = DoubleParser.format(heightDelta(session), Locales.getInvariant().getNumberFormat());
        array[12] = DoubleParser.format(((FormattedNumber) session.getValue(FormattedNumber.class, SessionKeys.spacing.getKey())).getDimension().getValue(), Locales.getInvariant());
        array[13] = DoubleParser.format(widthDelta(session), Locales.getInvariant().getNumberFormat());
        array[14] = formatSource(((FormattedNumber) session.getValue(FormattedNumber.class, SessionKeys.indent.getKey())).copy());
        // The cell shows the larger of the primary and secondary dimensions.
        array[15] = formatValue(Bound.max(session.getPrimary().getDimension(), session.getSecondary().getDimension()));
        // Spacing is shown only for sessions whose level is zero or below; deeper levels get an
        // empty cell. Cell 29 follows the same rule.
        array[16] = ((((Integer) session.getValue(Integer.class, SessionKeys.level.getKey())).intValue() <= 0) ? DoubleParser.format(((FormattedNumber) session.getValue(FormattedNumber.class, SessionKeys.spacing.getKey())).getDimension().getValue(), Locales.getInvariant()) : EmptyValues.EMPTY);
        array[17] = resolveTextStyle(session).format(Locales.getInvariant());
        array[18] = session.getTextStyle().getSize().format(Locales.getInvariant());
        array[19] = session.<Measure>getMeasure(Measure.class, SessionKeys.minimumSize.getKey()).format(Locales.getInvariant());
        // The measure is built from the session's base and offset measures before formatting.
        array[20] = Measure.create(session.getBaseMeasure(), session.getOffsetMeasure()).format(Locales.getInvariant());
        array[21] = session.<Measure>getMeasure(Measure.class, SessionKeys.maximumSize.getKey()).format(Locales.getInvariant());
        array[23] = LabelTables.describeAlignment(session.getTime(DateTime.class, SessionKeys.startTime.getKey()).getAmount());
        array[24] = LabelTables.describeAlignment(session.getTime(DateTime.class, SessionKeys.endTime.getKey()).getAmount());
        // Column and row amounts both come from this one cell range taken from the layout.
        CellRange range = session.getLayout().getCellRange().copy();
        array[25] = LabelTables.describeAlignment(range.getColRange().getAmount());
        array[26] = LabelTables.describeAlignment(range.getRowRange().getAmount());
        array[27] = LabelTables.describeAlignment(session.getTime(DateTime.class, SessionKeys.delay.getKey()).getAmount());
        array[28] = LabelTables.describeAlignment(session.getTime(DateTime.class, SessionKeys.duration.getKey()).getAmount());
        array[29] = ((((Integer) session.getValue(Integer.class, SessionKeys.level.getKey())).intValue() <= 0) ? LabelTables.describeAlignment(session.getLayout().getTime(TypeTags.startTimeTag).getAmount()) : EmptyValues.EMPTY);
        array[30] = LabelTables.describeAlignment(session.getLayout().getTime(TypeTags.endTimeTag).getAmount());
        array[31] = EmptyValues.EMPTY;
        array[32] = EmptyValues.EMPTY;
        array[33] = EmptyValues.EMPTY;
        array[34] = EmptyValues.EMPTY;
        array[35] = EmptyValues.EMPTY;
        // A missing or empty identifier is replaced by a fresh one before it is written out.
        final boolean needsReset = session.getGuid().hasValue() && Guid.areEqual((Guid) session.getGuid().valueAs(Guid.class), Guid.EMPTY);
        if (!session.getGuid().hasValue() || needsReset) {
            // The new identifier is stored on the session, so filling the same session again finds
            // a non-empty value and writes the same text.
            session.setGuid(new ItemList<Guid>(Guid.newValue().copy()));
        }
        array[36] = LabelTables.toText(((Guid) session.getGuid().getValue()).copy());
        array[37] = StringDecoder.decode(new byte[]{});
        array[38] = EmptyValues.EMPTY;
        array[39] = EmptyValues.EMPTY;
        array[40] = EmptyValues.EMPTY;
        // The alignment option value is the key for the alignment label table.
        array[41] = (String) LabelTables.getAlignLabels().get_Item(session.getOptions().getValue(Integer.class, OptionKeys.alignKey.getKey()));
        array[42] = StringDecoder.decode(new byte[]{});
        array[43] = EmptyValues.EMPTY;
        array[44] = LabelTables.describeAlignment(session.getTime(DateTime.class, SessionKeys.interval.getKey()).getAmount());
    }

    /**
     * Returns the measure resolved from the base measure and text size when the size matches
     * measureOf(0, 9); for any other size it returns measureOf(0, 9) itself.
     */
    private static Measure resolveTextStyle(final ComparisonSession session) {
        return Measure.matches(session.getTextStyle().getSize(), Iterables.measureOf(0, 9)) ? Measure.resolve(session.getTextStyle().getBaseMeasure(), session.getTextStyle().getSize()) : Iterables.measureOf(0, 9);
    }

    /**
     * Ratio of the session width to the layout's B bounds, as computed by DurationUtils.ratioOf.
     */
    private static double widthDelta(final ComparisonSession x) {
        return DurationUtils.ratioOf(x.getWidth().copy(), x.getLayout().getBoundsB().copy());
    }

    /**
     * Same as widthDelta, but compares the height with the layout's A bounds.
     */
    private static double heightDelta(final ComparisonSession x) {
        return DurationUtils.ratioOf(x.getHeight().copy(), x.getLayout().getBoundsA().copy());
    }

    @Override
    public String toString() {
        // A record without sessions prints as empty text instead of the base rendering.
        return (this.rows2.size() > 0) ? super.toString() : EmptyValues.EMPTY;
    }
}
