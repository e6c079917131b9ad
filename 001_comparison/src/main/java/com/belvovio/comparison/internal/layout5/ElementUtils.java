/*
 * Static helpers that turn element text into typed values (booleans, numbers, measures, dates,
 * Guids, tick bounds) and fetch child elements by name. Most parsers handle null or empty text
 * with a default or sentinel. Several try an Elements.Section conversion first and fall back to a
 * looser parser when it throws UnknownTagException. The out-array methods report success as a
 * boolean and leave the value in element 0. Small factory types are also provided for creating
 * instances from a class.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.Elements.Locator;
import com.belvovio.comparison.internal.layout5.platform.Elements.Stream2;
import com.belvovio.comparison.internal.layout5.platform.Enumerators.Walker;
import com.belvovio.comparison.internal.layout5.platform.io.DtdResource;

class ElementUtils {

    public static final String SHARED_TEXT = StringDecoder2.decode(new byte[]{});
    /**
     * Empty character set handed to EmptyValues.trim by decodeInput.
     */
    private static final char[] EMPTY_CHARS = new char[]{};

    /**
     * Maps NaN and values within Double.MIN_VALUE of -Double.MAX_VALUE to 0, so -Double.MAX_VALUE
     * acts as a "no value" marker. Every other double, including infinities, passes through.
     */
    static double sanitize(double spanPtr) {
        return com.belvovio.comparison.internal.layout5.platform.Defaults.DoubleParser.isNaN(spanPtr)
                || com.belvovio.comparison.internal.layout5.platform.Defaults.Formatter2.abs(spanPtr - -Double.MAX_VALUE) <= Double.MIN_VALUE
                ? 0
                : spanPtr;
    }

    /**
     * Pairs with parseIntSafe, which returns Integer.MIN_VALUE for empty text: that sentinel
     * becomes 0 and every other int is kept.
     */
    static int sanitizeInt(int value) {
        return value != Integer.MIN_VALUE ? value : 0;
    }

    /**
     * Replaces Measure.DEFAULT_VALUE with NORMALIZED_VALUE, leaving any other measure untouched.
     */
    static com.belvovio.comparison.internal.layout5.platform.Defaults.Measure normalize(
            com.belvovio.comparison.internal.layout5.platform.Defaults.Measure pointHandle) {
        if (com.belvovio.comparison.internal.layout5.platform.Defaults.Measure.areEqual(pointHandle, com.belvovio.comparison.internal.layout5.platform.Defaults.Measure.DEFAULT_VALUE)) {
            return com.belvovio.comparison.internal.layout5.platform.Defaults.Measure.NORMALIZED_VALUE;
        }
        return pointHandle;
    }

    static com.belvovio.comparison.internal.layout5.platform.Defaults.Guid toBytes16(int pRect) {
        byte[] e = new byte[]{};
        e[12] = (byte) ((pRect & (long) 0xff000000) >> 24);
        e[13] = (byte) ((pRect & 0x00ff0000) >> 16);
        e[14] = (byte) ((pRect & 0x0000ff00) >> 8);
        e[15] = (byte) ((pRect & 0x000000ff));
        return new com.belvovio.comparison.internal.layout5.platform.Defaults.Guid(e);
    }

    /**
     * Null gives false. If toBoolean rejects the text with UnknownTagException, integer text
     * decides instead: "2" gives true, while "0" or non-numeric text gives false.
     */
    public static boolean isTrue(String value) {
        boolean flag = false;
        try {
            if (value != null) {
                flag = com.belvovio.comparison.internal.layout5.platform.Elements.Section.toBoolean(value);
            }
        } catch (com.belvovio.comparison.internal.parser.errors.UnknownTagException ignored) {
            int[] tmpInt = {0};
            boolean b = com.belvovio.comparison.internal.layout5.platform.Defaults.IntFormatter.tryParse(value, tmpInt);
            flag = b ? tmpInt[0] != 0 : false;
        }
        return flag;
    }

    /**
     * Null yields a copy of DateTime.DEFAULT_VALUE. Other text is trimmed by decodeInput before
     * ISO parsing, and the parsed value is copied before it is returned.
     */
    public static com.belvovio.comparison.internal.layout5.platform.Defaults.DateTime parseTimeSpan(String str) {
        return str != null
                ? IsoDateTimeParser.parse(decodeInput(str)).copy()
                : com.belvovio.comparison.internal.layout5.platform.Defaults.DateTime.DEFAULT_VALUE.copy();
    }

    /**
     * Empty input gives a copy of the default measure. Other text is parsed with style flags 167
     * and the default format settings.
     */
    public static com.belvovio.comparison.internal.layout5.platform.Defaults.Measure parseDecimal(String str) {
        return com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.isEmpty(str)
                ? com.belvovio.comparison.internal.layout5.platform.Defaults.Measure.DEFAULT_VALUE.copy()
                : com.belvovio.comparison.internal.layout5.platform.Defaults.Measure.parse(str, 167, com.belvovio.comparison.internal.layout5.platform.formats.FormatSettings.getDefault());
    }

    /**
     * Both branches build a Measure from a decoded constant. Non-empty text is first parsed by
     * parseDecimal and then combined with it.
     */
    public static com.belvovio.comparison.internal.layout5.platform.Defaults.Measure parseMoney(String str) {
        return com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.isEmpty(str)
                ? new com.belvovio.comparison.internal.layout5.platform.Defaults.Measure(StringDecoder2.decode(new byte[]{}))
                : com.belvovio.comparison.internal.layout5.platform.Defaults.Measure.combine(parseDecimal(str),
                new com.belvovio.comparison.internal.layout5.platform.Defaults.Measure(StringDecoder2.decode(new byte[]{})));
    }

    public static double parseDoubleOrNaN(String str) {
        double flag;
        if (str == null) {
            flag = Double.NaN;
        } else {
            try {
                flag = com.belvovio.comparison.internal.layout5.platform.Elements.Section.toDouble(str);
            } catch (com.belvovio.comparison.internal.parser.errors.UnknownTagException ignored) {
                flag = com.belvovio.comparison.internal.layout5.platform.Defaults.DoubleParser.parse(str);
            }
        }
        return flag;
    }

    /**
     * Three outcomes: empty text gives the Integer.MIN_VALUE sentinel, unparsable text gives 0,
     * and decimal text is rounded to zero places first, so "2.6" gives 3.
     */
    public static int parseIntSafe(String str) {
        if (com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.isEmpty(str)) {
            return Integer.MIN_VALUE;
        }
        int result = 0;
        try {
            com.belvovio.comparison.internal.layout5.platform.Defaults.Measure tmpMeasurement = com.belvovio.comparison.internal.layout5.platform.Elements.Section.toDecimal(str).copy();
            result = com.belvovio.comparison.internal.layout5.platform.BitOps.Iterables.toInt(
                    com.belvovio.comparison.internal.layout5.platform.Defaults.Formatter2.round(tmpMeasurement, 0), 15);
        } catch (com.belvovio.comparison.internal.parser.errors.UnknownTagException ignored) {
            // unparsable input yields 0
        }
        return result;
    }

    /**
     * The default applies only to null. An empty string still goes through parseIntSafe and yields
     * Integer.MIN_VALUE.
     */
    public static int parseIntOr(String entry, int defaultValue) {
        return entry != null ? parseIntSafe(entry) : defaultValue;
    }

    /**
     * Null gives Bound.DEFAULT_VALUE. Other text goes to FormattedNumber.parseMagnitude.
     */
    public static com.belvovio.comparison.internal.layout5.platform.Defaults.Bound parseTimeOfDay(String clockString) {
        return clockString != null ? FormattedNumber.parseMagnitude(clockString)
                : com.belvovio.comparison.internal.layout5.platform.Defaults.Bound.DEFAULT_VALUE;
    }

    /**
     * The walker is switched on before it is handed out.
     */
    static NodeWalker newWrapper(DtdResource def) {
        NodeWalker walker = new NodeWalker(def);
        walker.setEnabled(true);
        return walker;
    }

    static ElementSet newNode(Stream2 html, String elementName) {
        return new ElementSet(html, elementName);
    }

    /**
     * Returns null when the node has no child of that name or getChildren yields no cursor. The
     * node itself must not be null.
     */
    public static Stream2 firstChild(Stream2 node, String childElementName) {
        Stream2 element = null;
        Walker iterator = node.getChildren(childElementName).asCursor();
        if (iterator != null && iterator.hasNext()) {
            element = (Stream2) iterator.next();
        }
        return element;
    }

    static com.belvovio.comparison.internal.layout5.platform.Collections.NodeSequence<Stream2> iterateChildren(Stream2 node) {
        return new ChildElementIterator(node);
    }

    /**
     * Unlike getText, this does not guard against a null parent.
     */
    public static Stream2 getNode(Locator parent, String childElementName) {
        return parent.getChild(childElementName);
    }

    /**
     * Falls back to Guid.DEFAULT_VALUE when the parent is null, the child is missing, or its text
     * is empty.
     */
    public static com.belvovio.comparison.internal.layout5.platform.Defaults.Guid getTimeValue(Stream2 parent, String subTag) {
        com.belvovio.comparison.internal.layout5.platform.Defaults.Guid value = com.belvovio.comparison.internal.layout5.platform.Defaults.Guid.DEFAULT_VALUE;
        if (parent != null) {
            Stream2 element = parent.getChild(subTag);
            if (element != null && !com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.isEmpty(element.getText())) {
                value = new com.belvovio.comparison.internal.layout5.platform.Defaults.Guid(element.getText());
            }
        }
        return value;
    }

    /**
     * Returns an empty ItemList unless the child text parses as an int. In that case the list is
     * built from the parsed value.
     */
    public static com.belvovio.comparison.internal.layout5.platform.Defaults.ItemList<Integer> getIntValue(Stream2 parent, String subTag) {
        com.belvovio.comparison.internal.layout5.platform.Defaults.ItemList<Integer> value = new
                com.belvovio.comparison.internal.layout5.platform.Defaults.ItemList<Integer>();
        if (parent != null) {
            Stream2 element = parent.getChild(subTag);
            int[] tmpInt = {0};
            boolean b = (element != null && !com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.isEmpty
                    (element.getText())) && com.belvovio.comparison.internal.layout5.platform.Defaults.IntFormatter.tryParse(element.getText(), tmpInt);
            if (b) {
                value = new com.belvovio.comparison.internal.layout5.platform.Defaults.ItemList<Integer>(tmpInt[0]);
            }
        }
        return value;
    }

    /**
     * Null means either a null parent or a missing child. The child's own text is returned
     * unchanged.
     */
    public static String getText(Stream2 parent, String subTag) {
        String value = null;
        if (parent != null) {
            Stream2 element = parent.getChild(subTag);
            if (element != null) {
                value = element.getText();
            }
        }
        return value;
    }

    /**
     * The child's integer is multiplied by 60,000,000 ticks, so "3" gives 180,000,000.
     */
    public static com.belvovio.comparison.internal.layout5.platform.Defaults.Bound getOffset(Stream2 parent, String subTag) {
        String tmpStr = getText(parent, subTag);
        // A missing child counts as 0. Empty text passes Integer.MIN_VALUE on, and the long
        // multiplication keeps that product from overflowing.
        int tmpInt = tmpStr != null ? parseIntSafe(tmpStr) : 0;
        return com.belvovio.comparison.internal.layout5.platform.Defaults.Bound.fromTicks(60000000L * tmpInt);
    }

    static String decodeInput(String text) {
        return com.belvovio.comparison.internal.layout5.platform.Defaults.EmptyValues.trim(text, EMPTY_CHARS);
    }

    /**
     * out needs at least one element. On null text, out[0] must also be non-null, because the
     * default is copied into it.
     */
    public static boolean parseDecimalInto(String text,
                                           com.belvovio.comparison.internal.layout5.platform.Defaults.Measure[] out) {
        boolean result = true;
        if (text == null) {
            // Null text still fills out[0] with the default but reports false, unlike
            // parseDoubleInto.
            com.belvovio.comparison.internal.layout5.platform.Defaults.Measure.DEFAULT_VALUE.copyTo(out[0]);
            result = false;
        } else {
            result = com.belvovio.comparison.internal.layout5.platform.Defaults.Measure.tryParse(text, 39,
                    com.belvovio.comparison.internal.layout5.platform.formats.FormatSettings.getDefault(), out);
        }
        return result;
    }

    /**
     * Two decoded words whose positions 0 and 1 parseDoubleInto maps to negative and positive
     * infinity.
     */
    private static final com.belvovio.comparison.internal.layout5.platform.BitOps.FieldLookup numberPattern = new com.belvovio.comparison.internal.layout5.platform.BitOps.FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

    /**
     * Null counts as a successful parse of 0. Trimmed text matching a numberPattern word becomes
     * an infinity before normal parsing is tried.
     */
    public static boolean parseDoubleInto(String text, double[] out) {
        if (text == null) {
            out[0] = 0;
            return true;
        }

        text = decodeInput(text);
        // Any index other than 0 or 1 falls through to the numeric parse.
        switch (numberPattern.indexOf(text)) {
            case 0:
                out[0] = Double.NEGATIVE_INFINITY;
                return true;
            case 1:
                out[0] = Double.POSITIVE_INFINITY;
                return true;
        }

        boolean b = com.belvovio.comparison.internal.layout5.platform.Defaults.DoubleParser.tryParse(text, 164,
                com.belvovio.comparison.internal.layout5.platform.formats.FormatSettings.getDefault(), out);
        // A parsed zero from text starting with '-' is stored as -0.0, so "-0" keeps its sign. If
        // b is false, the && chain never reaches charAt(0), so empty text does not get that far.
        if (b && com.belvovio.comparison.internal.layout5.platform.Defaults.Formatter2.abs(out[0]) < Double.MIN_VALUE &&
                text.charAt(0) == '-') {
            out[0] = -0.0;
        }
        return b;
    }

    /**
     * Creates instances of a fixed class through Iterables.createInstance. The Document2 argument
     * is ignored.
     */
    static final class ClassFactory<T> implements Factory<T> {
        private Class<T> type;

        public ClassFactory(Class<T> tClass) {
            this.type = tClass;
        }

        @Override
        public final T create(Document2 pdf) {
            return com.belvovio.comparison.internal.layout5.platform.BitOps.Iterables.createInstance(this.type);
        }
    }

    /**
     * Creation hook that receives the document an instance is made for.
     */
    interface Factory<T> {
        T create(Document2 document);
    }


}
