/*
 * Splits one line of text into parts with ValueParser2.splitQuoted and the given separator
 * character, then parses part 0 as an int and stores it as position. Each accessor takes a part
 * index, parses that part with a ValueParser2 method and returns the result. When the index is at
 * or past the end it returns a fixed default instead: 0, an empty string, null, a new object, an
 * empty Geometry or -1.7976931348623157E308. size2 counts every part including part 0, which is
 * why IdListBuilder starts reading at 1.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.GenericList;
import com.belvovio.comparison.internal.fields.runtime.lang.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.lang.Geometry;
import com.belvovio.comparison.internal.fields.runtime.lang.StringUtils;

class RecordReader3 {
    private char separator;
    private String text;
    private int position;
    private GenericList<String> parts;

    RecordReader3(String text, char separator) {
        this.separator = separator;
        this.text = text;
        setParts(ValueParser2.splitQuoted(text, separator));
        // This assumes the split yields at least one part, since part 0 is read with no size
        // check.
        setPosition(ValueParser2.parseIntSafe(getParts().get_Item(0)));
    }

    int getPosition() {
        return position;
    }

    void setPosition(int i) {
        this.position = i;
    }

    GenericList<String> getParts() {
        return parts;
    }

    void setParts(GenericList<String> list) {
        this.parts = list;
    }

    int getInt(int i) {
        // An index at or past the end gives 0 without calling the parser; the accessors below use
        // the same guard with their own defaults.
        if (i < getParts().size()) {
            return ValueParser2.parseIntSafe(getParts().get_Item(i));
        }
        return 0;
    }

    int getLong(int i) {
        if (i < getParts().size()) {
            // Returns the int produced by parseLeadingInt, with 0 when the part is missing.
            return ValueParser2.parseLeadingInt(getParts().get_Item(i));
        }
        return 0;
    }

    int getBoolean(int i) {
        if (i < getParts().size()) {
            // Returns the int produced by parseSizeValue, with 0 when the part is missing.
            return ValueParser2.parseSizeValue(getParts().get_Item(i));
        }
        return 0;
    }

    Object getObject(int i) {
        if (i < getParts().size()) {
            return ValueParser2.parseCharValue(getParts().get_Item(i));
        }
        return null;
    }

    String getString(int i) {
        if (i < getParts().size()) {
            return getParts().get_Item(i);
        } else {
            return StringUtils.Empty;
        }
    }

    FlagValue getResult(int i) {
        if (i < getParts().size()) {
            return ValueParser2.wrapList(getParts().get_Item(i));
        } else {
            // A missing part gives a new FlagValue built with false.
            return new FlagValue(false);
        }
    }

    Coordinate getCoordinate(TextFormat format, int i) {
        if (i < getParts().size()) {
            return ValueParser2.parseTimeSpan(format, getParts().get_Item(i));
        } else {
            return new Coordinate();
        }
    }

    Coordinate getCoordinateAlt(TextFormat format, int i) {
        if (i < getParts().size()) {
            return ValueParser2.parseTimeComponents(format,parts.get_Item(i));
        } else {
            return new Coordinate();
        }
    }

    double getDouble(int i) {
        if (i < getParts().size()) {
            return ValueParser2.parseDoubleSafe(getParts().get_Item(i));
        } else {
            return 0.0;
        }
    }

    Geometry getGeometry(TextFormat format, int i) {
        if (i < getParts().size()) {
            return ValueParser2.parseObjectSpec(format, getParts().get_Item(i));
        } else {
            return Geometry.EMPTY;
        }
    }

    double getDoubleAt(TextFormat textFormat, int index) {
        if (index < this.getParts().size()) {
            return ValueParser2.parseDoubleSpec(textFormat, this.getParts().get_Item(index));
        } else {
            // A missing part gives the most negative finite double, which differs from the 0.0
            // default that getDouble uses, so the two accessors signal absence differently.
            return -1.7976931348623157E308;
        }
    }

    Geometry getGeometryAlt(TextFormat textFormat, int index) {
        if (index < this.getParts().size()) {
            return ValueParser2.parseAlternateSpec(textFormat, this.getParts().get_Item(index));
        } else {
            return Geometry.EMPTY;
        }
    }

    double getDoubleAlt(TextFormat textFormat, int index) {
        if (index < this.getParts().size()) {
            return ValueParser2.parseDoubleAlternate(textFormat, this.getParts().get_Item(index));
        } else {
            return -1.7976931348623157E308;
        }
    }

    boolean isSet(int index) {
        if (index < this.getParts().size()) {
            // Returns the result of isNoneValue for the part, and false when the part is missing.
            return ValueParser2.isNoneValue(this.getParts().get_Item(index));
        } else {
            return false;
        }
    }

    IsoDuration getRectangle(ProjectModel project, int index) {
        if (index < this.getParts().size()) {
            return ValueParser2.createMeasureFromString(project, this.getParts().get_Item(index));
        } else {
            return new IsoDuration();
        }
    }

    IsoDuration getRectangleAt(ProjectModel project, int index, int index2) {
        if (index2 < this.getParts().size()) {
            // index is passed to createMeasure as a value and only index2 chooses the part; for
            // example, getRectangleAt(p, 3, 7) parses part 7 with 3 passed through.
            return ValueParser2.createMeasure(project, index,this.getParts().get_Item(index2));
        } else {
            return new IsoDuration();
        }
    }

    int size2() {
        return this.getParts().size();
    }

    GenericList<Coordinate> getCoordinates(TextFormat textFormat, int index, int index2) {
        // The range is inclusive: index 2 and index2 5 give count 4, which reads parts 2, 3, 4 and
        // 5.
        int count = index2 - (index - 1);
        GenericList<String> list = new GenericList<>();
        GenericList<Coordinate> list2 = new GenericList<>();
        if (this.getParts() != null) {
            int i = index;
            for (int j = 0; j < count; j++) {
                String part = getString(i);
                // Collection stops at the first null or empty part; getString returns an empty
                // string past the end, so running off the end also stops the loop.
                if (StringUtils.isNullOrEmpty(part)) break;
                list.add(part);
                i++;
            }
        }
        if (list.size() > 0) {
            for (String str : list) {
                // Each parsed Coordinate is stored through copy(), so the list holds the objects
                // returned by copy.
                list2.add(ValueParser2.parseTimeComponents(textFormat, str).copy());
            }
            return list2;
        }
        // Returns null rather than an empty list when no part was collected, so callers must check
        // for null.
        return null;
    }
}
