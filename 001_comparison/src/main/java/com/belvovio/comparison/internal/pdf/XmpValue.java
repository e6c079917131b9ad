package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpDate;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FormatProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * One XMP property value, held as text, int, double, date, qualified name, name array, key/value
 * entry, field dictionary, value array or XML node. The has/is methods report which forms are set.
 * A value built from a String can set several forms at once.
 */
public class XmpValue {
    /**
     * Gets the text.
     *
     * @return The text.
     */
    private String text;

    /**
     * Gets the int value.
     *
     * @return The int value.
     */
    private int intValue;

    /**
     * Gets the double value.
     *
     * @return The double value.
     */
    private double doubleValue;

    /**
     * Gets the date value.
     *
     * @return The date value.
     */
    private XmpDate dateValue  = new XmpDate();

    /**
     * Gets the node value.
     *
     * @return The node value.
     */
    private XmlQualifiedName nodeValue;

    /**
     * Gets the entry.
     *
     * @return The entry.
     */
    private KeyValuePair2<String, XmpValue> entry;

    /**
     * Gets the nodes.
     *
     * @return The nodes.
     */
    private XmlQualifiedName[] nodes;

    /**
     * Gets the items.
     *
     * @return The items.
     */
    private XmpValue[] items;

    /**
     * Gets the fields.
     *
     * @return The fields.
     */
    private Dictionary2<String, XmpValue> fields = null;

    /**
     * Gets the node.
     *
     * @return The node.
     */
    private XmlNode node;

    /**
     * Gets a value indicating whether this instance has int.
     *
     * @return {@code true} if this instance has int; otherwise, {@code false}.
     */
    private boolean hasInt = false;

    /**
     * Gets a value indicating whether this instance is double.
     *
     * @return {@code true} if this instance is double; otherwise, {@code false}.
     */
    private boolean hasDouble = false;

    /**
     * Gets a value indicating whether this instance has date.
     *
     * @return {@code true} if this instance has date; otherwise, {@code false}.
     */
    private boolean hasDate = false;

    /**
     * Gets a value indicating whether this instance has entry.
     *
     * @return {@code true} if this instance has entry; otherwise, {@code false}.
     */
    private boolean hasEntry = false;

    /**
     * Initializes a new instance of the XmpValue class.
     *
     * @param value The value.
     */
    public XmpValue(String value) {
        this(value, false);
    }

    /**
     * Initializes a new instance of the XmpValue class.
     *
     * @param value      The value.
     * @param latinStrip The latin strip.
     */
    public XmpValue(String value, boolean latinStrip) {
        // Only the stored text is Latin-mapped. Parsing always uses the original value.
        text = latinStrip ? encodeLatin(value) : value;
        parse(value);
    }

    /**
     * Parses the specified value.
     *
     * @param value The value.
     */
    private void parse(String value) {
        {
            // The one-element arrays act as out parameters. intValue keeps whatever tryParse
            // leaves in the array, and only hasInt tells whether parsing succeeded.
            int[] tempRef_intValue = {intValue};
            boolean tempVar = Base64Converter.tryParse(value, tempRef_intValue);
            intValue = tempRef_intValue[0];
            if (tempVar) {
                hasInt = true;
            }
        }

        {
            double[] tempRef_doubleValue = {doubleValue};
            boolean tempVar2 = DoubleFormatter
                    .tryParse(value, 511, InvariantCulture.getInstance(), tempRef_doubleValue);
            doubleValue = tempRef_doubleValue[0];
            if (tempVar2) {
                hasDouble = true;
            }
        }

        // The result of this parse attempt is not used
        {
            DateTime[] tempRef_dateValue = {dateValue.getDateTime()};
            try {
                DateTime.tryParse(value, InvariantCulture.getInstance(), 0, tempRef_dateValue);
            } catch (Exception ignored) {
            }
        }

        // A date is accepted only if it does not read back unchanged in the M.d.y format
        {
            XmpDate tempValue = new XmpDate();
            XmpDate[] tempRef_tempValue = {tempValue};
            boolean tempVar3 = XmpDate
                    .tryParse(value, InvariantCulture.getInstance(), 0, tempRef_tempValue);
            tempValue = tempRef_tempValue[0];
            boolean tempVar4 = tempVar3 && !StringFormatter.areEqual(value, tempValue.format("M.d.y"));

            tempValue = tempValue.copy();
            // When the check fails, dateValue stays the default XmpDate and hasDate stays false.
            if (tempVar4) {
                dateValue = tempValue.copy();
                hasDate = true;
            }
        }
    }

    /**
     * Maps characters in the range 127-255 through the Windows-1252 encoding.
     *
     * @param text Text to encode
     * @return Encoded string.
     */
    private static String encodeLatin(String text) {
        // Output length always equals input length. Only 128–159 actually change: 127 takes the
        // ASCII path, and 160–255 are the same code points in windows-1252. For example, 0x80
        // becomes the euro sign.
        char[] chars = StringFormatter.toCharArray(text);
        TextBuilder result = new TextBuilder(chars.length);

        for (char ch : chars) {
            if (ch >= 127 && ch <= 255) {
                result.append(toChar((byte) ch));
            } else {
                result.append(ch);
            }
        }

        return result.toString();
    }

    /**
     * Encodes byte into character using Windows-1252 (white space only if unknown) encoding.
     *
     * @param b Byte to encode.
     * @return Encoded character.
     */
    private static char toChar(byte b) {
        // The mask turns the signed byte into 0–255.
        int value = b & 0xFF & 0xFF;

        // 0-127: ASCII Range
        if (value < 128) {
            return (char) (b & 0xFF);
        }
        // windows-1252 leaves these five codes undefined, so they become a space (32).
        if (value == 129 || value == 141 || value == 143 || value == 144 || value == 157) {
            return (char) 32;
        }
        return Encoding.getEncoding("windows-1252")
                .getString(new byte[] { (byte) b }, 0, 1).charAt(0);
    }

    /**
     * Initializes a new instance of the XmpValue class.
     *
     * @param value The value.
     */
    public XmpValue(int value) {
        // text stays null here, so hasText is false and toString goes through the int branch.
        intValue = value;
        hasInt = true;
    }

    /**
     * Initializes a new instance of the XmpValue class.
     *
     * @param node The node.
     */
    /* internal */ XmpValue(XmlNode node) {
        // No has/is flag is set for a node-only value, so toString falls through to
        // Object.toString.
        this.node = node;
    }

    /**
     * Creates a property from an array of property values.
     *
     * @param items Item list.
     */
    public XmpValue(XmpValue[] items) {
        this.items = items;
    }

    /**
     * Creates a property from an array of property values.
     *
     * @param nodes The nodes.
     */
    /* internal */ XmpValue(XmlQualifiedName[] nodes) {
        this.nodes = nodes;
    }

    /**
     * Creates a property.
     *
     * @param entry The entry.
     */
    /* internal */ XmpValue(KeyValuePair2<String, XmpValue>[] entry) {
        setFields(entry);
    }

    /**
     * Sets the fields.
     *
     * @param entry The entry.
     */
    private void setFields(KeyValuePair2<String, XmpValue>[] entry) {
        fields = new Dictionary2<String, XmpValue>();
        // A null array throws NullPointerException in this loop.
        for (KeyValuePair2<String, XmpValue> it : entry) {
            fields.set_Item(it.getKey(), it.getValue());
        }
    }

    /**
     * Initializes a new instance of the XmpValue class.
     *
     * @param value The value.
     */
    @SuppressWarnings("unchecked")
    public XmpValue(Object value) {
        // Check the type of value and fill in the field for the appropriate type
        if (TypeHelper.isInstance(value, String.class)) {
            // Unlike XmpValue(String), text here is always Latin-mapped and never parsed, so
            // hasInt, isDouble and hasDate stay false.
            text = encodeLatin(TypeHelper.as(value, String.class));
        } else if (TypeHelper.isInstance(value, Integer.class)) {
            intValue = TypeHelper.cast(value, Integer.TYPE).intValue();
            hasInt = true;
        } else if (TypeHelper.isInstance(value, Double.class)) {
            doubleValue = TypeHelper.cast(value, Double.TYPE).doubleValue();
            hasDouble = true;
        } else if (TypeHelper.isInstance(value, DateTime.class)) {
            dateValue = new XmpDate((DateTime) value);
            hasDate = true;
        } else if (TypeHelper.isInstance(value, XmpDate.class)) {
            dateValue = ((XmpDate) value).copy();
            hasDate = true;
        } else if (TypeHelper.isInstance(value, XmlQualifiedName.class)) {
            nodeValue = (XmlQualifiedName) value;
        } else if (TypeHelper.isInstance(value, XmlQualifiedName[].class)) {
            nodes = TypeHelper.castArray(value, XmlQualifiedName[].class);
        } else if (TypeHelper.isInstance(value, KeyValuePair2.class)) {
            entry = (KeyValuePair2<String, XmpValue>) (KeyValuePair2<?, ?>) TypeHelper
                    .cast(value, KeyValuePair2.class);
            hasEntry = true;
        } else if (TypeHelper.isInstance(value, KeyValuePair2[].class)) {
            setFields(TypeHelper
                    .castArray(value, KeyValuePair2[].class));
        } else if (TypeHelper.isInstance(value, int[].class)) {
            // int[] is not an Object[], so it needs its own branch.
            setIntItems((int[]) value);
        } else if (TypeHelper.isInstance(value, Integer[].class)) {
            setObjectItems(TypeHelper.as(value, Integer[].class));
        } else if (TypeHelper.isInstance(value, String[].class)) {
            setObjectItems(TypeHelper.as(value, String[].class));
        } else if (TypeHelper.isInstance(value, Object[].class)) {
            // This branch must stay after the Integer[], String[], XmlQualifiedName[] and
            // KeyValuePair2[] checks, because those arrays also match Object[].
            setObjectItems(TypeHelper.as(value, Object[].class));
        } else if (TypeHelper.isInstance(value, ArrayUtils.class)) {
            ArrayUtils iarray = TypeHelper.as(value, ArrayUtils.class);
            items = new XmpValue[iarray.getLength()];
            for (int i = 0; i < iarray.getLength(); ++i) {
                // Each element goes back through this constructor, so nested arrays become nested
                // XmpValue arrays.
                items[i] = new XmpValue(iarray.getValue(i));
            }
        } else {
            throw new InvalidUnitException("Invalid XMP value type");
        }
    }

    private void setIntItems(int[] value) {
        items = new XmpValue[value.length];
        for (int i = 0; i < value.length; i++) {
            // Boxing routes each element through the Object constructor, which sets hasInt.
            items[i] = new XmpValue(Integer.valueOf(value[i]));
        }
    }

    private <T> void setObjectItems(T[] value) {
        items = new XmpValue[value.length];
        for (int i = 0; i < value.length; i++) {
            items[i] = new XmpValue(TypeHelper.box(value[i]));
        }
    }

    /**
     * Gets a value indicating whether this instance has text.
     *
     * @return {@code true} if this instance has text; otherwise, {@code false}.
     */
    public boolean hasText() {
        return text != null;
    }

    /**
     * Gets a value indicating whether this instance has int.
     *
     * @return {@code true} if this instance has int; otherwise, {@code false}.
     */
    public boolean hasInt() {
        return hasInt;
    }

    /**
     * Gets a value indicating whether this instance is double.
     *
     * @return {@code true} if this instance is double; otherwise, {@code false}.
     */
    public boolean isDouble() {
        return hasDouble;
    }

    /**
     * Gets a value indicating whether this instance has date.
     *
     * @return {@code true} if this instance has date; otherwise, {@code false}.
     */
    public boolean hasDate() {
        return hasDate;
    }

    /**
     * Gets a value indicating whether this instance has node.
     *
     * @return {@code true} if this instance has node; otherwise, {@code false}.
     */
    public boolean hasNode() {
        return nodeValue != null;
    }

    /**
     * Gets a value indicating whether this instance has entry.
     *
     * @return {@code true} if this instance has entry; otherwise, {@code false}.
     */
    public boolean hasEntry() {
        return hasEntry;
    }

    /**
     * Gets a value indicating whether this instance has fields.
     *
     * @return {@code true} if this instance has fields; otherwise, {@code false}.
     */
    public boolean hasFields() {
        return fields != null;
    }

    /**
     * Gets a value indicating whether this instance has nodes.
     *
     * @return {@code true} if this instance has nodes; otherwise, {@code false}.
     */
    public boolean hasNodes() {
        return nodes != null;
    }

    /**
     * Gets a value indicating whether this instance is array.
     *
     * @return {@code true} if this instance is array; otherwise, {@code false}.
     */
    public boolean isArray() {
        return items != null;
    }

    /**
     * Gets the text.
     *
     * @return The text.
     */
    public String getText() {
        return text;
    }

    /**
     * Gets the int value.
     *
     * @return The int value.
     */
    public int getInt() {
        return intValue;
    }

    /**
     * Gets the double value.
     *
     * @return The double value.
     */
    public double getDouble() {
        return doubleValue;
    }

    /**
     * Gets the date value.
     *
     * @return The date value.
     */
    public final XmpDate getDate() {
        // Returns a copy, so callers cannot change the stored date.
        return dateValue.copy();
    }

    /**
     * Gets the items.
     *
     * @return The items.
     */
    public XmpValue[] getItems() {
        return items;
    }

    /**
     * Gets the nodes.
     *
     * @return The nodes.
     */
    public XmlQualifiedName[] getNodes() {
        return nodes;
    }

    /**
     * Gets the node value.
     *
     * @return The node value.
     */
    public XmlQualifiedName getNode() {
        return nodeValue;
    }

    /**
     * Gets the entry.
     *
     * @return The entry.
     */
    public KeyValuePair2<String, XmpValue> getEntry() {
        return entry;
    }

    /**
     * Gets the fields.
     *
     * @return The fields.
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, XmpValue> getFieldMap() {
        if (fields == null) {
            return null;
        }
        int k = 0;
        HashMap<String, XmpValue> tempVar = new HashMap<String, XmpValue>();
        // Builds a new map on each call. Changes to it do not reach the stored dictionary.
        for (KeyValuePair2<String, XmpValue> it : fields) {
            KeyValuePair2<String, XmpValue> pair = it;
            tempVar.put(pair.getKey(), pair.getValue());
        }
        return tempVar;
    }

    /**
     * Gets the field array.
     *
     * @return The field array.
     */
    @SuppressWarnings("unchecked")
    public KeyValuePair2<String, XmpValue>[] getFieldArray() {
        if (fields == null) {
            return null;
        }

        int k = 0;
        // The pairs are new, but their values are the same XmpValue objects held in the
        // dictionary.
        KeyValuePair2<String, XmpValue>[] tempVar =
                (KeyValuePair2<String, XmpValue>[]) new KeyValuePair2<?, ?>[fields.size()];
        Iterator<KeyValuePair2<String, XmpValue>> enumerator = fields.iterator();
        while (enumerator.hasNext()) {
            KeyValuePair2<String, XmpValue> current = enumerator.next();
            tempVar[k++] =
                    new KeyValuePair2<String, XmpValue>(current.getKey(),
                            current.getValue());
        }
        return tempVar;
    }

    /**
     * Gets the fields.
     *
     * @return The fields.
     */
    public final Dictionary2<String, XmpValue> getFields() {
        // Unlike getFieldMap and getFieldArray, this returns the live dictionary.
        return fields;
    }

    /**
     * Returns a {@link String} that represents this instance.
     *
     * @return A {@link String} that represents this instance.
     */
    @Override
    public String toString() {
        // Text takes precedence. A value built from "42" prints its text, not the parsed int.
        if (hasText()) {
            return text;
        }

        if (hasInt()) {
            return Base64Converter.toString(intValue);
        }

        if (isDouble()) {
            return !StringFormatter.isNullOrEmpty(text)
                    ? text
                    : DoubleFormatter.toString(doubleValue, InvariantCulture.getInstance());
        }

        if (hasDate()) {
            return DateFormatter.format(dateValue.copy());
        }

        if (hasNodes()) {
            return ArrayUtils.wrap((Object) getNodes()).toString();
        }

        if (hasEntry()) {
            return getEntry().getValue().toString();
        }

        // Only the first field's value is shown. An empty dictionary gives an empty string.
        if (hasFields()) {
            if (getFieldMap().size() > 0) {
                return getFieldArray()[0].getValue().toString();
            }

            return StringFormatter.EMPTY;
        }

        if (isArray()) {
            XmpValue[] iArray = getItems();

            if (iArray.length > 0) {
                // Items are joined with "; ". For example, items 1, 2 and 3 give "1; 2; 3".
                TextBuilder itemsRes = new TextBuilder(iArray[0].toString());

                for (int i = 1; i < iArray.length; i++) {
                    itemsRes.append("; ");
                    itemsRes.append(iArray[i].toString());
                }

                return itemsRes.toString();
            }

            return StringFormatter.EMPTY;
        }

        return hasText() ? text : super.toString();
    }

    /**
     * Formats this value with the given format provider.
     *
     * @param formatProvider The format provider.
     * @return Formatted value.
     */
    public String formatValue(FormatProvider formatProvider) {
        // The order differs from toString: numbers and dates come before text. A value built from
        // "42" is formatted as the int 42 with formatProvider.
        if (hasInt()) {
            return NumberFormatter.toString(Integer.valueOf(intValue), formatProvider);
        }

        if (isDouble()) {
            return NumberFormatter.toString(Double.valueOf(doubleValue), formatProvider);
        }

        if (hasDate()) {
            return NumberFormatter.convertToString(dateValue.copy(), formatProvider);
        }

        if (hasNodes()) {
            return ArrayUtils.wrap((Object) getNodes()).toString();
        }

        if (hasEntry()) {
            return getEntry().getValue().formatValue(formatProvider);
        }

        if (hasFields()) {
            // Only the first field is formatted. An empty dictionary gives an empty string.
            if (fields.size() > 0) {
                return getFieldArray()[0].getValue().formatValue(formatProvider);
            }

            return StringFormatter.EMPTY;
        }

        if (isArray()) {
            // Only the first item is formatted. An empty array gives an empty string.
            if (getItems().length > 0) {
                return getItems()[0].formatValue(formatProvider);
            }

            return StringFormatter.EMPTY;
        }

        return hasText() ? NumberFormatter.convertToString(text, formatProvider) : super.toString();
    }

    /**
     * Creates the specified value.
     *
     * @param value The value.
     * @return The created value.
     */
    public static XmpValue of(String value) {
        return new XmpValue(value);
    }
}
