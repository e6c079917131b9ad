/*
 * Holds two static registries, keyed by byte id, of property readers and writers for a
 * DocumentContext, filled once when the class loads. Readers turn a context into a text or double
 * value. Writers cast their target and value, store the value in a context entry and, in some
 * cases, mirror it into a tag. Each read or write creates a CloseableGuard on the context and
 * closes it in a finally block, so the guard closes even when a lookup throws. Callers reach the
 * entries through getReader and getWriter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.DoubleParser;
import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;

final class Options {

    /**
     * Id 64 reads text, 30 the secondary double and 31 the primary double; readers and writers
     * share id 64 for the text property.
     */
    private static CacheMap<Byte, PropertyReader2> readers = createReaders();
    private static CacheMap<Byte, PropertyWriter> writers = createWriters();

    /**
     * Reads PRIMARY_VALUE as a double; a result that DoubleParser reports as invalid is returned
     * as 0.0 instead.
     */
    private static double readPrimaryValue(DocumentContext context) {
        CloseableGuard guard = new CloseableGuard(context);

        double value;
        try {
            value = context.getValue(TypeCodes.PRIMARY_VALUE.getCode()).doubleValue();
            if (DoubleParser.isInvalid(value)) {
                value = 0.0D;
            }
        } finally {
            if (guard != null) {
                guard.close();
            }

        }

        return value;
    }

    /**
     * Same steps as readPrimaryValue, for SECONDARY_VALUE.
     */
    private static double readSecondaryValue(DocumentContext context) {
        CloseableGuard guard = new CloseableGuard(context);

        double value;
        try {
            value = context.getValue(TypeCodes.SECONDARY_VALUE.getCode()).doubleValue();
            if (DoubleParser.isInvalid(value)) {
                value = 0.0D;
            }
        } finally {
            if (guard != null) {
                guard.close();
            }

        }

        return value;
    }

    /**
     * Returns TEXT when it is non-empty; both fallbacks run inside the same guard, so the tag
     * lookup is covered as well.
     */
    private static String readStringValue(DocumentContext context) {
        CloseableGuard guard = new CloseableGuard(context);

        String text;
        try {
            text = context.getValue(TypeCodes.TEXT.getCode());
            // Fall back to the tag value, then to a default text
            if (EmptyValues.isEmpty(text)) {
                text = context.getTags().getValue(TypeTags.stringTag2.getCode());
            }

            if (EmptyValues.isEmpty(text)) {
                text = StringDecoder.decode(new byte[0]);
            }
        } finally {
            if (guard != null) {
                guard.close();
            }

        }

        return text;
    }

    /**
     * Looks up the reader for an id in the shared map; the ids registered here are 64, 30 and 31.
     */
    public static PropertyReader2 getReader(byte id) {
        return DictionaryUtils.getValue(readers, id);
    }

    /**
     * Same lookup against the writers, whose ids are 13, 14, 64 and 12.
     */
    public static PropertyWriter getWriter(byte id) {
        return DictionaryUtils.getValue(writers, id);
    }

    /**
     * Each entry wraps an anonymous ValueConverter4 in a ValueHolder. Its convert method casts the
     * argument to DocumentContext, so any other type fails with a ClassCastException, then
     * forwards to a typed helper that calls the matching static reader. Id 30 maps to the
     * secondary value and 31 to the primary.
     */
    private static CacheMap<Byte, PropertyReader2> createReaders() {
        CacheMap<Byte, PropertyReader2> map = new CacheMap<Byte, PropertyReader2>();
        map.set_Item((byte) 64, new ValueHolder<String>(new ValueConverter4() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[0]);
            }

            public String readString(DocumentContext context) {
                return Options.readStringValue(context);
            }

            @Override
            public Object convert(Object value) {
                return this.readString((DocumentContext) value);
            }
        }));
        map.set_Item((byte) 30, new ValueHolder<Double>(new ValueConverter4() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[0]);
            }

            public Double readDouble(DocumentContext context) {
                return Options.readSecondaryValue(context);
            }

            @Override
            public Object convert(Object value) {
                return this.readDouble((DocumentContext) value);
            }
        }));
        map.set_Item((byte) 31, new ValueHolder<Double>(new ValueConverter4() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[0]);
            }

            public Double readDouble(DocumentContext context) {
                return Options.readPrimaryValue(context);
            }

            @Override
            public Object convert(Object value) {
                return this.readDouble((DocumentContext) value);
            }
        }));
        return map;
    }

    /**
     * Each entry wraps an anonymous Accessor2 in a PropertyHolder; assign casts the target to
     * DocumentContext and the value to the type its helper needs (DateTime for 13 and 14, String
     * for 64, BooleanPair for 12), so a mismatched value throws ClassCastException before anything
     * is written.
     */
    private static CacheMap<Byte, PropertyWriter> createWriters() {
        CacheMap<Byte, PropertyWriter> map = new CacheMap<Byte, PropertyWriter>();
        map.set_Item((byte) 13, new PropertyHolder(new Accessor2() {

            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[0]);
            }

            public void writeDirectedOffset(DocumentContext context, DateTime time) {
                Options.writeDirectedOffset(context, time);
            }

            @Override
            public void assign(Object target, Object value) {
                this.writeDirectedOffset((DocumentContext) target, (DateTime) value);
            }
        }));
        map.set_Item((byte) 14, new PropertyHolder(new Accessor2() {

            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[0]);
            }

            public void writeOffset(DocumentContext context, DateTime time) {
                Options.writeOffset(context, time);
            }

            @Override
            public void assign(Object target, Object value) {
                this.writeOffset((DocumentContext) target, (DateTime) value);
            }
        }));
        map.set_Item((byte) 64, new PropertyHolder(new Accessor2() {

            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[0]);
            }

            public void writeText(DocumentContext context, String text) {
                Options.writeText(context, text);
            }

            @Override
            public void assign(Object target, Object value) {
                this.writeText((DocumentContext) target, (String) value);
            }
        }));
        map.set_Item((byte) 12, new PropertyHolder(new Accessor2() {

            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[0]);
            }

            public void writeFlag(DocumentContext context, BooleanPair flag) {
                Options.writeFlag(context, flag);
            }

            @Override
            public void assign(Object target, Object value) {
                this.writeFlag((DocumentContext) target, (BooleanPair) value);
            }
        }));
        return map;
    }

    /**
     * An UNSET bound on the incoming time is replaced by the bound of the DEFAULT_BOUND item
     * before any write. The left part of BOOLEAN_PAIR is read inside the guard and decides, after
     * the guard closes, whether dateTag13 is updated too.
     */
    private static void writeOffset(DocumentContext context, DateTime time) {
        if (Bound.isEqualTo(time.getBound(), Bound.UNSET)) {
            time = time.withBound(context.getItem(TypeCodes.DEFAULT_BOUND).getBound());
        }

        CloseableGuard guard = new CloseableGuard(context);
        boolean left = false;

        try {
            context.setValue(TypeCodes.OFFSET.getCode(), time.getValue());
            // OFFSET has already been set when this check throws; that write stays in place, and
            // the finally block still closes the guard.
            if (context.getTags() == null) {
                throw new ComparisonException2(StringDecoder.decode(new byte[0]));
            }

            left = context.getValue(TypeCodes.BOOLEAN_PAIR).getLeft();
        } finally {
            if (guard != null) {
                guard.close();
            }

        }

        // Only a false left flag mirrors the time into dateTag13; when it is true the tag keeps
        // its earlier value.
        if (!left) {
            context.getTags().writeValue(TypeTags.dateTag13.getCode(), time.getValue());
        }

    }

    /**
     * Writes the same text to TEXT and to tag stringTag2, the two places readStringValue checks,
     * in that order.
     */
    private static void writeText(DocumentContext context, String text) {
        CloseableGuard guard = new CloseableGuard(context);

        try {
            context.writeValue(TypeCodes.TEXT.getCode(), text);
            context.getTags().writeValue(TypeTags.stringTag2.getCode(), text);
        } finally {
            if (guard != null) {
                guard.close();
            }

        }

    }

    /**
     * Stores flag.copy() rather than the caller's instance, and writes its left part into tag
     * integerTag71 inverted: left true gives 0, left false gives 1.
     */
    private static void writeFlag(DocumentContext context, BooleanPair flag) {
        CloseableGuard guard = new CloseableGuard(context);

        try {
            context.writeValue(TypeCodes.BOOLEAN_PAIR.getCode(), (Object) flag.copy());
            context.getTags().writeValue(TypeTags.integerTag71.getCode(), flag.getLeft() ? 0 : 1);
        } finally {
            if (guard != null) {
                guard.close();
            }

        }

    }

    /**
     * Follows the writeOffset pattern with DIRECTED_DEFAULT_BOUND and DIRECTED_OFFSET, but the
     * follow-up depends on context.getDirection() being true rather than on BOOLEAN_PAIR.
     */
    private static void writeDirectedOffset(DocumentContext context, DateTime time) {
        if (Bound.isEqualTo(time.getBound(), Bound.UNSET)) {
            time = time.withBound(context.getItem(TypeCodes.DIRECTED_DEFAULT_BOUND).getBound());
        }

        CloseableGuard guard = new CloseableGuard(context);
        boolean directed = false;

        try {
            context.setValue(TypeCodes.DIRECTED_OFFSET.getCode(), time.getValue());
            if (context.getTags() == null) {
                throw new ComparisonException2(StringDecoder.decode(new byte[0]));
            }

            directed = BooleanPair.isTrue(context.getDirection());
        } finally {
            if (guard != null) {
                guard.close();
            }

        }

        // When directed, the time goes to dateTag12 and OFFSET is then reset from tag dateTag13's
        // current value, so OFFSET follows that tag rather than this write; both steps run after
        // the guard has closed.
        if (directed) {
            context.getTags().writeValue(TypeTags.dateTag12.getCode(), time.getValue());
            context.setValue(TypeCodes.OFFSET.getCode(), context.getTags().getItem(TypeTags.dateTag13).getValue());
        }

    }
}
