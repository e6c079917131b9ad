/*
 * Reads XML elements into ComparisonElement records, one record per element, by pulling attribute
 * after attribute from the source and storing each under its TypeTags key. convertElements drives
 * the loop: it registers a name with the shared context, creates a fresh record for each element,
 * passes it to readValue and collects the results. readValue keeps the current source and record
 * in instance fields, and the private copy and write helpers read those fields, so they depend on
 * readValue having set them first. Scalar attributes are stored first, then the child sets for
 * sizes, borders, text runs and shadows are attached, and finally the context items are cleared.
 * Text codes for font size, font style, border style and alignment become numbers through static
 * lookup tables built once for the class.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;

import java.util.Date;
import java.util.Iterator;

class ShapeStyleWriter extends AbstractValueReader<ComparisonElement> {
	/**
	 * Maps font-size text to codes 0 through 7; being static, the one table built at class
	 * initialization is shared by every instance.
	 */
	private static final com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> fontSizeCodes = buildFontSizeCodes();
    /**
     * Maps font-style text to codes 0 through 2, read only for integerTag49.
     */
    private static final com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> fontStyleCodes = buildFontStyleCodes();
    /**
     * Maps alignment text to byte codes; read twice, once in readSpacingValues for the listTag14
     * unit and once in readValue for listTag77.
     */
    private static final com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Byte> alignmentCodes = TokenCodeMap.buildStringToByteMap();
    /**
     * Maps border-style text to codes 0 through 2, read only for integerTag3.
     */
    private static final com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> borderStyleCodes = buildBorderStyleCodes();
    /**
     * Set at the start of each readValue call and read by the write helpers, which take no source
     * parameter; the next readValue call replaces it, so one instance handles one element at a
     * time.
     */
    private com.belvovio.comparison.internal.layout5.system.xml.XmlElement sourceElement;
    /**
     * The record being filled by the current readValue call; copyDate, copyFlag, copyNumber and
     * the four write helpers all store into it, so none of them may run before readValue assigns
     * it.
     */
    private ComparisonElement targetRecord;

    /**
     * Passes the document and chain builder, along with the fixed value 8L, straight through to
     * AbstractValueReader.
     */
    public ShapeStyleWriter(DocumentContext document, ChainBuilder chainBuilder) {
        super(document, chainBuilder, 8L);
    }

    /**
     * Converts each source element into its own record and returns the records in source order; an
     * empty sequence still adds the name to the context and clears the items, and returns an empty
     * list.
     */
    public final com.belvovio.comparison.internal.layout5.system.collections.ItemList<ComparisonElement> convertElements(
            NodeSequence<com.belvovio.comparison.internal.layout5.system.xml.XmlElement> sources, String name) {
        com.belvovio.comparison.internal.layout5.system.collections.ItemList result = new com.belvovio.comparison.internal.layout5.system.collections.ItemList<>();
        // The counter returned for this name goes up once per converted element, after the record
        // has been added to the result.
        CounterText counter = context.addName(name);
        Iterator iterator = sources.iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.layout5.system.xml.XmlElement source = (com.belvovio.comparison.internal.layout5.system.xml.XmlElement) iterator.next();
                // A new record for each element, so no two sources share a record; readValue fills
                // it in place and the loop adds this same reference to the result.
                ComparisonElement targetRecord = new ComparisonElement(getDocument());
                this.readValue(source, targetRecord);
                result.addItem(targetRecord);
                counter.increment();
            }
        } finally {
            // Runs even when readValue throws, closing the iterator if it is Disposable; other
            // iterators are left as they are.
            if (com.belvovio.comparison.internal.layout5.system.lang.Operators.isInstance(iterator, com.belvovio.comparison.internal.layout5.system.core.Disposable.class)) {
                ((com.belvovio.comparison.internal.layout5.system.core.Disposable) iterator).close();
            }
        }
        // Reached only when the loop ends normally; an exception from readValue skips this clear
        // and leaves the context items in place.
        context.clearItems();
        return result;
    }

    /**
     * Builds the font-size table once for the static field, adding codes 0 through 7 in the order
     * of the addItem calls, each under its decoded key.
     */
    private static com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> buildFontSizeCodes() {
        com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> fontSizeCodes = new com.belvovio.comparison.internal.layout5.system.collections.HashDictionary<>();
        fontSizeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        fontSizeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        fontSizeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        fontSizeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
        fontSizeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(4));
        fontSizeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(5));
        fontSizeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(6));
        fontSizeCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(7));
        return fontSizeCodes;
    }

    /**
     * Adds codes 0, 1 and 2 for the font-style table.
     */
    private static com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> buildFontStyleCodes() {
        com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> fontStyleCodes = new com.belvovio.comparison.internal.layout5.system.collections.HashDictionary<>();
        fontStyleCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        fontStyleCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        fontStyleCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        return fontStyleCodes;
    }

    /**
     * Adds codes 0, 1 and 2 for the border-style table.
     */
    private static com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> buildBorderStyleCodes() {
        com.belvovio.comparison.internal.layout5.system.collections.Dictionary<String, Integer> borderStyleCodes = new com.belvovio.comparison.internal.layout5.system.collections.HashDictionary<>();
        borderStyleCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        borderStyleCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        borderStyleCodes.addItem(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        return borderStyleCodes;
    }

    /**
     * Fills targetRecord from source and returns that same record. It first stores both in the
     * instance fields, attaches the record to the document and registers it with the context. It
     * then walks a fixed sequence of steps, rewriting the block text before each one, and each
     * step stores one parsed attribute under its tag. Every key is passed as a copy() of the
     * TypeTags constant.
     */
    @Override
    public ComparisonElement readValue(com.belvovio.comparison.internal.layout5.system.xml.XmlElement source, ComparisonElement targetRecord) {
        this.targetRecord = targetRecord;
        this.sourceElement = source;
        // Attachment and registration happen once per call, before the first field is stored.
        this.targetRecord.attach(getDocument());
        context.assignValue(this.targetRecord);
        // One TextHolder is opened per record and rewritten before every step below, instead of
        // opening a new block for each attribute.
        TextHolder blocks = context.addBlock();
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.integerTag0.copy(),
                Integer.valueOf(getInt(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // the guid is only stored when the attribute parses
        com.belvovio.comparison.internal.layout5.system.core.Guid guid = new com.belvovio.comparison.internal.layout5.system.core.Guid();
        // tryParse writes its result into the one-element array, and copyTo moves it back into
        // guid, which is the value that gets formatted.
        com.belvovio.comparison.internal.layout5.system.core.Guid[] guids = new com.belvovio.comparison.internal.layout5.system.core.Guid[]{guid};
        boolean hasGuid = GuidUtils.tryParse(ParseHelper.readAttribute(source, StringDecoder.decode(new byte[]{})), guids);
        guids[0].copyTo(guid);
        if (hasGuid) {
            this.targetRecord.set(TypeTags.stringTag100.copy(), GuidUtils.format(guid.cloneGuid()));
        }
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.integerTag1.copy(), Integer.valueOf(getInt(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag2.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag98.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // The border-style text is looked up in borderStyleCodes, with -1 passed to
        // CodeLookup.lookup as the fallback code.
        this.targetRecord.set(TypeTags.integerTag3.copy(),
                Integer.valueOf(CodeLookup.lookup(borderStyleCodes, getStringValue(source, StringDecoder.decode(new byte[]{})), -1)));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag4.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag5.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag6.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag7.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag8.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag9.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.integerTag10.copy(), Integer.valueOf(getInt(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // 500 is the fallback given to getIntOrDefault here, while the other integer reads use
        // getInt with no fallback.
        this.targetRecord.set(TypeTags.integerTag11.copy(),
                Integer.valueOf(getIntOrDefault(source, StringDecoder.decode(new byte[]{}), 500)));
        // The spacing values are read at this point in the sequence; for its own steps the helper
        // uses context.appendItem instead of the block text.
        this.readSpacingValues(source);
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyNumber(TypeTags.listTag16.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag17.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag18.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag19.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag20.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag21.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag22.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag24.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag25.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag26.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag28.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // Stored as the raw result of ParseHelper.readAttribute, not through getStringValue like
        // the neighbouring string tags.
        this.targetRecord.set(TypeTags.stringTag31.copy(), ParseHelper.readAttribute(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // booleanTag27 gets a plain Boolean from getFlag, while the tags written by copyFlag hold
        // the toFlag form of a getBoolean result.
        this.targetRecord.set(TypeTags.booleanTag27.copy(), Boolean.valueOf(getFlag(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag34.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag36.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag37.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag38.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag39.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // The integer and double attributes for listTag40 to listTag42 are wrapped into
        // FormattedNumber through fromInt or fromDouble, and a clone is stored.
        this.targetRecord.set(TypeTags.listTag40.copy(), FormattedNumber.fromInt(getDocument(), getInt(source, StringDecoder.decode(new byte[]{}))).cloneNumber());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.listTag41.copy(), FormattedNumber.fromInt(getDocument(), getInt(source, StringDecoder.decode(new byte[]{}))).cloneNumber());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.listTag42.copy(), FormattedNumber.fromDouble(getDocument(), getDouble(source, StringDecoder.decode(new byte[]{}))).cloneNumber());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // Each readMeasure result is stored as a clone of its scalar, here and for
        // referenceTag125, 126 and 127.
        this.targetRecord.set(TypeTags.referenceTag124.copy(), ParseHelper.readMeasure(source, StringDecoder.decode(new byte[]{})).cloneScalar());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.referenceTag125.copy(), ParseHelper.readMeasure(source, StringDecoder.decode(new byte[]{})).cloneScalar());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // The attribute is divided by 100.0 before normalize, so a source value of 2500 reaches
        // normalize as 25.0.
        this.targetRecord.set(TypeTags.doubleTag48.copy(), Double.valueOf(ParseHelper.normalize(getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0)));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.integerTag49.copy(), Integer.valueOf(CodeLookup.lookup(fontStyleCodes, getStringValue(source, StringDecoder.decode(new byte[]{})), -1)));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.integerTag50.copy(), Integer.valueOf(getInt(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.integerTag51.copy(), Integer.valueOf(getInt(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // parse turns the text into a value and convert transforms that value again; decimalTag53
        // and decimalTag64 store the parse result without convert.
        this.targetRecord.set(TypeTags.decimalTag52.copy(), ParseHelper.convert(ParseHelper.parse(getStringValue(source, StringDecoder.decode(new byte[]{}))).cloneValue()).cloneValue());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.decimalTag53.copy(), ParseHelper.parse(getStringValue(source, StringDecoder.decode(new byte[]{}))).cloneValue());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyNumber(TypeTags.listTag61.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // dateTag54 and dateTag55 store getDate clones directly, the same thing copyDate does for
        // the other date tags.
        this.targetRecord.set(TypeTags.dateTag54.copy(), getDate(source, StringDecoder.decode(new byte[]{})).cloneMeasure());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.dateTag55.copy(), getDate(source, StringDecoder.decode(new byte[]{})).cloneMeasure());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // listTag56 and listTag63 build their number with createNumber, while listTag59 and
        // listTag65 use createScaledNumber on the same kind of normalized value.
        this.targetRecord.set(TypeTags.listTag56.copy(), getDocument().createNumber(getNormalizedValue(source, StringDecoder.decode(new byte[]{})).cloneScalar()).cloneNumber());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // This decimal reads its text through readAttribute before parse and convert, while the
        // other parsed decimals read theirs through getStringValue.
        this.targetRecord.set(TypeTags.decimalTag57.copy(), ParseHelper.convert(ParseHelper.parse(ParseHelper.readAttribute(source, StringDecoder.decode(new byte[]{}))).cloneValue()).cloneValue());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.decimalTag58.copy(), ParseHelper.convert(ParseHelper.parse(getStringValue(source, StringDecoder.decode(new byte[]{}))).cloneValue()).cloneValue());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.listTag59.copy(), getDocument().createScaledNumber(getNormalizedValue(source, StringDecoder.decode(new byte[]{})).cloneScalar()).cloneNumber());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyNumber(TypeTags.listTag60.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyNumber(TypeTags.listTag62.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.listTag63.copy(), getDocument().createNumber(getNormalizedValue(source, StringDecoder.decode(new byte[]{})).cloneScalar()).cloneNumber());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.decimalTag64.copy(), ParseHelper.parse(getStringValue(source, StringDecoder.decode(new byte[]{}))).cloneValue());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.listTag65.copy(), getDocument().createScaledNumber(getNormalizedValue(source, StringDecoder.decode(new byte[]{})).cloneScalar()).cloneNumber());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.decimalTag67.copy(), ParseHelper.convert(ParseHelper.parse(getStringValue(source, StringDecoder.decode(new byte[]{}))).cloneValue()).cloneValue());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyNumber(TypeTags.listTag66.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // Divided by 100.0 with no normalize step, unlike doubleTag48, so 150 is stored as 1.5;
        // doubleTag69 follows the same rule.
        this.targetRecord.set(TypeTags.doubleTag68.copy(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.doubleTag69.copy(), Double.valueOf(getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // integerTag71 takes the font-size code, with -1 given to the lookup as the fallback.
        this.targetRecord.set(TypeTags.integerTag71.copy(), Integer.valueOf(CodeLookup.lookup(fontSizeCodes, getStringValue(source, StringDecoder.decode(new byte[]{})), -1)));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // The integer attribute serves as an id into the document's table, and whatever findById
        // returns is stored under mapTag72.
        this.targetRecord.set(TypeTags.mapTag72.copy(), getDocument().getTable().findById(getInt(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.dateTag73.copy(), getDate(source, StringDecoder.decode(new byte[]{})).cloneMeasure());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.dateTag74.copy(), getDate(source, StringDecoder.decode(new byte[]{})).cloneMeasure());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag75.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag76.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // The alignment code is read first because the number built in the next step depends on
        // it.
        byte alignment = CodeLookup.lookup(alignmentCodes, getStringValue(source, StringDecoder.decode(new byte[]{})), (byte) -1);
        blocks.setText(StringDecoder.decode(new byte[]{}));
        FormattedNumber number = FormattedNumber.fromInt(getDocument(), getInt(source, StringDecoder.decode(new byte[]{}))).cloneNumber();
        // fromMagnitude combines the integer with the alignment code and assignTo writes the
        // result back into number, so the clone stored under listTag77 carries both.
        FormattedNumber.fromMagnitude(number.cloneNumber(), alignment).assignTo(number);
        this.targetRecord.set(TypeTags.listTag77.copy(), number.cloneNumber());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag78.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag79.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag80.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag81.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag82.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objentTag83.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // Only a null check guards this value, so an empty attribute is still encoded and stored;
        // when the attribute is absent, stringTag102 is not set at all.
        String saveId = ParseHelper.readAttribute(source, StringDecoder.decode(new byte[]{}));
        if (saveId != null) {
            this.targetRecord.set(TypeTags.stringTag102.copy(), Encoder.encode(saveId));
        }
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objentTag84.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objentTag85.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // left and right are kept in locals, each divided by 100.0, because doubleTag70 stores
        // their difference; for 1200 and 3450 the three stores are 12.0, 34.5 and 22.5.
        double left = this.getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0;
        this.targetRecord.set(TypeTags.doubleTag86.copy(), Double.valueOf(left));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        double right = this.getDouble(source, StringDecoder.decode(new byte[]{})) / 100.0;
        this.targetRecord.set(TypeTags.doubleTag87.copy(), Double.valueOf(right));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.doubleTag70.copy(), Double.valueOf(right - left));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // Unlike saveId, this value is skipped when it is null or empty, so integerTag88 stays
        // unset and toInt never receives empty text.
        String lineC = ParseHelper.readAttribute(source, StringDecoder.decode(new byte[]{}));
        if (!com.belvovio.comparison.internal.layout5.system.core.Strings.isNullOrEmpty(lineC)) {
            this.targetRecord.set(TypeTags.integerTag88.copy(), Integer.valueOf(ParseHelper.toInt(lineC)));
        }
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.integerTag89.copy(), Integer.valueOf(getInt(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyNumber(TypeTags.listTag90.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyNumber(TypeTags.listTag91.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objentTag92.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag94.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag95.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyDate(TypeTags.dateTag96.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.integerTag97.copy(), Integer.valueOf(getInt(source, StringDecoder.decode(new byte[]{}))));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // The clones kept in widthPx and heightPx are reused in the else branch of the listTag105
        // step, so these two reads must stay ahead of it.
        com.belvovio.comparison.internal.layout5.system.core.Measure widthPx = this.getDate(source, StringDecoder.decode(new byte[]{})).cloneMeasure();
        this.targetRecord.set(TypeTags.dateTag103.copy(), widthPx.cloneMeasure());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        com.belvovio.comparison.internal.layout5.system.core.Measure heightPx = this.getDate(source, StringDecoder.decode(new byte[]{})).cloneMeasure();
        this.targetRecord.set(TypeTags.dateTag104.copy(), heightPx.cloneMeasure());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        String sizeRelPoints = ParseHelper.readAttribute(source, StringDecoder.decode(new byte[]{}));
        if (!com.belvovio.comparison.internal.layout5.system.core.Strings.isNullOrEmpty(sizeRelPoints)) {
            // An explicit value is parsed with parseNumberValue and turned into a number through
            // createNumber.
            this.targetRecord.set(TypeTags.listTag105.copy(), getDocument().createNumber(parseNumberValue(StringDecoder.decode(new byte[]{}), sizeRelPoints).cloneScalar()).cloneNumber());
        } else {
            // without an explicit value it is derived from the two measures above
            com.belvovio.comparison.internal.layout5.system.core.Scalar combined = getDocument().resolve(DocumentDefaults.ratioKey.copy()).combine(widthPx.cloneMeasure(), heightPx.cloneMeasure()).cloneScalar();
            this.targetRecord.set(TypeTags.listTag105.copy(), getDocument().createNumber(combined.cloneScalar()).cloneNumber());
        }
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.copyFlag(TypeTags.objectTag108.copy(), source, StringDecoder.decode(new byte[]{}));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.referenceTag126.copy(), ParseHelper.readMeasure(source, StringDecoder.decode(new byte[]{})).cloneScalar());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.referenceTag127.copy(), ParseHelper.readMeasure(source, StringDecoder.decode(new byte[]{})).cloneScalar());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        // getBooleanOrDefault is given true here, while copyFlag calls getBoolean with no default.
        this.targetRecord.set(TypeTags.objentTag110.copy(), (Object)this.getBooleanOrDefault(source, StringDecoder.decode(new byte[]{}), true).toFlag());
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag111.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag112.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        blocks.setText(StringDecoder.decode(new byte[]{}));
        this.targetRecord.set(TypeTags.stringTag113.copy(), getStringValue(source, StringDecoder.decode(new byte[]{})));
        // Child elements are read after all attributes, in the order sizes, borders, text runs,
        // shadows; text runs and shadows are written even when the size and border helpers return
        // early.
        this.writeSizeAttributes();
        this.writeBorderAttributes();
        this.writeTextAttributes();
        this.writeShadowAttributes();
        // Clears the context items once this record is complete; convertElements clears them again
        // after the whole loop.
        context.clearItems();
        return this.targetRecord;
    }

    /**
     * Reads the size child set of sourceElement; when the set is empty, nothing is appended to the
     * context and setSizes is not called, so the record's sizes stay as they were.
     */
    private void writeSizeAttributes() {
        final ElementSet set = ParseHelper.getElementSet(this.sourceElement, StringDecoder.decode(new byte[]{}));
        if (!set.hasItems()) {
            return;
        }
        // The reader gets the record and the shared context, and the ElementListener passed to
        // readSizes is bound to the same record.
        final ElementSetReader elementSetReader = new ElementSetReader(this.getDocument(), this.targetRecord, this.context);
        this.context.appendItem(StringDecoder.decode(new byte[]{}));
        this.targetRecord.setSizes(new ComparisonNodeList(elementSetReader.readSizes(set, StringDecoder.decode(new byte[]{}), new ElementListener(this.targetRecord))));
    }

    /**
     * Stores a clone of the date read from the named attribute under a copy of key; used for every
     * date tag that needs no further transformation.
     */
    private void copyDate(final TypedKey<Date, Byte> key, final com.belvovio.comparison.internal.layout5.system.xml.XmlElement source, final String attributeName) {
        this.targetRecord.set(key.copy(), this.getDate(source, attributeName).cloneMeasure());
    }

    /**
     * Returns early on an empty border set in the same way as writeSizeAttributes, leaving
     * setBorders uncalled.
     */
    private void writeBorderAttributes() {
        final ElementSet set = ParseHelper.getElementSet(this.sourceElement, StringDecoder.decode(new byte[]{}));
        if (!set.hasItems()) {
            return;
        }
        this.context.appendItem(StringDecoder.decode(new byte[]{}));
        // A NullListener is passed to readBorders, and the resulting list is wrapped together with
        // the record in NodeList2.
        final com.belvovio.comparison.internal.layout5.system.collections.ItemList borders = new CellFormatter(this.getDocument(), this.context).readBorders(set, StringDecoder.decode(new byte[]{}), new NullListener());
        this.targetRecord.setBorders(new NodeList2(borders, this.targetRecord));
    }

    /**
     * Stores the toFlag form of the attribute's boolean under a copy of key; getBoolean is called
     * with no default, so a missing attribute gets whatever getBoolean returns.
     */
    private void copyFlag(final TypedKey<BooleanPair, Byte> key, final com.belvovio.comparison.internal.layout5.system.xml.XmlElement source, final String attributeName) {
        this.targetRecord.set(key.copy(), (Object) this.getBoolean(source, attributeName).toFlag());
    }

    /**
     * Has no empty check: the context item is always appended, and setShadows always receives the
     * list that readShadows returns for sourceElement.
     */
    private void writeShadowAttributes() {
        this.context.appendItem(StringDecoder.decode(new byte[]{}));
        final com.belvovio.comparison.internal.layout5.system.collections.ItemList shadows = new CvSerializer(this.getDocument(), this.context).readShadows(this.sourceElement, StringDecoder.decode(new byte[]{}));
        this.targetRecord.setShadows(new ChangeInfoList(shadows));
    }

    /**
     * Stores three values in a fixed order, dateTag12, then listTag14, then dateTag13; dateTag13
     * may be derived from listTag14, so that order cannot change.
     */
    private void readSpacingValues(final com.belvovio.comparison.internal.layout5.system.xml.XmlElement source) {
        this.context.appendItem(StringDecoder.decode(new byte[]{}));
        final String extentText = ParseHelper.readAttribute(source, StringDecoder.decode(new byte[]{}));
        // A missing attribute takes the document's default extent, and a present one goes through
        // parseSizeChecked.
        this.targetRecord.set(TypeTags.dateTag12.copy(), (extentText == null ? this.getDocument().resolveDefault(DocumentDefaults.defaultExtent) : this.parseSizeChecked(StringDecoder.decode(new byte[]{}), extentText)).cloneMeasure());
        // This alignment code becomes the unit of listTag14 only when a margin is given.
        final byte alignment = CodeLookup.lookup(alignmentCodes, this.getStringValue(source, StringDecoder.decode(new byte[]{})), (byte) (-1));
        this.context.appendItem(StringDecoder.decode(new byte[]{}));
        final String marginText = ParseHelper.readAttribute(source, StringDecoder.decode(new byte[]{}));
        // A missing margin stores 0.0 with unit byte 2 and ignores the alignment code read above.
        if (marginText == null) {
            this.targetRecord.set(TypeTags.listTag14.copy(), this.getDocument().createNumberWithUnit(com.belvovio.comparison.internal.layout5.system.core.Scalar.of(0.0).cloneScalar(), (byte) 2).cloneNumber());
        } else {
            final FormattedNumber fmt = this.getDocument().createNumberWithUnit(this.parseNumberValue(StringDecoder.decode(new byte[]{}), marginText).cloneScalar(), alignment);
            this.targetRecord.set(TypeTags.listTag14.copy(), fmt.cloneNumber());
        }
        // The mapper fallback below reads listTag14 from the record, so the listTag14 store above
        // must stay before this step.
        this.context.appendItem(StringDecoder.decode(new byte[]{}));
        final String stringValue = this.getStringValue(source, StringDecoder.decode(new byte[]{}));
        // falls back to the value just stored under listTag14
        final com.belvovio.comparison.internal.layout5.system.core.Measure angle = (stringValue == null
                ? this.targetRecord.getMapper().toMeasure(this.targetRecord, this.targetRecord.get(TypeTags.listTag14.copy()).cloneNumber())
                : this.parseSizeChecked(StringDecoder.decode(new byte[]{}), stringValue)).cloneMeasure();
        // A clone of angle is stored; the local itself is not used again.
        this.targetRecord.set(TypeTags.dateTag13.copy(), angle.cloneMeasure());
    }

    /**
     * Always appends a context item and replaces the record's runs with a SessionHandler over what
     * readRuns returns for sourceElement.
     */
    private void writeTextAttributes() {
        this.context.appendItem(StringDecoder.decode(new byte[]{}));
        final RevisionProcessor revisionProcessor = new RevisionProcessor(this.getDocument(), this.context);
        this.targetRecord.setRuns(new SessionHandler(this.targetRecord, revisionProcessor.readRuns(this.sourceElement, StringDecoder.decode(new byte[]{}))));
    }

    /**
     * Normalizes the attribute, scales it into a number with createScaledNumber and stores a clone
     * under a copy of key; listTag16, 60, 61, 62, 66, 90 and 91 all take this path.
     */
    private void copyNumber(final TypedKey<FormattedNumber, Byte> key, final com.belvovio.comparison.internal.layout5.system.xml.XmlElement source, final String attributeName) {
        final FormattedNumber fmt = this.getDocument().createScaledNumber(this.getNormalizedValue(source, attributeName).cloneScalar()).cloneNumber();
        this.targetRecord.set(key.copy(), fmt.cloneNumber());
    }
}
