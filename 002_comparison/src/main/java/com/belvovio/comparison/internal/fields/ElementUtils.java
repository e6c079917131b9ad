/*
 * Static helpers that turn field strings from row data into typed values. Enum-like codes come
 * from one shared string switch table, lenient number and time-span parsers fall back to zero or a
 * default value, and nodes are looked up by index or uid. Each map method looks its string up in
 * lookupTable and switches on the key's position, and each method owns its own range of positions:
 * 0–11, 12–23, 24–30, 31–35, 36–39, 40–42, 43–46 and 47–50. The parse helpers return 0, 0.0 or a
 * default object when parsing reports failure. collectNonEmpty, createRecord and createRecordAt
 * build an ElementRecord from the non-empty tokens of a row.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.bundled.lib.fields.runtime.collections.NodeLookup;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.helpers.StringSwitchMap;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.Geometry;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.IntParser;
import com.belvovio.comparison.internal.bundled.lib.fields.runtime.system.StringUtils;

class ElementUtils {
    // Keys for the string switches below; the position of a key is its case number.
    private static final StringSwitchMap lookupTable =
            new StringSwitchMap(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{})
            );

    /**
     * Positions 0–11 map to codes 0–11, except that positions 5–8 are reordered (5→7, 6→8, 7→5,
     * 8→6). Any other string gives 12, including keys that belong to the other map methods.
     */
    static int mapCategory(String string) {
        switch (lookupTable.indexOf(string)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 7;
            case 6:
                return 8;
            case 7:
                return 5;
            case 8:
                return 6;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            default:
                return 12;
        }
    }

    /**
     * True only on an exact match with one fixed value; a null argument gives false because equals
     * is called on the decoded string.
     */
    static boolean matchesMarker(String string) {
        return StringDecoder.decode(new byte[]{}).equals(string);
    }

    /**
     * The one-element array serves as an out-parameter for tryParse. Whatever tryParse left in it
     * is discarded on failure, so unparseable text yields 0.
     */
    static int parseIntOrZero(String string) {
        int[] values = {0};
        boolean parsed = IntParser.tryParse(string, values);
        int value = values[0];
        if (parsed) {
            return value;
        } else {
            return 0;
        }
    }

    /**
     * First tries the invariant-culture parse with the argument 39. If that fails, it replaces one
     * substring with another and tries once more with the same settings. If both attempts fail, it
     * returns BitUtils.castToGeometry(0, 9) instead of null.
     */
    private static Geometry parseTimeSpan(String string) {
        Geometry result = null;
        Geometry[] results = {result};
        boolean parsed = Geometry.tryParse(string, 39, NumberFormatInfo.getInvariantInfo(), results);
        result = results[0];
        if (parsed) {
            return result;
        } else {
            String normalized = StringUtils.replace(string, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            results[0] = result;
            parsed = Geometry.tryParse(normalized, 39, NumberFormatInfo.getInvariantInfo(), results);
            result = results[0];
            if (parsed) {
                return result;
            } else {
                return BitUtils.castToGeometry(0, 9);
            }
        }
    }

    /**
     * readTimeSpan and readTimeSpanValue both delegate to parseTimeSpan, so they return the same
     * result for the same input.
     */
    static Geometry readTimeSpan(String string) {
        return parseTimeSpan(string);
    }

    static Geometry readTimeSpanValue(String string) {
        return parseTimeSpan(string);
    }

    /**
     * Same out-parameter pattern as parseIntOrZero. Null or unparseable text gives 0.0, which the
     * scaling helpers below then pass on.
     */
    static double parseDoubleOrZero(String string) {
        double[] values = {0.0};
        boolean parsed = DoubleParser.tryParse(string, values);
        double value = values[0];
        if (parsed) {
            return value;
        } else {
            return 0.0;
        }
    }

    /**
     * Casts the parsed double with BitUtils.castToInt and the argument 14, then multiplies by 60.
     * For example, a cast result of 2 gives 120, and unparseable text gives 0.
     */
    static int parseMinutes(String string) {
        double base = parseDoubleOrZero(string);
        return BitUtils.castToInt(Double.valueOf(base), 14) * 60;
    }

    /**
     * Divides the cast value by scale / 60 using integer division. For example, a scale of 600
     * divides by 10, so a value of 50 gives 5. A scale of 0 returns 0 without parsing the string.
     */
    static int parseScaled(String string, int scale) {
        if (scale != 0) {
            double base = parseDoubleOrZero(string);
            return BitUtils.castToInt(Double.valueOf(base), 14) / (scale / 60);
        } else {
            return 0;
        }
    }

    /**
     * Builds an IsoDuration from the parsed number, passing 4 as the last argument, while
     * createNumericAlt passes 2. Null or empty text gives the no-argument IsoDuration, but other
     * unparseable text goes through the model constructor with 0.0.
     */
    static IsoDuration createNumeric(String string, ProjectModel model) {
        if (!StringUtils.isNullOrEmpty(string)) {
            double hours = parseDoubleOrZero(string);
            return new IsoDuration(model, hours, 4);
        } else {
            return new IsoDuration();
        }
    }

    static IsoDuration createNumericAlt(String string, ProjectModel model) {
        if (!StringUtils.isNullOrEmpty(string)) {
            double hours = parseDoubleOrZero(string);
            return new IsoDuration(model, hours, 2);
        } else {
            return new IsoDuration();
        }
    }

    /**
     * Null, empty or unparseable text each yield a freshly constructed Coordinate rather than
     * null.
     */
    static Coordinate parseEntryList(String string) {
        if (!StringUtils.isNullOrEmpty(string)) {
            Coordinate list = new Coordinate();
            Coordinate[] lists = {list};
            boolean parsed = Coordinate.tryParse(string, lists);
            list = lists[0];
            if (parsed) {
                return list;
            } else {
                return new Coordinate();
            }
        } else {
            return new Coordinate();
        }
    }

    /**
     * Multiplies by 100 before casting, so a parsed 0.25 reaches castToInt as 25.0.
     */
    static int parsePercent(String string) {
        double base = parseDoubleOrZero(string);
        return BitUtils.castToInt(Double.valueOf(base * 100.0), 14);
    }

    /**
     * Positions 12–23 map in order to 0–11. Unmatched strings give -1 here, not the 12 that
     * mapCategory uses.
     */
    static int mapStyle(String string) {
        switch (lookupTable.indexOf(string)) {
            case 12:
                return 0;
            case 13:
                return 1;
            case 14:
                return 2;
            case 15:
                return 3;
            case 16:
                return 4;
            case 17:
                return 5;
            case 18:
                return 6;
            case 19:
                return 7;
            case 20:
                return 8;
            case 21:
                return 9;
            case 22:
                return 10;
            case 23:
                return 11;
            default:
                return -1;
        }
    }

    /**
     * Positions 24–30 map to 1, 6, 7, 3, 2, 4 and 5 respectively. No key yields 0, and unmatched
     * strings give -1.
     */
    static int mapBorder(String string) {
        switch (lookupTable.indexOf(string)) {
            case 24:
                return 1;
            case 25:
                return 6;
            case 26:
                return 7;
            case 27:
                return 3;
            case 28:
                return 2;
            case 29:
                return 4;
            case 30:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Returns a new BoolValue on each call, true only on an exact match with one fixed value; null
     * and any other text give false.
     */
    static BoolValue parseFlag(String string) {
        if (StringDecoder.decode(new byte[]{}).equals(string)) {
            return new BoolValue(true);
        }
        return new BoolValue(false);
    }

    /**
     * An exact match gives 1, and anything else, including null, gives 2.
     */
    static int parseMode(String string) {
        if (StringDecoder.decode(new byte[]{}).equals(string)) {
            return 1;
        }
        return 2;
    }

    /**
     * Positions 31–35 step by 200 from 0 to 800. An unmatched string falls back to 400, the same
     * result as position 33, so the result alone cannot tell that key from the default.
     */
    static int mapWidth(String string) {
        switch (lookupTable.indexOf(string)) {
            case 31:
                return 0;
            case 32:
                return 200;
            case 33:
                return 400;
            case 34:
                return 600;
            case 35:
                return 800;
            default:
                return 400;
        }
    }

    /**
     * Positions 36–39 map to 1, 3, 2 and 4, in that order; any other string gives -1.
     */
    static int mapAlign(String string) {
        switch (lookupTable.indexOf(string)) {
            case 36:
                return 1;
            case 37:
                return 3;
            case 38:
                return 2;
            case 39:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Position 41 maps to 0, position 40 to 1 and position 42 to 2; anything else gives -1.
     */
    static int mapOrientation(String string) {
        switch (lookupTable.indexOf(string)) {
            case 40:
                return 1;
            case 41:
                return 0;
            case 42:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Positions 43–46 map to 1, 3, 0 and 2, in that order; any other string gives -1.
     */
    static int mapDirection(String string) {
        switch (lookupTable.indexOf(string)) {
            case 43:
                return 1;
            case 44:
                return 3;
            case 45:
                return 0;
            case 46:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Positions 47–50 map to 0–3. The default of 2 equals the result for position 49.
     */
    static int mapLevel(String string) {
        switch (lookupTable.indexOf(string)) {
            case 47:
                return 0;
            case 48:
                return 1;
            case 49:
                return 2;
            case 50:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * A linear scan that returns the first node whose AttrKeys.integerProperty0 equals index.
     * Later duplicates are ignored, and the result is null when no node matches.
     */
    static RevisionNode findItemByIndex(int index, NodeLookup<RevisionNode> nodes) {
        RevisionNode target = null;
        for (RevisionNode node : nodes) {
            if (node.getValue(AttrKeys.integerProperty0).intValue() == index) {
                target = node;
                break;
            }
        }
        return target;
    }

    /**
     * Returns the first calendar with the given uid, or null if none has it.
     */
    static WorkCalendar findByUid(int uid, NodeLookup<WorkCalendar> calendars) {
        WorkCalendar target = null;
        for (WorkCalendar cal : calendars) {
            if (cal.getUid() == uid) {
                target = cal;
                break;
            }
        }
        return target;
    }

    /**
     * Same first-match scan as findItemByIndex, but it compares PropKeys.integerProperty0 on field
     * nodes.
     */
    static FieldNode findEntryByIndex(int index, NodeLookup<FieldNode> entries) {
        FieldNode target = null;
        for (FieldNode entry : entries) {
            if (entry.getValue(PropKeys.integerProperty0).intValue() == index) {
                target = entry;
                break;
            }
        }
        return target;
    }

    /**
     * Walks positions from start to the row's token count and keeps a copy of the geometry
     * wherever the string form at that position is non-empty. Each kept value is copied again into
     * its own ElementRef. A start at or beyond the token count collects nothing.
     */
    static ObjectList<ElementRef> collectNonEmpty(int start, RowData rowData) {
        ObjectList<Geometry> values = new ObjectList<>();
        ObjectList<ElementRef> refs = new ObjectList<>();
        for (int i = start; i < rowData.getTokenCount(); i++) {
            if (!StringUtils.isNullOrEmpty(rowData.getStringAt(i))) {
                values.addItem(rowData.getGeometryAt(i).copy());
            }
        }
        // Returning null instead of an empty list lets createRecord choose the constructor without
        // refs.
        if (values.size() > 0) {
            for (Geometry val : values) {
                ElementRef ref = new ElementRef();
                ref.setValue(val.copy());
                refs.addItem(ref);
            }
            return refs;
        }
        return null;
    }

    /**
     * A null list selects the ElementRecord constructor that takes only the field node.
     */
    static ElementRecord createRecord(ObjectList<ElementRef> refs, FieldNode fieldNode) {
        if (refs != null) {
            return new ElementRecord(fieldNode, refs);
        }
        return new ElementRecord(fieldNode);
    }

    /**
     * A row whose tokens from index onward are all empty therefore produces a record without refs.
     */
    static ElementRecord createRecordAt(int index, RowData rowData, FieldNode fieldNode) {
        ObjectList<ElementRef> refs = collectNonEmpty(index, rowData);
        return createRecord(refs, fieldNode);
    }
}
