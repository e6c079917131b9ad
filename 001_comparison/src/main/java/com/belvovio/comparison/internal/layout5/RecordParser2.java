/*
 * Turns one record of named columns into a ComparisonSession. parseRecord first checks the count
 * column against the expected count. It then walks the remaining columns and maps each name to a
 * position in the static TOKENS lookup, and applyOperand writes the matching field. Object, font
 * and change-record tables resolve numeric references. Flag and count from one column are carried
 * in an ArgState and used only after the loop. Post-steps then adjust the origin date, the measure
 * and the formatted number.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;

final class RecordParser2 {
    /**
     * Passed to every new session and used when resolving values.
     */
    private final DocumentContext owner;
    /**
     * Number-to-TextRun lookup used by token 2 to apply insertion items.
     */
    private final CacheMap<Integer, TextRun> fontTable;
    /**
     * Change records searched by kind after the loop when the session has no revision.
     */
    private final ItemCollection<ChangeRecord> cache;
    /**
     * Number-to-element lookup used by token 1.
     */
    private final CacheMap<Integer, ComparisonElement> objectTable;
    /**
     * A value of zero turns off the count check in parseRecord.
     */
    private final int expectedCount;
    /**
     * Column names, where record index i holds the value named names[i].
     */
    private final String[] names;
    /**
     * Record index of the count column, found once in the constructor.
     */
    private final int nameIndex;
    /**
     * The position of a tag in this lookup is its case number in applyOperand, so reordering
     * entries changes which field a column fills.
     */
    private static final com.belvovio.comparison.internal.layout5.base.BitOps.FieldLookup TOKENS = new com.belvovio.comparison.internal.layout5.base.BitOps.FieldLookup(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * Stores the given tables and names as passed and locates the count column once, so names must
     * already hold the final column list.
     */
    RecordParser2(DocumentContext owner, CacheMap<Integer, ComparisonElement> objectTable,
            CacheMap<Integer, TextRun> fontTable, ItemCollection<ChangeRecord> cache, String[] names, int expRecordCount) {
        this.owner = owner;
        this.objectTable = objectTable;
        this.fontTable = fontTable;
        this.cache = cache;
        this.names = names;
        expectedCount = expRecordCount;
        nameIndex = com.belvovio.comparison.internal.layout5.base.Defaults.ArrayCopy.indexOf(names, StringDecoder.decode(new byte[] {}));
    }

    /**
     * Returns null when expectedCount is non-zero and differs from the record count. For example,
     * an expected count of 5 with a record count of 4 gives null, while an expected count of 0
     * parses every record.
     */
    final ComparisonSession parseRecord(StringValueReader record) {
        int recordCount = record.getIntAt(nameIndex);
        if (expectedCount != 0 && recordCount != expectedCount) {
            return null;
        }
        ComparisonSession session = new ComparisonSession(owner);
        IndexedValueView view = new IndexedValueView(record);
        ArgState state = new ArgState();
        // The loop starts at 1, so column 0 is never applied as an operand. The same view is
        // re-pointed at each index rather than recreated.
        for (int i = 1; i < names.length; i++) {
            view.setIndex(i);
            applyOperand(session, names[i], view, state);
        }
        // This runs after the loop, so a revision set by any column, in any order, takes priority
        // over the change record found by the stored count.
        if (session.getRevision() == null && state.isFlag()) {
            ChangeRecord entry = ChangeRecord.findByKind(state.getCount(), cache);
            if (entry != null) {
                session.applyInsertionItems(entry.createNode(owner));
            }
        }
        // An unfixed session whose item date still equals MIN_VALUE takes its origin from the
        // document's base date, aligned by the session.
        if (!session.getState().isFixed() && com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.equal(session.getJItem(), com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.MIN_VALUE)) {
            session.setOriginItem(session.alignDate(session.getDocument().getBaseDate().copy()).copy());
        }
        CalendarRule tree = session.getTree();
        // An origin lying on a calendar boundary is moved back to the previous point found by the
        // tree.
        if (tree.hasBoundaryAt(session.getOriginItem().copy())) {
            session.setOriginItem(tree.findPrevPoint(session.getOriginItem().copy()).copy());
        }
        com.belvovio.comparison.internal.layout5.base.Defaults.Measure measC = session.getIRecord();
        // The record measure is combined with the counter measure only when it differs from the
        // reference Measure built here.
        if (com.belvovio.comparison.internal.layout5.base.Defaults.Measure.notEqual(measC, new com.belvovio.comparison.internal.layout5.base.Defaults.Measure(StringDecoder.decode(new byte[] {})).copy())) {
            session.setMeasure(com.belvovio.comparison.internal.layout5.base.Defaults.Measure.combine(session.getMCounter(), measC.copy()));
        }
        FormattedNumber currency = session.getFormattedNumber();
        // A positive magnitude is folded into the base number. Zero or negative magnitudes leave
        // the formatted number as it was.
        if (com.belvovio.comparison.internal.layout5.base.Defaults.Bound.greaterThan(currency.getMagnitude(), com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO.copy())) {
            session.setFormattedNumber(FormattedNumber.combine(session.getBaseNumber(), currency.getMagnitude()));
        }
        return session;
    }

    /**
     * Stores the resolved value, and for a revision of order 2 also writes the unit-A measure to
     * the right measure field. applyHeader and applyLabel follow the same shape, each pairing one
     * value tag with one measure tag.
     */
    private void applyValue(ComparisonSession subject, IndexedValueView value) {
        subject.setValue(FieldTags.valueTag.getKey(), (Object) value.resolveOther(owner).copy());
        TextRun rev = subject.getRevision();
        if (rev != null && rev.getOrder() == 2) {
            subject.setValue(FieldTags.rightMeasureTag.getKey(), (Object) value.getUnitA().copy());
        }
    }

    /**
     * Writes the field for the tag's TOKENS position, and positions without a case change nothing
     * in the switch. mL and mR start as reference measures and are filled only by cases 12 and 13.
     * applyOffsets runs after every operand with whatever values they hold.
     */
    private void applyOperand(ComparisonSession subject, String tag, IndexedValueView value, ArgState state) {
        com.belvovio.comparison.internal.layout5.base.Defaults.Measure mL = new com.belvovio.comparison.internal.layout5.base.Defaults.Measure(StringDecoder.decode(new byte[] {})).copy();
        com.belvovio.comparison.internal.layout5.base.Defaults.Measure mR = new com.belvovio.comparison.internal.layout5.base.Defaults.Measure(StringDecoder.decode(new byte[] {})).copy();
        switch (TOKENS.indexOf(tag)) {
            case 0:
                subject.setValue(FieldTags.countTag.getKey(), (Object) value.getCount());
                break;
            case 1:
                // An unknown object number leaves the current element unchanged instead of
                // clearing it.
                ComparisonElement node = DictionaryUtils.tryGet(objectTable, value.getCount());
                if (node != null) {
                    subject.setElement(node);
                }
                break;
            case 2:
                int prefixCount;
                // matches returns whether the value matched, and its number is read back through
                // the one-element array arg.
                int[] arg = new int[] { 0 };
                boolean isFont = value.matches(arg);
                prefixCount = arg[0];
                // The font lookup runs only on a match. For example, a match yielding 3 applies
                // fontTable entry 3 if that entry exists.
                if (isFont) {
                    TextRun b = DictionaryUtils.tryGet(fontTable, prefixCount);
                    if (b != null) {
                        subject.applyInsertionItems(b);
                    }
                }
                break;
            case 3:
                int[] arg2 = new int[] { 0 };
                // The flag and count are only recorded here. The lookup by kind happens in
                // parseRecord after all columns, once it is known whether a revision was set.
                state.setFlag(value.matches(arg2));
                state.setCount(arg2[0]);
                break;
            case 4:
                applyLabel(subject, value);
                break;
            case 5:
                subject.setValue(FieldTags.doubleTag.getKey(), (Object) value.getDouble());
                break;
            case 6:
                applyHeader(subject, value);
                break;
            case 7:
                subject.setValue(FieldTags.resolvedTag.getKey(), (Object) value.resolve(owner).copy());
                break;
            case 8:
                subject.setValue(FieldTags.alternateTag.getKey(), (Object) value.resolveAlt(owner).copy());
                break;
            case 9:
                applyValue(subject, value);
                break;
            case 11:
                subject.setValue(FieldTags.headerMeasureTag.getKey(), (Object) value.getUnitA().copy());
                break;
            case 12:
                // Copied into the local so that the same measure reaches both the stored field and
                // applyOffsets below.
                value.getUnitA().copyTo(mL);
                subject.setValue(FieldTags.labelMeasureTag.getKey(), (Object) mL.copy());
                break;
            case 13:
                value.getUnitA().copyTo(mR);
                subject.setValue(FieldTags.rightMeasureTag.getKey(), (Object) mR.copy());
                break;
            case 14:
                subject.setValue(FieldTags.measureTag.getKey(), (Object) value.getUnitA().copy());
                break;
            case 15:
                subject.setValue(FieldTags.dateTag15.getKey(), (Object) value.getUnitB().copy());
                break;
            case 16:
                subject.setValue(FieldTags.dateTag16.getKey(), (Object) value.getUnitB().copy());
                break;
            case 17:
                subject.setValue(FieldTags.dateTag17.getKey(), (Object) value.getUnitB().copy());
                break;
            case 18:
                subject.setValue(FieldTags.dateTag18.getKey(), (Object) value.getUnitB().copy());
                break;
            case 19:
                // Wraps all values from value.getAd() in a new Guid list that replaces the
                // session's list.
                subject.setGuids((com.belvovio.comparison.internal.layout5.base.Defaults.ItemList<com.belvovio.comparison.internal.layout5.base.Defaults.Guid>) new com.belvovio.comparison.internal.layout5.base.Defaults.ItemList<com.belvovio.comparison.internal.layout5.base.Defaults.Guid>(value.getAd().values()));
                break;
            case 20:
                subject.setValue(FieldTags.dateTag20.getKey(), (Object) value.getUnitB().copy());
                break;
        }
        // This runs for every tag, not only 12 and 13. When neither side was read, the offsets are
        // applied with the reference measures.
        LabelTables.applyOffsets(subject, mR.copy(), mL.copy());
    }

    /**
     * Same as applyValue, but for the header field and the header measure.
     */
    private void applyHeader(ComparisonSession subject, IndexedValueView value) {
        subject.setValue(FieldTags.headerTag.getKey(), (Object) value.resolveOther(owner).copy());
        TextRun rev = subject.getRevision();
        if (rev != null && rev.getOrder() == 2) {
            subject.setValue(FieldTags.headerMeasureTag.getKey(), (Object) value.getUnitA().copy());
        }
    }

    /**
     * Same as applyValue, but for the label field and the label measure.
     */
    private void applyLabel(ComparisonSession subject, IndexedValueView value) {
        subject.setValue(FieldTags.labelTag.getKey(), (Object) value.resolveOther(owner).copy());
        TextRun rev = subject.getRevision();
        if (rev != null && rev.getOrder() == 2) {
            subject.setValue(FieldTags.labelMeasureTag.getKey(), (Object) value.getUnitA().copy());
        }
    }

    /**
     * Carries the flag and count from token 3 out of applyOperand to parseRecord. One instance
     * lives for one parseRecord call, and a later token-3 column overwrites both values.
     */
    private static final class ArgState {
        private int count;
        private boolean flag;

        final int getCount() {
            return count;
        }

        final void setCount(int value) {
            count = value;
        }

        final boolean isFlag() {
            return flag;
        }

        final void setFlag(boolean value) {
            flag = value;
        }
    }
}
