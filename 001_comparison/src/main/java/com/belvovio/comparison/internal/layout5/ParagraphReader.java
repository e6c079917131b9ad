/*
 * Reads records into OffsetTable2 entities, using a TagLayout to find where each field sits in the
 * argument bytes. writeHeader applies the header, then, when the session has a document, stores a
 * decoded flag and the negated result of a bit-mask test on it. writeFontProperties runs the base
 * handler first and then adds a mapped type code, four converted time spans and one scaled number
 * to the session.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.Formatter2;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

class ParagraphReader extends EntityHandler<OffsetTable2> {
    private static final IntegerMap<Integer, Integer> typeCodeMap = buildTypeCodeMap();

    public ParagraphReader(DocumentContext dataAccessor) {
        super(OffsetTable2.class, dataAccessor);
        setLayout(new TagLayout());
    }

    private static IntegerMap<Integer, Integer> getTypeCodeMap() {
        return typeCodeMap;
    }

    /**
     * Identity table for codes 0 to 7; any other code is absent, and the caller's lookup falls
     * back to the default 0.
     */
    private static IntegerMap<Integer, Integer> buildTypeCodeMap() {
        IntegerMap<Integer, Integer> mapping = new CacheMap<Integer, Integer>();
        mapping.addItem(0, 0);
        mapping.addItem(1, 1);
        mapping.addItem(2, 2);
        mapping.addItem(3, 3);
        mapping.addItem(4, 4);
        mapping.addItem(5, 5);
        mapping.addItem(6, 6);
        mapping.addItem(7, 7);
        return mapping;
    }

    @Override
    protected void writeHeader(ComparisonSession patchExecutor, ByteSlice fragment, ByteSlice header) {
        // The header is applied before the null check, so it still reaches the session when there
        // is no document.
        applyFragment(patchExecutor, header.copy());
        final ComparisonElement document = patchExecutor.getDocument();
        if (document == null) {
            return;
        }

        document.setProperty(TypeTags.objectTag92.getKey(), (Object) new BooleanPair(getReader().getFormat().getDecoder().readFlag(fragment.copy())));
        final BitMaskKey indent = new BitMaskKey(8, (byte) 64);
        document.setFlagValue(new BooleanPair(!indent.matches(fragment.copy())));
    }

    @Override
    protected final void writeFontProperties(ComparisonSession property, ByteSlice header, ByteSlice argsIndices) {
        super.writeFontProperties(property, header.copy(), argsIndices.copy());
        final TagLayout settings = (TagLayout)getLayout();
        // The unsigned 16-bit code goes through the identity table: 5 stays 5, while 9 is absent
        // and becomes 0.
        property.setProperty(FieldTags.codeTag111.getKey(), Integer.valueOf(CodeLookup.getOrDefault(getTypeCodeMap(), (int)(ByteReader.readUShort(argsIndices.copy(), getLayout().getSecondaryInt(111)) & 0xFFFF), 0)));
        property.setProperty(FieldTags.spanTag68.getKey(), getConverter().convert(ByteReader.readTimeSpanFromDouble(argsIndices.copy(), settings.getSecondaryInt(68)).toDouble()).getResult());
        property.setProperty(FieldTags.spanTag69.getKey(), getConverter().convert(ByteReader.readTimeSpanFromDouble(argsIndices.copy(), settings.getSecondaryInt(69)).toDouble()).getResult());
        property.setProperty(FieldTags.spanTag71.getKey(), getConverter().convert(ByteReader.readTimeSpanFromDouble(argsIndices.copy(), settings.getSecondaryInt(71)).toDouble()).getResult());
        property.setProperty(FieldTags.spanTag70.getKey(), getConverter().convert(ByteReader.readTimeSpanFromDouble(argsIndices.copy(), settings.getSecondaryInt(70)).toDouble()).getResult());
        // The stored double is divided by 10000, so a raw 12345 gives 1.2345.
        double value = ByteReader.readDouble(argsIndices.copy(), settings.getSecondaryInt(67)) / 10000.0;
        // Values pass through Formatter2.round with 2 unless a revision exists with order 0; with
        // no revision at all, roundValues is true.
        final boolean roundValues = !(property.getRevision() != null && property.getRevision().getOrder() == 0);
        property.setProperty(FieldTags.numberTag67.getKey(), Double.valueOf(roundValues ? Formatter2.round(value, 2) : value));
    }
}
