/*
 * Copies one source node's attributes into a comparison session as typed field values, and
 * resolves references to pages, calendar rules, text runs and change records through the
 * collections handed to the constructor. writeRows is the entry point. It registers the session
 * and gives it the document, then reads attributes in a fixed sequence, with optional ones guarded
 * by hasValue or an empty check. The private helpers each fill one group of fields and return
 * early, writing nothing, when their attribute is missing. The session passed in is filled in
 * place and returned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.engine.layout.base.collections.GenericDictionary;
import com.belvovio.comparison.internal.common.engine.layout.base.collections.ItemCollection;
import com.belvovio.comparison.internal.common.engine.layout.base.io.SourceNode;
import com.belvovio.comparison.internal.common.engine.layout.base.primitives.Decimal;
import com.belvovio.comparison.internal.common.engine.layout.base.primitives.StringHelper;
import com.belvovio.comparison.internal.common.engine.layout.base.primitives.TextValue;
import com.belvovio.comparison.internal.common.engine.layout.base.primitives.ValueHolder;

final class ResultBuilder2 extends AbstractCachedWriter<ComparisonSession>
{
    /**
     * Receives the calendarRules argument; writeRows looks up one rule by its type index and sets
     * it as the session's record.
     */
    private final ItemCollection<CalendarRule> hashCache;
    /**
     * Receives the textRuns argument; addStyles searches it by id first.
     */
    private final ItemCollection<TextRun> dataCache;
    /**
     * Receives the changeRecords argument; addStyles searches it by kind only when no text run
     * matched.
     */
    private final ItemCollection<ChangeRecord> resourceCache;
    /**
     * Maps integer page keys to elements; writeRows resolves the optional page attribute through
     * it.
     */
    private final GenericDictionary<Integer,ComparisonElement> pageIndex;

    ResultBuilder2(DocumentContext document, ChainBuilder builder,
                   GenericDictionary<Integer, ComparisonElement> pages,
                   ItemCollection<TextRun> textRuns,
                   ItemCollection<CalendarRule> calendarRules,
                   ItemCollection<ChangeRecord> changeRecords,
                   ResultCaches caches)
    {
        super(document, caches, builder);
        this.pageIndex = pages;
        this.dataCache = textRuns;
        this.hashCache = calendarRules;
        this.resourceCache = changeRecords;
    }

    @Override
    public ComparisonSession writeRows(SourceNode stream, ComparisonSession session)
    {
        // No new session is created; every field below is written onto the caller's object.
        ComparisonSession result = session;
        ContextStack.register(result);
        result.setDocument(getDocument());

        // The page reference is optional: without the attribute the session's page is left as it
        // was.
        if (hasValue(stream, EncodedStrings.decode(new byte[] {})))
        {
            ComparisonElement page = DictionaryUtils.getValue(pageIndex, getInt(stream, EncodedStrings.decode(new byte[] {})));
            result.setPage(page);
        }

        // Held in a local because it is passed to applyOffsets again near the end, together with
        // the bottom measure.
        Decimal leftMeasure = getMatrix(stream, EncodedStrings.decode(new byte[] {})).cloneValue();
        result.setValue(FieldTags.LEFT_MEASURE.cloneKey(), leftMeasure.cloneValue());
        result.setValue(FieldTags.START_OFFSET.cloneKey(), getSizeValue(stream, EncodedStrings.decode(new byte[] {})).cloneDate());
        result.setValue(FieldTags.RIGHT_MEASURE.cloneKey(), getMatrix(stream, EncodedStrings.decode(new byte[] {})).cloneValue());

        if (hasValue(stream, EncodedStrings.decode(new byte[] {})))
        {
            double scoreValue = getDouble(stream, EncodedStrings.decode(new byte[] {}));
            // Stored with format code 2, and only when the attribute is present; otherwise
            // SCORE_VALUE stays unset.
            result.setValue(FieldTags.SCORE_VALUE.cloneKey(), new FormattedNumber(getDocument(), scoreValue, (byte) 2));
        }

        result.setValue(FieldTags.SPAN_START.cloneKey(), getSizeValue(stream, EncodedStrings.decode(new byte[] {})).cloneDate());

        if (hasValue(stream, EncodedStrings.decode(new byte[] {})))
        {
            int dataIndex = getInt(stream, EncodedStrings.decode(new byte[] {}));
            // The integer attribute is matched against rule types in hashCache, not used as a list
            // position.
            result.setRecord(LayoutUtils.findByType(hashCache, dataIndex));
        }

        // Adds a text item only when the text attribute is non-empty.
        addText(stream, result);
        result.setValue(FieldTags.LEFT_BOUND.cloneKey(), getSizeValue(stream, EncodedStrings.decode(new byte[] {})).cloneDate());
        result.setValue(FieldTags.RIGHT_BOUND.cloneKey(), getSizeValue(stream, EncodedStrings.decode(new byte[] {})).cloneDate());
        result.setValue(FieldTags.INDEX.cloneKey(), Integer.valueOf(getInt(stream, EncodedStrings.decode(new byte[] {}))));

        Decimal totalMeasure = getMatrix(stream, EncodedStrings.decode(new byte[] {})).cloneValue();
        result.setValue(FieldTags.LEFT_TOTAL.cloneKey(), totalMeasure.cloneValue());
        result.setValue(FieldTags.PAGE_OFFSET.cloneKey(), getSizeValue(stream, EncodedStrings.decode(new byte[] {})).cloneDate());

        // Always read, but only a positive value is stored: for example 3 stores createNumber(3,
        // 2), while 0 or a negative value leaves SCALED_INDEX unset.
        int scaledIndex = getInt(stream, EncodedStrings.decode(new byte[] {}));
        if (scaledIndex > 0)
        {
            result.setValue(FieldTags.SCALED_INDEX.cloneKey(), getDocument().createNumber(scaledIndex, (byte) 2));
        }

        result.setValue(FieldTags.RATIO_VALUE.cloneKey(), Double.valueOf(getDouble(stream, EncodedStrings.decode(new byte[] {}))));
        Decimal rightMeasure = getMatrix(stream, EncodedStrings.decode(new byte[] {})).cloneValue();
        result.setValue(FieldTags.RIGHT_TOTAL.cloneKey(), rightMeasure.cloneValue());
        result.setValue(FieldTags.RATIO_VALUE.cloneKey(), Double.valueOf(getDouble(stream, EncodedStrings.decode(new byte[] {}))));

        // Styles are attached before the three core flag fields are considered.
        addStyles(stream, result);
        addCoreFields(stream, result);

        Decimal bottomMeasure = getMatrix(stream, EncodedStrings.decode(new byte[] {})).cloneValue();
        // Offsets are derived from the left measure read first and the bottom measure read here.
        LabelTables.applyOffsets(result, leftMeasure.cloneValue(), bottomMeasure.cloneValue());

        if (hasValue(stream, EncodedStrings.decode(new byte[] {})))
        {
            // ORDER is written only when its attribute exists.
            int order = getInt(stream, EncodedStrings.decode(new byte[] {}));
            result.setValue(FieldTags.ORDER.cloneKey(), Integer.valueOf(order));
        }

        addNodeFromStream(result, stream);
        return result;
    }

    /**
     * Writes key only when the named attribute is non-empty and its numeric value is below
     * DurationUtils.THRESHOLD; a value equal to or above the threshold leaves the key unset rather
     * than storing a capped number.
     */
    private void addIfPresent(SourceNode stream, ComparisonSession session,
                              TypedKey<FormattedNumber, Byte> key, String name)
    {
        String value = ElementUtils.getAttribute(stream, name);
        if (StringHelper.isNullOrEmpty(value))
            return;

        double numberValue = getDouble(stream, name);
        if (numberValue >= DurationUtils.THRESHOLD)
            return;

        session.setValue(key.cloneKey(), new FormattedNumber(getDocument(), numberValue, (byte) 2));
    }

    /**
     * Static because it uses neither the document nor the caches; the raw attribute text is
     * wrapped in a TextValue held by a ValueHolder.
     */
    private static void addText(SourceNode stream, ComparisonSession session)
    {
        String text = ElementUtils.getAttribute(stream, EncodedStrings.decode(new byte[] {}));
        if (StringHelper.isNullOrEmpty(text))
            return;

        session.addItem(new ValueHolder<TextValue>(new TextValue(text)));
    }

    private void addCoreFields(SourceNode stream, ComparisonSession session)
    {
        // Each of the three flags is checked on its own, so any subset of them may end up set.
        addIfPresent(stream, session, FieldTags.STYLE_FLAG.cloneKey(), EncodedStrings.decode(new byte[] {}));
        addIfPresent(stream, session, FieldTags.FONT_FLAG.cloneKey(), EncodedStrings.decode(new byte[] {}));
        addIfPresent(stream, session, FieldTags.MATCH_FLAG.cloneKey(), EncodedStrings.decode(new byte[] {}));
    }

    /**
     * Attaches at most one style to the session: a text run found by the primary id, or failing
     * that a node built from a change record found by the secondary kind.
     */
    private void addStyles(SourceNode stream, ComparisonSession session)
    {
        TextRun style = null;
        String primary = ElementUtils.getAttribute(stream, EncodedStrings.decode(new byte[] {}));
        if (!StringHelper.isNullOrEmpty(primary))
        {
            style = LayoutUtils.findById(dataCache, ElementUtils.toKey(primary));
            if (style != null)
                session.attach(style);
        }

        if (style != null)
            return;

        // No text run matched, so fall back to a change record lookup.
        String secondary = ElementUtils.getAttribute(stream, EncodedStrings.decode(new byte[] {}));
        if (StringHelper.isNullOrEmpty(secondary))
            return;

        // A kind with no matching record leaves the session without an attached style.
        ChangeRecord record = ChangeRecord.findByKind(ElementUtils.toKey(secondary), resourceCache);
        if (record == null)
            return;

        session.attach(record.createNode(getDocument()));
    }
}
