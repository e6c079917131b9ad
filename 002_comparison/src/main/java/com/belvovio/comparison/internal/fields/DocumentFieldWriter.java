/*
 * Fills a Calculation target from one SourceDocument element. apply reads the text of many named
 * child elements, converts each (integer, boolean, number, double, date, time, or a lookup in one
 * of five static code tables) and stores the result under a FieldKey on the target. It then hands
 * child element lists to private loaders, which build collections and set them on the same target.
 * apply saves the source, target and incoming prefix in instance fields before any loader runs,
 * and the loaders read those fields. Before most reads the caller's one-element prefix array is
 * rewritten, so nested readers see the current location through it.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.c.a.t.a.a.FormatException;
import com.belvovio.comparison.internal.c.a.t.a.a.ParseException2;
import com.belvovio.comparison.internal.c.a.t.a.aR.a.a.NodeList;
import com.belvovio.comparison.internal.c.a.t.a.aR.a.a.SourceDocument;
import com.belvovio.comparison.internal.c.a.t.a.aS.ObjectUtils;
import com.belvovio.comparison.internal.c.a.t.a.aS.StringUtils;
import com.belvovio.comparison.internal.c.a.t.a.b.HashLookupTable;
import com.belvovio.comparison.internal.c.a.t.a.b.IndexTable;
import com.belvovio.comparison.internal.globalization.Cultures;

import java.util.Iterator;

/**
 Field Writer
 */
class DocumentFieldWriter extends FunctionBinding {
    /**
     * Text-to-code table for valueMode: three decoded keys map to 0, 1 and 2. apply passes 1 as
     * the default argument when it looks up the child text here.
     */
    private static IndexTable<String, Integer> integerDefaults = new HashLookupTable<String, Integer>();

    static {
        integerDefaults.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        integerDefaults.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        integerDefaults.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(2));
    }

    /**
     * Code table for tokenMode: four decoded keys map to 0 through 3. It is the only table looked
     * up with 0 rather than -1 as the default argument.
     */
    private static IndexTable<String, Integer> columnIndexes;

    static {
        columnIndexes = new HashLookupTable<String, Integer>();
        columnIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        columnIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        columnIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        columnIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(3));
    }

    /**
     * Code table for fieldLevel. The values are inserted as 0, 2, 1, 3, so the code stored for a
     * key is its mapped value and not its insertion position (the second key gives 2 and the third
     * gives 1). It is looked up with -1 as the default argument.
     */
    private static IndexTable<String, Integer> rowIndexes;

    static {
        rowIndexes = new HashLookupTable<String, Integer>();
        rowIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        rowIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        rowIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        rowIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(3));
    }

    /**
     * Seven-entry code table (0 through 6). apply looks up two different child texts here, for
     * fieldColumnIndex and fieldRowIndex, each with -1 as the default argument.
     */
    private static IndexTable<String, Integer> pageIndexes;

    static {
        pageIndexes = new HashLookupTable<String, Integer>();
        pageIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        pageIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(1));
        pageIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(2));
        pageIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(3));
        pageIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(4));
        pageIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(5));
        pageIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(6));
    }

    /**
     * Two-entry code table (0 and 1) used only for fieldSectionIndex, with -1 as the default
     * argument.
     */
    private static IndexTable<String, Integer> sectionIndexes;

    static {
        sectionIndexes = new HashLookupTable<String, Integer>();
        sectionIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(0));
        sectionIndexes.put(XorStringDecoder.decode(new byte[]{}), Integer.valueOf(1));
    }

    /**
     * Target of every store. It is set by apply and then read by the loaders, which also replace
     * collections on it through its setters.
     */
    private Calculation sink;
    /**
     * The prefix[0] value as it was when apply was entered. Several steps join it with a suffix,
     * and the list loaders restore prefix[0] to it before reading.
     */
    private String sourceName;
    /**
     * Element being read. apply reads child text from it, and the loaders select child node lists
     * from it.
     */
    private SourceDocument source;

    /**
     @param context Global process context
     @param container Container reference
     */
    public DocumentFieldWriter(Context context, Reference container) {
        // context and the settings passed to the value readers are not declared here, so they come
        // from FunctionBinding through this call.
        super(context, container);
    }

    /**
     Reads the values of the source element into the target.

     @param source Source Document
     @param target Target object
     @param prefix Location Prefix
     */
    @Override
    public void apply(SourceDocument source, Object target, String[] prefix) {
        // Note the prefix
        sourceName = prefix[0];

        // Save the Incoming Objects
        this.source = source;
        // The cast throws ClassCastException for any target that is not a Calculation. By then
        // sourceName and source have already been overwritten.
        this.sink = (Calculation) target;

        // The prefix array is shared with the caller, so writing prefix[0] here changes what the
        // caller sees. After apply returns, it holds whatever the last step wrote, not the
        // original value.
        prefix[0] = StringUtils.concat(new String[]{sourceName, XorStringDecoder.decode(new byte[]{})});
        // fieldType has to be stored this early because loadSeries, the last step of apply, reads
        // it back from sink to build the series collection.
        sink.store(FieldKey.fieldType, Integer.valueOf(CellValueHelper.parseInt(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})))));
        prefix[0] = StringUtils.concat(new String[]{sourceName, XorStringDecoder.decode(new byte[]{})});
        sink.store(FieldKey.fieldCategory, Integer.valueOf(CellValueHelper.parseInt(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})))));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldLabel, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        // The lookup result may be replaced later. If fieldEnabled is read as true near the end of
        // apply, this value is overwritten.
        sink.store(FieldKey.valueMode, (Integer) CellValueHelper.lookup(integerDefaults,
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), Integer.valueOf(1)));
        prefix[0] = StringUtils.concat(new String[]{});
        // parseBoolean returns a wrapper, and toBoolean unwraps it to the primitive that is
        // stored.
        sink.store(FieldKey.isEnabled, CellValueHelper.parseBoolean(
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toBoolean());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldGroup, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldFormat, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldUnit, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldSeparator, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldAlias, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        // No prefix write comes before this read, so fieldSource is read under the prefix set for
        // fieldAlias.
        sink.store(FieldKey.fieldSource, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldPath, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        // Default 0, so a child text missing from columnIndexes gives the first code rather than
        // the -1 used by the other lookups.
        sink.store(FieldKey.tokenMode, (Integer) CellValueHelper.lookup(columnIndexes,
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), Integer.valueOf(0)));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldPattern, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldKind, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldRange, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldFlags, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        // readDouble receives the sink, a decoded name, the raw child text and the inherited
        // settings. Its primitive result is boxed as a Double before storing.
        sink.store(FieldKey.fieldMinimum, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings)));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldMaximum, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings)));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldRequired, CellValueHelper.parseBoolean(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toBoolean());
        prefix[0] = StringUtils.concat(new String[]{});
        // Date fields go through readDate and toDate, while the time fields further down take a
        // different path through context.convertTime.
        sink.store(FieldKey.fieldStartDate, ValueReader.readDate(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).toDate());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldEndDate, ValueReader.readDate(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).toDate());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDueDate, ValueReader.readDate(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).toDate());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldFinishDate, ValueReader.readDate(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).toDate());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldVisible, CellValueHelper.parseBoolean(
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toBoolean());
        prefix[0] = StringUtils.concat(new String[]{});
        // fieldLevel uses rowIndexes with -1 as the default argument; see the table for the
        // non-sequential codes.
        sink.store(FieldKey.fieldLevel, (Integer) CellValueHelper.lookup(rowIndexes,
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        prefix[0] = StringUtils.concat(new String[]{});
        // Time values take three steps: readTime parses the text, getTime extracts the time, and
        // context.convertTime turns it into a value whose toDateTime result is stored. The same
        // chain repeats for each fieldDate* key below and for fieldDateK and fieldDateJ.
        sink.store(FieldKey.fieldDateStart, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDateEnd, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDateDue, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDateActual, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDateBaseline, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDateForecast, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDateCompleted, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        // A plain integer parse with no settings, unlike the settings-aware readers used for the
        // numeric fields around it.
        sink.store(FieldKey.fieldIndex,
                Integer.valueOf(CellValueHelper.parseInt(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})))));
        prefix[0] = StringUtils.concat(new String[]{});
        // readNumber, like readDouble, receives sink and settings. Its wrapper is unwrapped with
        // toNumber.
        sink.store(FieldKey.fieldTimeSpan, ValueReader.readNumber(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        // fieldColumnIndex and fieldRowIndex (below) both look up in pageIndexes, each using its
        // own child text.
        sink.store(FieldKey.fieldColumnIndex, (Integer) CellValueHelper.lookup(pageIndexes,
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        prefix[0] = StringUtils.concat(new String[]{});
        // The fieldText A through G values are parsed with CellValueHelper.parseNumber, which is
        // given neither sink nor settings, unlike readNumber.
        sink.store(FieldKey.fieldTextA, CellValueHelper.parseNumber(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldTimeSpanB, ValueReader.readNumber(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldRowIndex, (Integer) CellValueHelper.lookup(pageIndexes,
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldTextB, CellValueHelper.parseNumber(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldTextC, CellValueHelper.parseNumber(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldTextD, CellValueHelper.parseNumber(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldTextE, CellValueHelper.parseNumber(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldTextF, CellValueHelper.parseNumber(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldTextG, CellValueHelper.parseNumber(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toNumber());
        prefix[0] = StringUtils.concat(new String[]{});
        // fieldRatioA is stored as read, while fieldRatioB below is divided by 100.
        sink.store(FieldKey.fieldRatioA, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings)));
        prefix[0] = StringUtils.concat(new String[]{});
        // Scaled from a percentage to a fraction: a read value of 25.0 is stored as 0.25.
        // fieldPercentB through fieldPercentE follow the same rule; fieldPercentA does not.
        sink.store(FieldKey.fieldRatioB, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings) / 100.0));
        // Here the prefix is again sourceName joined with a decoded suffix, as for the first two
        // fields.
        prefix[0] = StringUtils.concat(new String[]{sourceName, XorStringDecoder.decode(new byte[]{})});
        sink.store(FieldKey.fieldPercentA, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings)));
        prefix[0] = StringUtils.concat(new String[]{sourceName, XorStringDecoder.decode(new byte[]{})});
        sink.store(FieldKey.fieldPercentB, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings) / 100.0));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldPercentC, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings) / 100.0));
        prefix[0] = StringUtils.concat(new String[]{});
        // The stored value is not the integer itself but what the context's text formatter's
        // fromCode returns for that parsed code.
        sink.store(FieldKey.fieldTextFormat, context.getTextFormatter().fromCode(
                CellValueHelper.parseInt(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})))));
        prefix[0] = StringUtils.concat(new String[]{});
        // fieldCode and fieldNote are both read under this single prefix write.
        sink.store(FieldKey.fieldCode, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        sink.store(FieldKey.fieldNote, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldPercentD, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings) / 100.0));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldPercentE, Double.valueOf(ValueReader.readDouble(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings) / 100.0));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldFlagP, CellValueHelper.parseBoolean(
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toBoolean());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldFlagQ, CellValueHelper.parseBoolean(
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toBoolean());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldFlagR, CellValueHelper.parseBoolean(
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toBoolean());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldSectionIndex, (Integer) CellValueHelper.lookup(sectionIndexes,
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), Integer.valueOf(-1)));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDateK, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldDateJ, context.convertTime(ValueReader.readTime(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).getTime()).toDateTime());
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldText, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        // fieldTimeSpanC goes through readDate and toDate, not readNumber like the other time-span
        // keys.
        sink.store(FieldKey.fieldTimeSpanC, ValueReader.readDate(sink, XorStringDecoder.decode(new byte[]{}),
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})), settings).toDate());
        // Each of these loaders sets prefix[0] itself before reading a list, and each replaces one
        // collection on sink. loadFieldEntries also depends on the context's calendar settings
        // being filled.
        loadFieldEntries(prefix);
        loadBaselines(prefix);
        loadFieldOptions(prefix);
        prefix[0] = StringUtils.concat(new String[]{});
        // Read after the loaders, so the override below sees the fieldEnabled value just stored.
        sink.store(FieldKey.fieldEnabled,
                CellValueHelper.parseBoolean(CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toBoolean());
        // When this flag is set, the value mode is forced to 2
        if (sink.load(FieldKey.fieldEnabled).getValue()) {
            // Example: if the lookup stored 0 for valueMode and fieldEnabled reads true, the final
            // valueMode is 2. A false flag keeps the lookup result.
            sink.store(FieldKey.valueMode, Integer.valueOf(2));
        }
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldFlagE, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldTextH, CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{})));
        prefix[0] = StringUtils.concat(new String[]{});
        sink.store(FieldKey.fieldFlagT, CellValueHelper.parseBoolean(
                CellValueHelper.getChildText(source, XorStringDecoder.decode(new byte[]{}))).toBoolean());
        // These three loaders run only after all scalar fields are stored, so loadSeries can read
        // fieldType back from sink.
        loadSpaceStates(prefix);
        loadRateFormats(prefix);
        loadSeries(prefix);
    }

    /**
     Reads the field entries and links them to the matching records of the context.

     @param prefix Container Prefix
     */
    private void loadFieldEntries(String[] prefix) {
        // Resets the shared prefix to the element's own base before the list reader appends item
        // locations to it.
        prefix[0] = sourceName;
        // The node list is selected directly from the saved source element.
        NodeList sourceNode = source.selectNodes(XorStringDecoder.decode(new byte[]{}));
        // readList turns each node into a FieldEntry using a ValueRecordReader built with the
        // shared context and settings. The result is wrapped in a RecordList that also holds sink
        // and becomes sink's data set, replacing any earlier one.
        sink.setDataSet(new RecordList(CellValueHelper.readList(sourceNode, new ValueRecordReader(context, settings),
                ObjectUtils.typeOf(new FieldEntry()), prefix[0], XorStringDecoder.decode(new byte[]{}), prefix), sink));

        // Matching is skipped when either the context's records or the new data set is empty.
        if (context.getCalendarSettings().size() > 0 && sink.getDataSet().size() > 0) {
            // The iterator is raw, so each item is cast to FieldEntry. Anything else in the data
            // set would throw ClassCastException.
            for (Iterator iter = sink.getDataSet().iterator(); iter.hasNext(); ) {
                FieldEntry entry = (FieldEntry) iter.next();
                String fieldId = entry.getFieldId();
                // Attach the first record with the same field id
                if (!StringUtils.isNullOrEmpty(fieldId)) {
                    Iterator fieldIter = context.getCalendarSettings().iterator();
                    FieldRecord record;
                    while (fieldIter.hasNext()) {
                        record = (FieldRecord) fieldIter.next();
                        // StringUtils.areEqual compares the ids. The break means a later record
                        // with the same id is never attached.
                        if (StringUtils.areEqual(record.getFieldId(), fieldId)) {
                            entry.attach(record);
                            break;
                        }
                    }
                }
                // Entries of type 1 get their value reformatted; a value that cannot be formatted is cleared
                if (entry.getRecord() != null && entry.getRecord().getCfType() == 1) {
                    // The value is parsed as a number and formatted again with the default
                    // culture. On FormatException it is cleared to empty; on ParseException2 the
                    // original text is left as it was.
                    try {
                        entry.setValue(CellValueHelper.parseNumber(entry.getValue()).format(Cultures.getDefault()));
                    } catch (FormatException formatError) {
                        entry.setValue(StringUtils.EMPTY);
                    } catch (ParseException2 parseError) {
                    }
                }
            }
        }
    }

    /**
     @param prefix Container Prefix
     */
    private void loadBaselines(String[] prefix) {
        // Same prefix reset as the other list loaders, so item locations start from the element's
        // base name.
        prefix[0] = sourceName;
        NodeList sourceNode = source.selectNodes(XorStringDecoder.decode(new byte[]{}));
        // Nodes become Baseline objects through an AvailableUnitsSetter. The list is wrapped in a
        // Baselines that also holds sink, and it is installed with setSettings.
        sink.setSettings(new Baselines(sink,
                CellValueHelper.readList(sourceNode, new AvailableUnitsSetter(context, settings),
                        ObjectUtils.typeOf(new Baseline()), prefix[0], XorStringDecoder.decode(new byte[]{}), prefix)));
    }

    /**
     @param prefix Container Prefix
     */
    private void loadFieldOptions(String[] prefix) {
        // Prefix reset to the element base before reading the option list.
        prefix[0] = sourceName;
        NodeList sourceNode = source.selectNodes(XorStringDecoder.decode(new byte[]{}));
        // Items are read as FieldOptions by a FieldValueLoader2. Unlike the other wrappers,
        // FieldCommand is built without a reference to sink and is installed with setHistory.
        sink.setHistory(new FieldCommand(
                CellValueHelper.readList(sourceNode, new FieldValueLoader2(context, settings),
                        ObjectUtils.typeOf(new FieldOptions()), prefix[0], XorStringDecoder.decode(new byte[]{}), prefix)));
    }

    /**
     Reads the child collection if the child element is present.

     @param prefix Container Prefix
     */
    private void loadSpaceStates(String[] prefix) {
        // Returns null when the child element is absent. In that case nothing is read and sink's
        // entries are left unchanged.
        SourceDocument childSource = CellValueHelper.getChild(source, XorStringDecoder.decode(new byte[]{}));
        if (childSource != null) {
            // The prefix is written only when the child exists, so an absent child leaves
            // prefix[0] as the previous step set it.
            prefix[0] = StringUtils.concat(new String[]{});
            NodeList sourceNode = childSource.selectNodes(XorStringDecoder.decode(new byte[]{}));
            // Nodes are selected from the child element, not from source, and become SpaceState
            // items through a BaselineFieldsSetter. They are wrapped in an ItemCollection2 that
            // also holds sink.
            sink.setEntries(new ItemCollection2(sink,
                    CellValueHelper.readList(sourceNode, new BaselineFieldsSetter(context, settings),
                            ObjectUtils.typeOf(new SpaceState()), prefix[0], XorStringDecoder.decode(new byte[]{}), prefix)));
        }
    }

    /**
     Reads the child collection if the child element is present.

     @param prefix	Container Prefix
     */
    private void loadRateFormats(String[] prefix) {
        // Optional child element, as in loadSpaceStates: when it is absent, sink's groups are not
        // touched.
        SourceDocument childSource = CellValueHelper.getChild(source, XorStringDecoder.decode(new byte[]{}));
        if (childSource != null) {
            prefix[0] = StringUtils.concat(new String[]{});
            NodeList sourceNode = childSource.selectNodes(XorStringDecoder.decode(new byte[]{}));
            // Nodes from the child element become ElementRef items through a RateFormatProcessor,
            // and are installed on sink as a RateFormatRecords that also holds sink.
            sink.setGroups(new RateFormatRecords(sink,
                    CellValueHelper.readList(sourceNode, new RateFormatProcessor(context, settings),
                            ObjectUtils.typeOf(new ElementRef()), prefix[0], XorStringDecoder.decode(new byte[]{}), prefix)));
        }
    }

    /**
     @param prefix	Container Prefix
     */
    private void loadSeries(String[] prefix) {
        // Here the node list is selected before the prefix is reset, the reverse of the order used
        // in the other loaders.
        NodeList sourceNode = source.selectNodes(XorStringDecoder.decode(new byte[]{}));
        prefix[0] = sourceName;
        TaskFieldReader reader = new TaskFieldReader(context, settings);
        // The SeriesCollection is built with the fieldType integer stored at the start of apply,
        // together with TimephasedValue items read by a TaskFieldReader. It is installed on sink
        // with setListener.
        sink.setListener(new SeriesCollection(sink.load(FieldKey.fieldType).intValue(),
                CellValueHelper.readList(sourceNode, reader, ObjectUtils.typeOf(new TimephasedValue()),
                        prefix[0], XorStringDecoder.decode(new byte[]{}), prefix)));
    }
}
