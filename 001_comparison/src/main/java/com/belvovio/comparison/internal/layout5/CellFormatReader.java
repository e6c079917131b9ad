/*
 * Copies one binary record into the properties of an existing layout node. Most fields are found
 * by passing a numeric field id to the offset table in the extra state, which the constructors
 * install. BinaryValueConverter then decodes each field as text, a number, an int, an unsigned
 * short or a date. Work and duration values go through the data source to become formatted values,
 * and code fields are mapped through the primary, secondary or byte lookup maps. Each read is
 * handed content.copy() rather than content itself.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.DoubleParser;

/**
 * Fills an existing node with the properties read from the given record.
 */
class CellFormatReader extends ObjectPropertiesHandler {
    /**
     * A table created here starts fresh, while the other constructor lets several readers share
     * one table.
     */
    public CellFormatReader(Document2 target) {
        super(target);
        setOffsetTable(new PropertyOffsetTable());
    }

    /**
     * Creates a reader bound to the given document and the given offset table.
     *
     * @param target the document the reader works on
     * @param offsetTable the table mapping numeric field identifiers to offsets in the record
     */
    public CellFormatReader(Document2 target, PropertyOffsetTable offsetTable) {
        super(target);
        setOffsetTable(offsetTable);
    }

    /**
     * Reads the known properties from the record data and copies them onto the given node.
     *
     * @param current the node to extend with the read properties
     * @param content the source record data
     */
    @Override
    protected void readProperties(LayoutNode current, ByteSlice content) {
        // Text fields store only the decoded string from getValue(), not the wrapper that readText
        // returns.
        current.setProperty(TypeTags.Name.tag(), BinaryValueConverter.readText(content.copy(), this.getExtraState().offsetOf(0x0B400005)).getValue());
        // The stored number is in hundredths, so it is divided by 100.0 in double arithmetic; for
        // example, a raw value of 5000 becomes 50.0.
        current.setProperty(TypeTags.PercentComplete.tag(), Double.valueOf(((double)(BinaryValueConverter.readNumber(content.copy(), this.getExtraState().offsetOf(0x0B400008))) / 100.0)));
        current.setProperty(TypeTags.Code.tag(), BinaryValueConverter.readText(content.copy(), this.getExtraState().offsetOf(0x0B400007)).getValue());
        current.setProperty(TypeTags.Notes.tag(), BinaryValueConverter.readText(content.copy(), this.getExtraState().offsetOf(0x0B40000A)).getValue());
        if (DoubleParser.isNearZero(current.getProperty(TypeTags.PercentComplete.tag()).doubleValue())) {
            current.setProperty(TypeTags.PercentComplete.tag(), Double.valueOf(0.0));
        }
        current.setProperty(TypeTags.Duration.tag(), this.getDataSource().formatAt(BinaryValueConverter.fromMinutes((BinaryValueConverter.readInt(content.copy(), this.getExtraState().offsetOf(0x0B40001C)))).toCode()).copy());
        current.setProperty(TypeTags.Finish.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B40002A)).toValue());
        current.setProperty(TypeTags.Start.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B400029)).toValue());
        current.setProperty(TypeTags.Work.tag(), this.getDataSource().formatFor(BinaryValueConverter.fromLongMinutes((Iterables.roundToPlaces(Double.valueOf((double)(BinaryValueConverter.readNumber(content.copy(), this.getExtraState().offsetOf(0x0B400002))) / 100.0), 14))).toCode()).copy());
        int handleReference;
        // The int read here is a reference, not a value; getHandleAt turns it into the handle that
        // is stored.
        handleReference = BinaryValueConverter.readInt(content.copy(), this.getExtraState().offsetOf(0x0B400192));
        current.setProperty(TypeTags.Handle.tag(), this.getHandleAt(handleReference));
        current.setProperty(TypeTags.Deadline.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B400012)).toValue());
        // Masking with 0xFFFF reads the short as unsigned, so a stored -1 becomes 65535. A code
        // missing from the primary map is stored as -1.
        current.setProperty(TypeTags.PrimaryCode.tag(), Integer.valueOf(CodeLookup.lookup(this.getPrimaryMap(), Integer.valueOf((BinaryValueConverter.readShort(content.copy(), this.getExtraState().offsetOf(0x0B400011)) & 0xFFFF)), -1)));
        // This typed overload stores the DateTime object itself, unlike the other date fields,
        // which store toValue(). StatusDate on the next line does the same.
        current.setProperty(DateTime.class, TypeTags.ReferenceDate.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B40005D)));
        current.setProperty(DateTime.class, TypeTags.StatusDate.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B4001B5)));
        int bitFlags;
        // This field is found by position through indexedOffset(0) rather than by a field id. It
        // is used twice: its low 16 bits pick a byte from the byte lookup (-1 when absent), and
        // bit 0x20 sets FlagState.
        bitFlags = BinaryValueConverter.readShort(content.copy(), this.getExtraState().indexedOffset(0));
        byte bits;
        bits = CodeLookup.lookup(this.getByteLookup(), Integer.valueOf((bitFlags & 0xFFFF)), (byte)-1);
        // The minutes value and the looked-up byte together choose the formatted span from the
        // data source.
        current.setProperty(FormattedNumber.class, TypeTags.FormattedSpan.tag(), this.getDataSource().lookupFormatted(BinaryValueConverter.fromMinutes((BinaryValueConverter.readInt(content.copy(), this.getExtraState().offsetOf(0x0B40001D)))), bits));
        current.setProperty(BooleanPair.class, TypeTags.FlagState.tag(), new BooleanPair((bitFlags & 0x20) != 0));
        // Alignment is read only when settings carry a style reference, and the offset then comes
        // from that reference instead of the offset table. With no reference, the node's alignment
        // is left untouched.
        if (this.getSettings().getStyleRef() != null) {
            current.setAlignment(TokenCodeMap.lookupOrDefault((BinaryValueConverter.readShort(content.copy(), this.getSettings().getStyleRef().getOffset()) & 0xFFFF), (byte)-1));
        }
        current.setProperty(TypeTags.LateFinish.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B400026)).toValue());
        current.setProperty(TypeTags.LateStart.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B400025)).toValue());
        current.setProperty(TypeTags.EarlyFinish.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B400024)).toValue());
        current.setProperty(TypeTags.LookupIndex.tag(), Integer.valueOf(IndexMapping2.lookupIndex(content.copy(), this.getExtraState().offsetOf(0x0B4000C8))));
        this.readBorderFields(current, content.copy());
        // CreatedDate and ChangedDate sit at fixed offsets 0x98 and 0x0C, so they do not follow
        // the offset table.
        current.setProperty(TypeTags.CreatedDate.tag(), BinaryValueConverter.readDateTime(content.copy(), 0x98).toValue());
        current.setProperty(TypeTags.ChangedDate.tag(), BinaryValueConverter.readDateTime(content.copy(), 0x0C).toValue());
        this.readSpacingFields(current, content.copy());
        // Category, LowerBound, UpperBound and Kind are stored as unsigned 16-bit Integers, each
        // in the range 0 to 65535.
        current.setProperty(TypeTags.Category.tag(), Integer.valueOf((BinaryValueConverter.readShort(content.copy(), this.getExtraState().offsetOf(0x0B400055)) & 0xFFFF)));
        current.setProperty(TypeTags.LowerBound.tag(), Integer.valueOf((BinaryValueConverter.readShort(content.copy(), this.getExtraState().offsetOf(0x0B400020)) & 0xFFFF)));
        current.setProperty(TypeTags.UpperBound.tag(), Integer.valueOf((BinaryValueConverter.readShort(content.copy(), this.getExtraState().offsetOf(0x0B400021)) & 0xFFFF)));
        current.setProperty(TypeTags.Kind.tag(), Integer.valueOf((BinaryValueConverter.readShort(content.copy(), this.getExtraState().offsetOf(0x0B400019)) & 0xFFFF)));
        current.setProperty(TypeTags.BaseWork.tag(), this.getDataSource().formatFor(BinaryValueConverter.fromLongMinutes((Iterables.roundToPlaces(Double.valueOf((double)(BinaryValueConverter.readNumber(content.copy(), this.getExtraState().offsetOf(0x0B400000))) / 100.0), 14))).toCode()).copy());
        current.setProperty(TypeTags.ActualDuration.tag(), this.getDataSource().formatAt(BinaryValueConverter.fromMinutes((BinaryValueConverter.readInt(content.copy(), this.getExtraState().offsetOf(0x0B40001F)))).toCode()).copy());
        current.setProperty(TypeTags.ActualWork.tag(), this.getDataSource().formatFor(BinaryValueConverter.fromLongMinutes((Iterables.roundToPlaces(Double.valueOf((double)(BinaryValueConverter.readNumber(content.copy(), this.getExtraState().offsetOf(0x0B400004))) / 100.0), 14))).toCode()).copy());
        current.setProperty(TypeTags.ResumeDate.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B400063)).toValue());
        current.setProperty(TypeTags.EarlyStart.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B400023)).toValue());
        current.setProperty(TypeTags.StopDate.tag(), BinaryValueConverter.readDateTime(content.copy(), this.getExtraState().offsetOf(0x0B400064)).toValue());
        // This is the same unsigned lookup as PrimaryCode but through the secondary map, again
        // defaulting to -1.
        current.setProperty(TypeTags.SecondaryCode.tag(), Integer.valueOf(CodeLookup.lookup(this.getSecondaryMap(), Integer.valueOf((BinaryValueConverter.readShort(content.copy(), this.getExtraState().offsetOf(0x0B400080)) & 0xFFFF)), -1)));
    }
}
