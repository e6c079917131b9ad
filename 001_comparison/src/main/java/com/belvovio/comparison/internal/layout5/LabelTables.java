/*
 * Holds static lookup maps from small integer or byte codes to display strings, along with helpers
 * that turn text runs, ranges, counts, flags, identifiers and alignments into label text or write
 * strings to a TextWriter. All maps are built once in the static initializer and are then read
 * through package-level getters. The setters are private and only that initializer calls them, so
 * no map is replaced afterwards. applyOffsets stands apart: it moves a session's extent bounds
 * along the axis chosen by its axis info.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.defaults.ByteFormatter;
import com.belvovio.comparison.internal.layout5.runtime.defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Guid;
import com.belvovio.comparison.internal.layout5.runtime.defaults.Measure;
import com.belvovio.comparison.internal.layout5.runtime.io.text.output.TextWriter;

import java.util.Iterator;

/** Lookup tables and label helpers that produce display strings. */
class LabelTables {

    private static final String separator = StringDecoder.decode(new byte[]{});
    private static CacheMap<Integer, String> formatNames;
    private static CacheMap<Integer, String> statusLabels;
    private static CacheMap<Integer, String> modeLabels;
    private static CacheMap<Integer, String> typeLabels;
    private static CacheMap<Integer, String> alignLabels;
    private static CacheMap<Integer, String> directionLabels;
    private static CacheMap<Byte, String> byteLabels;

    static {
        // This runs once when the class is initialized, so every getter already returns a built
        // map on first use. The build order does not matter because no builder reads another map.
        setTypeLabels(buildTypeLabels());
        setByteLabels(buildByteLabels());
        setModeLabels(buildModeLabels());
        setAlignLabels(buildAlignLabels());
        setFormatNames(buildFormatNames());
        setDirectionLabels(buildDirectionLabels());
        setStatusLabels(buildStatusLabels());
    }

    /**
     * Each string is written followed by the separator, so the separator also follows the last
     * entry. An empty sequence writes nothing.
     */
    static void writeAll(TextWriter writer, NodeSequence<String> values) {
        Iterator iterator = values.getIterator();
        try {
            while (iterator.hasNext()) {
                writeEntry(writer, (String) iterator.next());
            }
        } finally {
            // Disposal sits in finally so that a closeable iterator is released even when a write
            // throws.
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * Writes the text and then the shared separator constant, with nothing between them.
     */
    static void writeEntry(TextWriter writer, String text) {
        writer.write(text);
        writer.write(separator);
    }

    /**
     * Returns null for a null run and hands back a null or empty text property unchanged.
     * Otherwise it removes every occurrence of one string and then replaces each occurrence of a
     * second string with the padding built below.
     */
    static String normalizeText(TextRun run) {
        if (run == null) {
            return null;
        }
        String value = run.getProperty(String.class, PropertyNames.textProperty.getKey());
        if (EmptyValues.isNullOrEmpty(value)) {
            return value;
        }
        int limit = 127;
        // The padding is EMPTY joined with two U+007F characters.
        String padding = EmptyValues.concat(new Object[]{EmptyValues.EMPTY,
            Character.valueOf('\u007f'), Character.valueOf('\u007f')});
        return EmptyValues.replace(EmptyValues.replace(value, StringDecoder.decode(new byte[]{}), EmptyValues.EMPTY),
            StringDecoder.decode(new byte[]{}),
            padding);
    }

    /**
     * Each getter returns the map instance built at class initialization, not a copy, so all
     * callers see the same entries.
     */
    static CacheMap<Integer, String> getFormatNames() {
        return formatNames;
    }

    private static void setFormatNames(CacheMap<Integer, String> map) {
        formatNames = map;
    }

    /**
     * Picks one of six labels by band: up to 0, 1 to 199, 200 to 399, 400 to 599, 600 to 799, and
     * above 799. For example, 250 fails the first two tests and returns the third label, while 800
     * passes none of the tests and returns the last label.
     */
    static String rangeLabel(int value) {
        if (value <= 0) {
            return StringDecoder.decode(new byte[]{});
        }
        if (value <= 199) {
            return StringDecoder.decode(new byte[]{});
        }
        if (value <= 399) {
            return StringDecoder.decode(new byte[]{});
        }
        if (value <= 599) {
            return StringDecoder.decode(new byte[]{});
        }
        return value <= 799 ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{});
    }

    static CacheMap<Integer, String> getStatusLabels() {
        return statusLabels;
    }

    private static void setStatusLabels(CacheMap<Integer, String> map) {
        statusLabels = map;
    }

    static CacheMap<Integer, String> getModeLabels() {
        return modeLabels;
    }

    private static void setModeLabels(CacheMap<Integer, String> map) {
        modeLabels = map;
    }

    static CacheMap<Integer, String> getTypeLabels() {
        return typeLabels;
    }

    private static void setTypeLabels(CacheMap<Integer, String> map) {
        typeLabels = map;
    }

    static CacheMap<Integer, String> getAlignLabels() {
        return alignLabels;
    }

    private static void setAlignLabels(CacheMap<Integer, String> map) {
        alignLabels = map;
    }

    /**
     * Reads the integerTag50 attribute and picks one of three labels: zero or negative, 1 to 99,
     * or 100 and above. The value 100 itself falls into the last band because the test is strictly
     * less than 100.
     */
    static String countLabel(ComparisonElement element) {
        if (element.getAttribute(TypeTags.integerTag50.getKey()).intValue() <= 0) {
            return StringDecoder.decode(new byte[]{});
        }
        return element.getAttribute(TypeTags.integerTag50.getKey()).intValue() < 100 ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{});
    }

    static CacheMap<Integer, String> getDirectionLabels() {
        return directionLabels;
    }

    private static void setDirectionLabels(CacheMap<Integer, String> map) {
        directionLabels = map;
    }

    static CacheMap<Byte, String> getByteLabels() {
        return byteLabels;
    }

    private static void setByteLabels(CacheMap<Byte, String> map) {
        byteLabels = map;
    }

    /**
     * Formats the identifier's bytes as hexadecimal text, then passes the result through
     * EmptyValues.trim with an empty character array.
     */
    static String toText(Guid guid) {
        return EmptyValues.trim(ByteFormatter.toHexString(guid.toByteArray()), new char[]{});
    }

    /**
     * Five entries keyed -1 to 3, matching the initial capacity of 5.
     */
    private static CacheMap<Integer, String> buildFormatNames() {
        CacheMap map = new CacheMap<>(5);
        map.addItem(Integer.valueOf(1), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(3), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(0), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(2), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(-1), StringDecoder.decode(new byte[]{}));
        return map;
    }

    /**
     * Status codes 0 to 3, with one label each.
     */
    private static CacheMap<Integer, String> buildStatusLabels() {
        CacheMap map = new CacheMap<>(4);
        map.addItem(Integer.valueOf(0), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(1), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(2), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(3), StringDecoder.decode(new byte[]{}));
        return map;
    }

    /**
     * Thirteen entries keyed -1 through 11, one per code, matching the capacity passed to the map.
     */
    private static CacheMap<Integer, String> buildModeLabels() {
        CacheMap map = new CacheMap<>(13);
        map.addItem(Integer.valueOf(-1), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(0), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(1), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(2), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(3), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(4), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(5), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(6), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(7), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(8), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(9), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(10), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(11), StringDecoder.decode(new byte[]{}));
        return map;
    }

    /**
     * Four entries keyed 1 to 4; code 0 has no entry.
     */
    private static CacheMap<Integer, String> buildTypeLabels() {
        CacheMap map = new CacheMap<>(4);
        map.addItem(Integer.valueOf(1), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(3), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(2), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(4), StringDecoder.decode(new byte[]{}));
        return map;
    }

    /**
     * Three entries keyed 0 to 2.
     */
    private static CacheMap<Integer, String> buildAlignLabels() {
        CacheMap map = new CacheMap<>(3);
        map.addItem(Integer.valueOf(1), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(0), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(2), StringDecoder.decode(new byte[]{}));
        return map;
    }

    /**
     * Four entries keyed -1 to 2.
     */
    private static CacheMap<Integer, String> buildDirectionLabels() {
        CacheMap map = new CacheMap<>(4);
        map.addItem(Integer.valueOf(1), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(0), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(2), StringDecoder.decode(new byte[]{}));
        map.addItem(Integer.valueOf(-1), StringDecoder.decode(new byte[]{}));
        return map;
    }

    /**
     * Only byte codes 2 and 4 have labels; any other byte has no entry.
     */
    private static CacheMap<Byte, String> buildByteLabels() {
        CacheMap map = new CacheMap<>(2);
        map.addItem(Byte.valueOf((byte) 2), StringDecoder.decode(new byte[]{}));
        map.addItem(Byte.valueOf((byte) 4), StringDecoder.decode(new byte[]{}));
        return map;
    }

    /**
     * DateTime.MIN_VALUE and MAX_VALUE yield the empty string instead of formatted text, so those
     * extremes never reach format.
     */
    static String describeAlignment(DateTime alignment) {
        if (!DateTime.areEqual(alignment, DateTime.MIN_VALUE) && !DateTime.areEqual(alignment, DateTime.MAX_VALUE)) {
            return alignment.format(StringDecoder.decode(new byte[]{}));
        }
        return EmptyValues.EMPTY;
    }

    /**
     * Chooses between two fixed labels; nothing else is read.
     */
    static String boolLabel(boolean flag) {
        return flag ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{});
    }

    /**
     * Combines startOffset with the start bound and endOffset with the end bound of the extent on
     * one axis, chosen by the axis index: 0 is X, 1 is Y, and every other index is Z. Without axis
     * info, the geometry is left untouched.
     */
    static void applyOffsets(ComparisonSession session, Measure startOffset, Measure endOffset) {
        if (session.getAxisInfo() == null) {
            return;
        }
        switch (session.getAxisInfo().getAxisIndex()) {
            case 0:
                session.getGeometry().getExtent().setStartX(Measure.add(session.getGeometry().getExtent().getStartX(), startOffset).toValue());
                session.getGeometry().getExtent().setEndX(Measure.add(session.getGeometry().getExtent().getEndX(), endOffset).toValue());
                break;
            case 1:
                session.getGeometry().getExtent().setStartY(Measure.add(session.getGeometry().getExtent().getStartY(), startOffset).toValue());
                session.getGeometry().getExtent().setEndY(Measure.add(session.getGeometry().getExtent().getEndY(), endOffset).toValue());
                break;
            default:
                session.getGeometry().getExtent().setStartZ(Measure.add(session.getGeometry().getExtent().getStartZ(), startOffset).toValue());
                session.getGeometry().getExtent().setEndZ(Measure.add(session.getGeometry().getExtent().getEndZ(), endOffset).toValue());
                break;
        }
    }
}
