/*
 * Turns one stream record into a TextRun. It reads a section number and takes a counter value,
 * then fills the run's format, text, size, source, group, flag, ratio, matrix and encoded value.
 * It links the run to a CalendarRule from entries and to alternate text from bgEntries, and
 * finally applies the common properties. readValue is the entry point and casts its context to the
 * run to fill. The counter is shared by every record this instance builds, and each call takes one
 * value from it.
 */
package com.belvovio.comparison.internal.layout5;

final class PropertyRecordBuilder extends AbstractCachedWriter {
    /**
     * Rules searched by type code when a record names a linked entry. A match with no exceptions
     * is cloned rather than used directly.
     */
    private final com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<CalendarRule> entries;
    /**
     * Shared across all buildRecord calls on this instance, with one value taken per record.
     */
    private final Counter counter = new Counter(1);
    /**
     * Indexed names searched when a record carries a background field, to supply the run's
     * alternate text.
     */
    private final com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<IndexedName> bgEntries;

    public PropertyRecordBuilder(
            DocumentContext document,
            com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<CalendarRule> entries,
            ResultCaches caches,
            com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection<IndexedName> bgEntries,
            ChainBuilder customizer) {
        super(document, caches, customizer);
        this.entries = entries;
        this.bgEntries = bgEntries;
    }

    public TextRun buildRecord(com.belvovio.comparison.internal.core.engine.layout.base.io.Stream2 inputState, TextRun result) {
        // parseIntSafe turns the section text into an int. A value of 0 together with a counter
        // value of 0 selects the fresh-run branch below.
        int sectionNo = ParseHelper.parseIntSafe(ParseHelper.getText(
                inputState, StringDecoder.decode(new byte[]{})));
        int counterValue = counter.next();
        // When both are zero, the passed run is replaced by a new one from FormulaRendererFactory,
        // and neither the section number nor the counter is stored on it. Otherwise both are
        // stored on the passed run.
        if (counterValue == 0 && sectionNo == 0) {
            result = new FormulaRendererFactory(getDocument()).createForMode(true);
        } else {
            result.setValue(PropertyNames.SECTION_NUMBER.getKey(), sectionNo);
            result.setValue(PropertyNames.COUNTER.getKey(), counterValue);
        }
        // Set on whichever run is returned, so a new run from the branch above also gets the
        // document. applyLinkedEntry later reaches the rule set through getContext.
        result.setContext(getDocument());
        // Stores the trimmed part found between the braces, which is element 1 of the splitBetween
        // result. FORMAT has to be set before applyLinkedEntry, which tries to parse it as a Guid.
        result.setValue(PropertyNames.FORMAT.getKey(), com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues
                .trim(com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues
                        .splitBetween(
                                ParseHelper.getText(inputState, StringDecoder.decode(new byte[]{})),
                                '{', '}')[1]));
        String text = ParseHelper.getText(inputState, StringDecoder.decode(new byte[]{}));
        // Runs before TEXT is stored, so it receives the text directly and uses it to name a
        // cloned rule.
        applyLinkedEntry(inputState, result, text);
        result.setValue(PropertyNames.TEXT.getKey(), text);
        result.setDateValue(PropertyNames.DIMENSION.getKey(), getSizeValue(inputState,
                StringDecoder.decode(new byte[]{})).copy());
        result.setValue(PropertyNames.SOURCE_NAME.getKey(), ParseHelper.getText(inputState,
                StringDecoder.decode(new byte[]{})));
        result.setValue(PropertyNames.GROUP_NAME.getKey(), LayoutUtils.extractValue(ParseHelper.getText(inputState,
                StringDecoder.decode(new byte[]{}))));
        if (ParseHelper.isTrue(ParseHelper.getText(inputState,
                StringDecoder.decode(new byte[]{})))) {
            result.setValue(PropertyNames.FLAG.getKey(), 1);
        }
        // RATIO and MATRIX are set only when hasValue finds their fields. A missing field leaves
        // that key as the run already had it.
        if (hasValue(inputState, StringDecoder.decode(new byte[]{}))) {
            result.setValue(PropertyNames.RATIO.getKey(), getDouble(inputState,
                    StringDecoder.decode(new byte[]{})));
        }
        if (hasValue(inputState, StringDecoder.decode(new byte[]{}))) {
            result.setValue(PropertyNames.MATRIX.getKey(), getMatrix(inputState,
                    StringDecoder.decode(new byte[]{})).copy());
        }
        String value = ParseHelper.getText(inputState, StringDecoder.decode(new byte[]{}));
        // Only a null value skips encoding and leaves ENCODED_VALUE unset.
        if (value != null) {
            result.setValue(PropertyNames.ENCODED_VALUE.getKey(), Encoder.encode(value));
        }
        applyBgEntry(inputState, result);
        result.setValue(PropertyNames.FLAG.getKey(), LayoutUtils.mapKind(
                ParseHelper.getText(inputState, StringDecoder.decode(new byte[]{}))));
        // Applied last, after every field above is already on the run.
        applyCommonProperties(result, inputState);
        return result;
    }

    /**
     * Sets PARENT from the linked-entry field, and an empty field sets nothing. Otherwise the rule
     * whose type matches the parsed number is used, or null when none matches. A match with no
     * exceptions is replaced by a clone from the run's rule set that is named after text, renamed
     * to the formatted Guid when FORMAT parses as one, and given the run as its listener.
     */
    private void applyLinkedEntry(com.belvovio.comparison.internal.core.engine.layout.base.io.Stream2 inputState,
                                  TextRun result, String text) {
        String name = ParseHelper.getText(inputState, StringDecoder.decode(new byte[]{}));
        if (com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues.isEmpty(name)) {
            return;
        }
        CalendarRule range = LayoutUtils.findByType(entries, ParseHelper.parseIntSafe(name));
        if (range != null && range.hasNoExceptions()) {
            CalendarRule ownerRange = result.getContext().getRuleSet()
                    .cloneWithName(text, range);
            com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid parsedGuid
                    = new com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid();
            // One-element array that acts as an out parameter for tryParse. Its value is copied
            // back into parsedGuid whether or not parsing succeeded, but it is only used when
            // parsing did succeed.
            com.belvovio.comparison.internal.core.engine.layout.base.defaults.Guid[] guidHolder = {parsedGuid};
            boolean parsed = GuidUtils.tryParse(result.getValue(PropertyNames.FORMAT.getKey()), guidHolder);
            guidHolder[0].copyTo(parsedGuid);
            if (parsed) {
                ownerRange.setName(GuidUtils.formatValue(parsedGuid.getValue()));
            }
            ownerRange.setListener(result);
            range = ownerRange;
        }
        result.setValue(PropertyNames.PARENT.getKey(), range);
    }

    /**
     * Does nothing unless the background field is non-empty. In that case the first bgEntries item
     * accepted by the predicate supplies the run's alternate text, and no match leaves the
     * alternate text unset.
     */
    private void applyBgEntry(com.belvovio.comparison.internal.core.engine.layout.base.io.Stream2 inputState, TextRun result) {
        if (com.belvovio.comparison.internal.core.engine.layout.base.defaults.EmptyValues
                .isEmpty(getStringValue(inputState, StringDecoder.decode(new byte[]{})))) {
            return;
        }

        final int[] index = {};

        IndexedName match = ValueHelper.findFirst(IndexedName.class, bgEntries,
                new Predicate2<IndexedName>() {
                    @Override
                    public boolean matches(IndexedName datum) {
                        return datum.getIndex() == index[0];
                    }
                });

        if (match != null) {
            result.setAltText(match.getName());
        }
    }

    @Override
    public Object readValue(com.belvovio.comparison.internal.core.engine.layout.base.io.Stream2 inputState, Object context) {
        return buildRecord(inputState, (TextRun) context);
    }
}
