/*
 * Holds a typed property name (a prefix, an identifier and a numeric type code) and converts Java
 * values into the byte layout that the type code calls for. Instances come from parse, fromHolder
 * or the of* factories. These go through the PropertyKeys singleton and reuse an existing
 * registered name before constructing a new one. encodeValue is the central path: null and byte
 * arrays short-circuit, strings may first become enum integers, and the effective type code then
 * picks a scalar branch or one of the list encoders further down. The list encoders concatenate
 * fixed-width or length-prefixed pieces. A lock-guarded compatibility flag changes which code
 * drives that choice.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.c.a.e.a.B.BooleanParser;
import com.belvovio.comparison.internal.c.a.e.a.B.ByteKey;
import com.belvovio.comparison.internal.c.a.e.a.B.BytesToString;
import com.belvovio.comparison.internal.c.a.e.a.B.Decimal;
import com.belvovio.comparison.internal.c.a.e.a.B.DoubleParser;
import com.belvovio.comparison.internal.c.a.e.a.B.IntParser;
import com.belvovio.comparison.internal.c.a.e.a.B.LongParser;
import com.belvovio.comparison.internal.c.a.e.a.B.ObjectTypes;
import com.belvovio.comparison.internal.c.a.e.a.B.StringExtensions;
import com.belvovio.comparison.internal.c.a.e.a.B.TypeHandle;
import com.belvovio.comparison.internal.c.a.e.a.e.ByteEncodings;
import com.belvovio.comparison.internal.c.a.e.a.eJ.EncodingSelector;
import com.belvovio.comparison.internal.c.a.e.a.eJ.Extensions;
import com.belvovio.comparison.internal.c.a.e.a.eS.FormatProviders;
import com.belvovio.comparison.internal.c.a.e.a.eS.Options;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayHelpers;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.EnumExtensions;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;

import java.util.Date;

/**
 * Abstract base for the IntName, LongName and StringName subclasses built below; the
 * package-private constructor limits subclassing to this package.
 */
public abstract class ValueType {
    /**
     * Monitor for reading compatibilityMode, so a change published under the same lock elsewhere
     * is seen by isCompatibilityMode.
     */
    private static final Object lock = new Object();
    /**
     * Starts true, so by default getEffectiveTypeCode applies its remapping and encodeValue
     * dispatches on the remapped codes.
     */
    private static boolean compatibilityMode = true;

    /**
     * Taken on every call because getEffectiveTypeCode, and through it every encodeValue call,
     * asks this first.
     */
    public static boolean isCompatibilityMode() {
        synchronized (lock) {
            return compatibilityMode;
        }
    }


    /**
     * Maps a name prefix to the kind of name.
     */
    private static final EncodingSelector typeNameTable = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    /**
     * Parses a value type from its colon separated description.
     * 
     * @param name The description of the name.
     * 
     * @return The registered value type.
     */
    public static ValueType parse(String name) {
        // Field 0 is the prefix, field 2 the identifier, field 3 a DetailedTypes constant name and
        // the optional field 4 an extension key. Index 1 is not read here. A description with
        // fewer than four fields fails on the array access before any lookup happens.
        String[] parts = StringExtensions.split(name, ':');
        // A null first field becomes empty so that normalizeCase and the table lookup below get a
        // string.
        String prefix = parts[0] == null ? "" : parts[0];
        String uri = parts[2];
        // The type code is the integer value of the named DetailedTypes constant, not a number
        // written in the text.
        int code = (int)EnumExtensions.parse(Extensions.typeOf(DetailedTypes.class), parts[3]);
        ByteKey extKey = null;

        // The extension key is taken only when exactly five fields exist and the fifth is
        // non-empty. Otherwise a copy of ByteKey.EMPTY is used, so the shared constant itself is
        // not handed to the new name.
        if ((parts.length == 5) &&
                (!StringExtensions.isNullOrEmpty(parts[4]))) {
            extKey = new ByteKey(parts[4]);
        } else {
            extKey = ByteKey.EMPTY.copy();
        }

        ValueType name2 = null;
        // The position of the normalized prefix in typeNameTable chooses the subclass: 0 an
        // integer id, 1 a long id with extension key, 2 a string identifier. Any other result
        // throws with the whole description in the message.
        switch (typeNameTable.indexOf(StringExtensions.normalizeCase(prefix))) {
            case 0: {   /* IntName */
                // The identifier is normalized and parsed with style flags 515. IntName is built
                // from the id and code only, so any extension key in the description is dropped
                // for this kind.
                int id = IntParser.parse(StringExtensions.replace(StringExtensions.normalizeCase(uri), "", ""), 515);
                name2 = new IntName(id, code);
                break;
            }
            case 1: {   /* LongName */
                // Same normalization and parse style as the IntName case, but the result is a long
                // and the extension key travels with the name.
                long guid = LongParser.parse(StringExtensions.replace(StringExtensions.normalizeCase(uri), "", ""), 515);
                name2 = new LongName(guid, code, extKey.copy());
                break;
            }
            case 2: {   /* StringName */
                // The identifier is kept exactly as split, without normalizeCase, so its case is
                // part of the StringName.
                name2 = new StringName(uri, code, extKey.copy());
                break;
            }
            default: {
                throw new UnexpectedValueException("Unexpected value is discovered: {0}", name);
            }
        }

        // The freshly built name is passed through intern, and the registered instance it returns
        // is what callers receive.
        return PropertyKeys.getInstance().intern(name2);
    }


    /**
     * Raw code as stored. isCollectionType reads it directly, while encoding goes through
     * getEffectiveTypeCode.
     */
    private final int typeCode;
    private final String prefix;
    private final String uri;

    /**
     * Prefix and uri are trimmed, but null stays null, so getPrefix and getUri can return null.
     */
    ValueType(String prefix, String uri, int code) {
        this.prefix = prefix == null ? null : StringExtensions.trim(prefix);
        this.uri = uri == null ? null : StringExtensions.trim(uri);
        this.typeCode = code;
    }

    /**
     * Gets the code of the type; in compatibility mode 30 and 4126 map to 31 and 4127.
     */
    public final int getEffectiveTypeCode() {
        // Remapping applies only while compatibility mode is on. Then 30 (0x1e) becomes 31 (0x1f)
        // and 4126 (0x101e) becomes 4127 (0x101f), which sends those names to the ASCII side of
        // the text branches in encodeValue instead of the Unicode side.
        if (isCompatibilityMode()) {
            if (this.typeCode == 30)
                return 31;

            if (this.typeCode == 4126)
                return 4127;
        }

        return typeCode;
    }

    /**
     * Determines whether the type code denotes a collection type.
     */
    public final boolean isCollectionType() {
        // Uses the raw code, so 0x101e counts as a collection whether or not compatibility mode
        // remaps it. encodeValue relies on this to decide whether a string for an enum-backed type
        // is split on commas. Each listed code also has its own branch in encodeValue's switch.
        return (typeCode == 0x101e) ||
                (this.typeCode == 0x1002) ||
                (this.typeCode == 0x1003) ||
                (this.typeCode == 0x1004) ||
                (this.typeCode == 0x1005) ||
                (this.typeCode == 0x1006) ||
                (this.typeCode == 0x1007) ||
                (this.typeCode == 0x100b) ||
                (this.typeCode == 0x1014) ||
                (this.typeCode == 0x101f) ||
                (this.typeCode == 0x1040) ||
                (this.typeCode == 0x1048) ||
                (this.typeCode == 0x1102);
    }

    /**
     * Gets prefix.
     */
    public final String getPrefix() {
        return this.prefix;
    }

    /**
     * Gets the uri.
     */
    public final String getUri() {
        return this.uri;
    }

    /**
     * Two nulls compare equal and exactly one null compares unequal. Otherwise the result comes
     * from x.equals(y), so subclass equality decides.
     */
    public static boolean areEqual(ValueType x, ValueType y) {
        return (x == null) && (y == null) ? true : ((x == null) || (y == null)) ? false : x.equals(y);
    }

    public static IntName ofLong(long tag) {
        // A registered IntName for the tag is returned when one exists. Otherwise a new,
        // unregistered IntName is built from the tag alone.
        IntName returnValue = PropertyKeys.getInstance().findIntName(tag);
        if (returnValue == null) {
            returnValue = new IntName(tag);
        }

        return returnValue;
    }

    /**
     * The lookup and the constructor each get their own copy() of ext rather than the caller's
     * key, and the lookup result wins when present.
     */
    static LongName ofCodedLong(long tag, int code, ByteKey ext) {
        LongName returnValue = PropertyKeys.getInstance().findLongName(tag, code, ext.copy());
        if (returnValue == null) {
            returnValue = new LongName(tag, code, ext.copy());
        }

        return returnValue;
    }

    static StringName ofString(String tag, int code, ByteKey ext) {
        // Same lookup-or-create pattern as ofCodedLong, keyed by the string tag, code and
        // extension key.
        StringName returnValue = PropertyKeys.getInstance().findStringName(tag, code, ext.copy());
        if (returnValue == null) {
            returnValue = new StringName(tag, code, ext.copy());
        }

        return returnValue;
    }

    /**
     * Gets ValueType by holder.
     * 
     * @param obj The holder.
     * 
     * @return The ValueType.
     */
    public static ValueType fromHolder(PropertyValue obj) {
        // An Entry supplies a string name, an extension key and a tag. Any other holder is
        // identified only by its numeric tag through ofLong.
        Entry entry = Extensions.as(obj, Entry.class);
        if (entry != null) {
            String name = entry.getName();
            long l = 0;
            long[] parsedValue = new long[] { l };
            // The name is tried as a long with style 515 and the default format provider, and the
            // parsed number comes back through the one-element array.
            boolean isLong = (LongParser.tryParseStyled(name, 515, FormatProviders.getDefault(), parsedValue));

            String uri = name;
            long guid = parsedValue[0];
            boolean isNumeric = isLong;
            ByteKey extKey = entry.getKey().copy();
            // Only the low 16 bits of the tag are kept as the type code. For example, a tag of
            // 0x8001001F gives code 0x1F.
            int code = (int)(entry.getTag() & 0xFFFFL);

            // A name that parses as a number becomes a LongName keyed by that number. Any other
            // name becomes a StringName keyed by the text; both go through the lookup-or-create
            // factories.
            if (isNumeric) {
                return ofCodedLong(guid, code, extKey.copy());
            } else {
                return ofString(uri, code, extKey.copy());
            }
        } else {
            return ofLong(obj.getTag());
        }
    }


    /**
     * Always throws, so control never returns to the callers that appear to continue after it. The
     * runtime type name is included when the value is non-null.
     */
    static void throwUnsupported(Object v) {
        if (v == null) {
            throw new UnsupportedTypeException("Unsupported type");
        } else {
            throw new UnsupportedTypeException("Unsupported type: '{0}'", ObjectTypes.getType(v).toString());
        }
    }

    /**
     * Converts object to bytes respecting the type of the value.
     * 
     * @param vt The type.
     * @param value The object value to convert.
     * @param options The options used to parse date strings; may be null.
     * 
     * @return The byte array.
     */
    static byte[] encodeValue(final ValueType vt, Object value, Options options) {


        // Every branch below either assigns result, returns early (the 0x102 string path) or
        // throws.
        byte[] result = null;

        // The Unicode encoding is fetched once. It serves the non-ASCII text branches and the last
        // fallback of the 0x102 string path.
        ByteEncodings unicode = ByteEncodings.getUnicode();
        // vt must be non-null even when value is null, because this check runs before the null
        // shortcut.
        Guard.notNull(vt, "");

        // A null value encodes as an empty array for every type. A byte array is returned as the
        // result without any type-specific conversion.
        if (value == null) {
            result = new byte[0];
        } else if (Extensions.is(value, byte[].class)) {
            result = Extensions.as(value, byte[].class);
        } else {
            Dictionary2 table2 = null;
            // Converters registered for this name are fetched up front but consulted only by the
            // 0x102 branch; table2 stays null when none are registered.
            if (PropertyKeys.typeConverters.containsKey(vt)) {
                table2 = PropertyKeys.typeConverters.get_Item(vt);
            }

            // Strings for names with a registered enum type are first turned into enum integers.
            // That lets a constant name feed the numeric branches below.
            if (Extensions.is(value, String.class)) {
                String s = (String)value;
                if (PropertyKeys.enumTypes.containsKey(vt)) {
                    TypeHandle st = PropertyKeys.enumTypes.get_Item(vt);
                    // For list types the string is read as comma-separated constant names. Each
                    // one is trimmed and parsed with the true flag, and names that fail are
                    // skipped without error. With A and B valid, "A, bogus, B" yields two
                    // integers.
                    if (vt.isCollectionType()) {
                        EmptyList<Integer> collection = new EmptyList<Integer>();
                        s = (s == null) ? "" : s;
                        for (String e : StringExtensions.split(s, ',')) {
                            boolean isFound = false;
                            int enumValue = 0;
                            try {
                                enumValue = (int)(EnumExtensions.parse(st, StringExtensions.trim(e), Boolean.valueOf(true)));
                                isFound = true;
                            } catch (RuntimeException ignored) {
                            }
                            if (isFound) {
                                collection.addItem(enumValue);
                            }
                        }

                        // The list of integers replaces value, so the list branch below encodes
                        // the parsed constants instead of the string.
                        value = collection;
                    } else {
                        try {
                            // If parsing throws, value keeps the original string, and the type
                            // branch below converts it as text.
                            value = (int)(EnumExtensions.parse(st, s, Boolean.valueOf(true)));
                        } catch (RuntimeException ignored) {
                        }
                    }
                }
            }

            // Dispatch uses the effective code, so the compatibility remapping decides which
            // branch runs.
            switch (vt.getEffectiveTypeCode()) {
                case 0x1: {
                    // Code 1 encodes to an empty array whatever the value holds.
                    result = new byte[0];
                    break;
                }
                case 0x2: {
                    // The value goes through long and is then narrowed to short, so out-of-range
                    // input wraps. For example, 70000 becomes 4464.
                    short b = (short)(int)BytesToString.toLong(value);
                    result = ArrayUtil.shortToBytes(b);
                    break;
                }
                // Codes 3 and 0xa share the int encoding.
                case 0x3:
                case 0xa: {
                    int i = (int)BytesToString.toLong(value);
                    result = ArrayUtil.intToBytes(i);
                    break;
                }
                case 0x4: {
                    float r = (float)BytesToString.toFloat(value);
                    result = ArrayUtil.floatToBytes(r);
                    break;
                }
                case 0x5: {
                    double d = BytesToString.toDouble(value);
                    result = ArrayUtil.doubleToBytes(d);
                    break;
                }
                case 0x6: {
                    Decimal dec = BytesToString.toDecimal(value);
                    // The decimal is normalized, multiplied by 10000 and converted to long, giving
                    // four implied decimal places. For example, 12.345 is stored as 123450.
                    Decimal curr1 = Decimal.multiply(dec.normalize(), Extensions.convertBoxed(Integer.valueOf(10000), 9));
                    long curr2 = (long)Extensions.convert(curr1, 15);
                    result = ArrayUtil.longToBytes(curr2);
                    break;
                }
                case 0xb: {
                    // Strings that match True or False under comparison mode 5 are parsed as
                    // booleans and stored with the long encoding. Other strings go through toLong
                    // and are also stored as a long. Non-string values are reduced to a byte and
                    // stored with the short encoding, so the output width depends on whether the
                    // input was text.
                    if (Extensions.is(value, String.class)) {
                        String s = Extensions.as(value, String.class);

                        if (StringExtensions.equalsWithComparison(s, "True", (short)5) ||
                                StringExtensions.equalsWithComparison(s, "False", (short)5)) {
                            boolean b1 = BooleanParser.parse(s);
                            result = ArrayUtil.longToBytes(BytesToString.toLong(Boolean.valueOf(b1)));
                        } else {
                            long l = BytesToString.toLong(value);
                            result = ArrayUtil.longToBytes(l);
                        }

                    } else {
                        short b = (short)(BytesToString.toByte(Boolean.valueOf(BytesToString.toBoolean(value))) & 0xff);
                        result = ArrayUtil.shortToBytes(b);
                    }
                    break;
                }
                case 0x7: {
                    double d = 0;
                    // st is scratch storage that the parse helpers fill and that copyTo writes
                    // into before it is converted.
                    AddressList st = new AddressList();

                    if (Extensions.is(value, AddressList.class)) {
                        Extensions.unbox(value, AddressList.class).copyTo(st);
                        d = DateValues.toDouble(st.getNormalized());
                    } else if (Extensions.is(value, String.class)) {
                        String s = Extensions.as(value, String.class);
                        double[] result2 = new double[]{ d };
                        DoubleParser.tryParse(s, result2);
                        // isDouble records whether the string parsed as a number; when it did,
                        // that number is stored directly, so "2.5" encodes as 2.5.
                        boolean isDouble = (DoubleParser.tryParse(s, result2));
                        d = result2[0];
                        if (!isDouble) {
                            // With options, the option-aware parser runs first. If it fails, the
                            // default tryParse still gets a chance before the value is rejected.
                            if (options != null) {
                                AddressList[] parsed = new AddressList[]{ st };
                                boolean bVal = (AddressList.tryParseWithOptions(s, options, 0, parsed));
                                // The array slot is copied back into st even when parsing failed;
                                // st is only read when bVal is true.
                                parsed[0].copyTo(st);
                                if (bVal) {
                                    d = DateValues.toDouble(st.getNormalized());
                                } else {
                                    parsed = new AddressList[]{ st };
                                    bVal = (AddressList.tryParse(s, parsed));
                                    parsed[0].copyTo(st);
                                    if (bVal) {
                                        d = DateValues.toDouble(st.getNormalized());
                                    } else {
                                        throwUnsupported(value);
                                    }
                                }
                            } else {
                                // Without options only the default tryParse is used, and failure
                                // throws through throwUnsupported.
                                AddressList[] parsed = new AddressList[]{ st };
                                boolean bVal = (AddressList.tryParse(s, parsed));
                                parsed[0].copyTo(st);
                                if (bVal) {
                                    d = DateValues.toDouble(st.getNormalized());
                                } else {
                                    throwUnsupported(value);
                                }
                            }
                        }
                    }
                    else {
                        d = BytesToString.toDouble(value);
                    }
                    // Every non-throwing path of this branch ends as a single double encoding.
                    result = ArrayUtil.doubleToBytes(d);
                    break;
                }
                case 0x14: {
                    long l = BytesToString.toLong(value);
                    result = ArrayUtil.longToBytes(l);
                    break;
                }
                case 0x40: {
                    // The value is reduced to a long tick count and written with the long
                    // encoding. It may be an AddressList, a Date, a Long used as is, a string
                    // tried first as a number and then as an AddressList, or anything else through
                    // toLong.
                    long ticks = 0;
                    AddressList st = new AddressList();

                    if (Extensions.is(value, AddressList.class)) {
                        Extensions.unbox(value, AddressList.class).copyTo(st);
                        // An AddressList with exactly this tick count and zero offset encodes as 0
                        // rather than going through toTicks.
                        if (st.getTicks() == 504911232000000000L && st.getOffset() == 0L) {
                            ticks = 0L;
                        } else {
                            ticks = toTicks(st);
                        }
                    } else if (Extensions.is(value, Date.class)) {
                        // A Date is converted with DateTimes.fromDate and then through toTicks, so
                        // out-of-range results also become 0.
                        ticks = toTicks(DateTimes.fromDate((Date)value));
                    } else if (Extensions.is(value, Long.class)) {
                        // A Long is taken as the tick count itself, with no conversion or range
                        // check.
                        ticks = Extensions.unbox(value, long.class);
                    } else if (Extensions.is(value, String.class)) {
                        String s = Extensions.as(value, String.class);
                        long[] result2 = new long[]{ ticks };
                        // A numeric string is used directly as the tick count, so "42" encodes as
                        // 42 and no date parsing happens.
                        boolean isLong = LongParser.tryParse(s, result2);
                        ticks = result2[0];
                        if (!isLong) {
                            // The fallback order matches the 0x7 branch: option-aware parse when
                            // options exist, then the default parse, then rejection. Each
                            // successful parse is subject to the same zero-tick special case.
                            if (options != null) {
                                AddressList[] parsed = new AddressList[]{ st };
                                boolean bVal = (AddressList.tryParseWithOptions(s, options, 0, parsed));
                                parsed[0].copyTo(st);
                                if (bVal) {
                                    if (st.getTicks() == 504911232000000000L && st.getOffset() == 0L) {
                                        ticks = 0L;
                                    } else {
                                        ticks = toTicks(st);
                                    }
                                } else {
                                    parsed = new AddressList[]{ st };
                                    bVal = (AddressList.tryParse(s, parsed));
                                    parsed[0].copyTo(st);
                                    if (bVal) {
                                        if (st.getTicks() == 504911232000000000L && st.getOffset() == 0L) {
                                            ticks = 0L;
                                        } else {
                                            ticks = toTicks(st);
                                        }
                                    } else {
                                        throwUnsupported(value);
                                    }
                                }
                            } else {
                                AddressList[] parsed = new AddressList[]{ st };
                                boolean bVal = (AddressList.tryParse(s, parsed));
                                parsed[0].copyTo(st);
                                if (bVal) {
                                    if (st.getTicks() == 504911232000000000L && st.getOffset() == 0L) {
                                        ticks = 0L;
                                    } else {
                                        ticks = toTicks(st);
                                    }
                                } else {
                                    throwUnsupported(value);
                                }
                            }
                        }
                    }
                    else {

                        // Other types, for example Integer, go through toLong as the tick count.
                        ticks = BytesToString.toLong(value);
                    }
                    result = ArrayUtil.longToBytes(ticks);
                    break;
                }
                case 0x48: {
                    if (Extensions.is(value, String.class)) {
                        String s = (String)value;
                        // A string is turned into a ByteKey and its byte form is the result. A
                        // ByteKey is used directly, and any other type is rejected.
                        ByteKey value2 = new ByteKey(s);
                        result = value2.toByteArray();
                    } else if (Extensions.is(value, ByteKey.class)) {
                        ByteKey value2 = Extensions.unbox(value, ByteKey.class);
                        result = value2.toByteArray();
                    }
                    else {
                        throwUnsupported(value);
                    }
                    break;
                }
                case 0x102: {
                    if (Extensions.is(value, String.class)) {
                        String s = (String)value;

                        // A string is tried in order: the registered String converter,
                        // BytesToString.parseBytes, StringBytesParser, and finally the Unicode
                        // bytes of the text. Each RuntimeException falls through to the next step,
                        // and every success returns immediately, bypassing result.
                        if (table2 != null && table2.containsKey(Extensions.typeOf(String.class))) {
                            try {
                                return ((StringConverter)table2.get_Item(Extensions.typeOf(String.class))).convert(s);
                            } catch (RuntimeException ignored) {
                            }
                        }

                        try {
                            return BytesToString.parseBytes(s);
                        } catch (RuntimeException ignored) {
                        }

                        try {
                            return new StringBytesParser().parse(s);
                        } catch (RuntimeException ignored1) {
                            return unicode.getBytes(s);
                        }
                    }

                    // Reached only by values that are neither null, byte arrays nor strings.
                    throwUnsupported(value);
                    break;
                }
                case 0x1e:
                case 0x1f: {
                    // 0x1f picks ASCII and 0x1e Unicode. The value's toString is encoded with no
                    // terminator or length prefix, unlike the text list layout.
                    ByteEncodings encoding = vt.getEffectiveTypeCode() == 0x1f? ByteEncodings.getAscii():unicode;
                    result = encoding.getBytes(value.toString());
                    break;
                }
                case 0x1002: {
                    // Each typed list branch requires an array or Iterable and then hands an
                    // Iterable view to its encoder. The encoder itself rejects an empty list.
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    result = encodeByteList(asIterable(value));
                    break;
                }
                case 0x1003: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    result = encodeIntList(asIterable(value));
                    break;
                }
                case 0x1004: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    result = encodeShortList(asIterable(value));
                    break;
                }
                case 0x1005: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    result = encodeDoubleList(asIterable(value));
                    break;
                }
                case 0x1006: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    result = encodeParsedLongList(asIterable(value));
                    break;
                }
                case 0x1007: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    // Options are passed on so that string items in the list get the same parse
                    // fallbacks as the scalar 0x7 branch.
                    result = encodeDoubleDateList(options, asIterable(value));
                    break;
                }
                case 0x100b: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    result = encodeBoolList(asIterable(value));
                    break;
                }
                case 0x101e:
                case 0x101f: {
                    // The same ASCII-or-Unicode choice as the scalar text branch, but
                    // encodeTextObject adds a count and a NUL terminator per item.
                    ByteEncodings encoding = vt.getEffectiveTypeCode() == 0x101f? ByteEncodings.getAscii():unicode;
                    result = encodeTextObject(encoding, value);
                    break;
                }
                case 0x1014: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    result = encodeLongList(asIterable(value));
                    break;
                }
                case 0x1040: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    // Each item gets the same tick resolution as the scalar 0x40 branch, with
                    // options passed through.
                    result = encodeTickList(options, asIterable(value));
                    break;
                }
                case 0x1048: {
                    if (!isCollection(value)) {
                        throwUnsupported(value);

                    }
                    result = encodeBlobList(asIterable(value));
                    break;
                }
                case 0x1102: {
                    // No collection check here, because encodeObjectList performs its own.
                    result = encodeObjectList(value);
                    break;
                }
                default: {
                    // Any code without a branch, for example 0x8, is rejected.
                    throwUnsupported(value);

                    break;
                }
            }
        }

        return result;
    }

    /**
     * Determines if value represents valid collection.
     * @param value The value to test.
     * @return true if the value is an array or an Iterable.
     */
    private static boolean isCollection(Object value) {
        // Arrays of any element type count as collections. A null value would fail on getClass, so
        // encodeValue handles null before any caller reaches this.
        if (value.getClass().isArray()) {
            return true;
        }

        if(value instanceof Iterable) {
            return true;
        }

        return false;
    }

    /**
     * Converts value to Iterable.
     * @param value The value to convert.
     * @return The value as an Iterable.
     */
    private static Iterable<?> asIterable(Object value) {
        if (value.getClass().isArray()) {
            // Arrays are wrapped by ArrayIterables. Anything else is cast, so it must already be
            // an Iterable, which isCollection checks first in every caller.
            return ArrayIterables.of(value);
        }

        return (Iterable<?>)value;
    }

    /**
     * Converts object to bytes respecting the type of the value.
     * 
     * @param name The name.
     * @param value The value to convert.
     * 
     * @return The byte array.
     */
    static byte[] encodeValueDefault(ValueType name, Object value) {
        // Passes no options, so date strings are read only by the default tryParse paths.
        return ValueType.encodeValue(name, value, null);
    }

    final byte[] toBytes(Object value) {
        return encodeValueDefault(this, value);
    }

    /**
     * Counts and lengths use the same int encoding as 32-bit scalar values.
     */
    static byte[] encodeLength(int count) {
        return ArrayUtil.intToBytes(count);
    }

    static byte[] encodeObjectList(Object value) {
        if (!isCollection(value)) {
            throwUnsupported(value);
        }

        Iterable<?> iter = asIterable(value);
        // The first item alone decides how the whole list is handled. An empty list leaves both
        // flags false and is rejected as unsupported.
        boolean isBlob = false;
        boolean isString = false;
        for (Object e : iter) {
            isBlob = e instanceof byte[];
            isString = e instanceof String;
            break; // Only need to check type of the first item.
        }

        if (isBlob) {
          // The unchecked cast relies on the first-item check, and the byte arrays are packed as
          // given.
          return packBlobs((Iterable<byte[]>)iter);
        } else {
            EmptyList<byte[]> s = new EmptyList<byte[]>();
            if (isString) {
                for (String e : (Iterable<String>)iter) {
                    boolean isExceptionThrown = false;
                    byte[] decimal = null;
                    try {
                        // Each string item must parse through parseBytes. A failure stops the
                        // whole call with a FormattedException naming that item.
                        decimal = BytesToString.parseBytes(e);
                    } catch (RuntimeException ignored) {
                        isExceptionThrown = true;
                    }
                    if (isExceptionThrown) {
                        throw new FormattedException("Wrong format: '{0}'", e);
                    }
                    s.addItem(decimal);
                }

            } else {
              throwUnsupported(value);
            }

            // Parsed items go through the same packing as byte array input, so both produce
            // identical layouts.
            return packBlobs(s);
        }
    }

    /**
     * The layout is the item count, four reserved bytes, then each item's length followed by its
     * bytes. With four-byte counts, items of 3 and 1 bytes give 4+4+4+3+4+1 = 20 bytes.
     */
    static byte[] packBlobs(Iterable<byte[]> values) {
        if (values == null) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        // Items are collected first so the count is known before writing and an empty input is
        // rejected before anything is built.
        EmptyList<byte[]> blobs = new EmptyList<byte[]>();
        for (byte[] e : values) {
            blobs.add(e);
        }

        if (blobs.size() == 0) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> blob = new EmptyList<byte[]>();
        blob.addItem(encodeLength(blobs.size()));
        // Four bytes written after the count.
        byte[] reserved = new byte[4];
        // The four bytes after the count are set by initialize before being added to the output.
        ArrayHelpers.wrap(reserved).initialize();
        blob.addItem(reserved);

        for (byte[] e : blobs) {
            byte[] eLength = encodeLength(e.length);
            blob.addItem(eLength);

            blob.addItem(e);}

        // Pieces are joined in the order they were added, so the count, the reserved bytes and the
        // length/data pairs appear in that sequence.
        return ByteArrays.concat(blob.toArray(new byte[0][0]));
    }

    static byte[] encodeTextObject(ByteEncodings encoding, Object value) {
        if (!isCollection(value)) {
            throwUnsupported(value);
        }

        // Items are treated as strings. A non-string element would fail when encodeTextList reads
        // it.
        return encodeTextList(encoding, (Iterable<String>)asIterable(value));
    }

    /**
     * The layout is the item count, then each string with trailing NUL characters removed and
     * exactly one NUL appended, in the chosen encoding. No per-item length is written. For
     * example, "ab\0\0" and "c" become "ab\0" and "c\0".
     */
    static byte[] encodeTextList(ByteEncodings encoding, Iterable<String> arr) {
        if (arr == null) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<String> collection = new EmptyList<String>();
        for (String e : arr) {
            collection.add(e);
        }

        if (collection.size() == 0) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> values = new EmptyList<byte[]>();
        values.addItem(encodeLength(collection.size()));

        for (String v : collection) {
            values.addItem(encoding.getBytes(StringExtensions.concat(new Object[]{ StringExtensions.trimEnd(v, new char[]{'\0'}), (char)0 })));
        }

        return ByteArrays.concat(values.toArray(new byte[0][0]));

    }

    static byte[] encodeParsedLongList(Iterable<?> values) {
        // Null or empty input is rejected before any item is converted.
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // Each item is scaled by 10000 like the scalar 0x6 branch, so 1.5 becomes 15000. An item
        // that fails conversion stops the whole list, and the item is named in the message. No
        // count prefix is written.
        for (Object v : values) {
            boolean convertible = false;
            byte[] deci = null;

            try {
                Decimal dec = BytesToString.toDecimal(v);
                Decimal curr1 = Decimal.multiply(dec.normalize(), Extensions.convertBoxed(Integer.valueOf(10000), 9));
                long tmp2 = (long)Extensions.convert(curr1, 15);
                deci = ArrayUtil.longToBytes(tmp2);
                convertible = true;

            } catch (RuntimeException ignored) {
                convertible = false;
            }
            if (convertible) {
                data.addItem(deci);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v);
            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    static byte[] encodeShortList(Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // Each item is converted with toFloat and written with the float encoding, one fixed-width
        // entry per item and no count prefix.
        for (Object v : values) {
            boolean convertible = false;
            byte[] deci = null;

            try {
                float tmp = BytesToString.toFloat(v);
                deci = ArrayUtil.floatToBytes(tmp);
                convertible = true;

            } catch (RuntimeException ignored) {
                convertible = false;
            }
            if (convertible) {
                data.addItem(deci);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v);
            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    static byte[] encodeDoubleList(Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        for (Object v : values) {
            boolean convertible = false;
            byte[] deci = null;

            try {
                double tmp = BytesToString.toDouble(v);
                deci = ArrayUtil.doubleToBytes(tmp);
                convertible = true;

            } catch (RuntimeException ignored) {
                convertible = false;
            }
            if (convertible) {
                data.addItem(deci);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v);
            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    static byte[] encodeByteList(Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // Each item is converted with toShort and written with the short encoding. Values toShort
        // cannot convert stop the list.
        for (Object v1 : values) {
            boolean convertible = false;
            byte[] result0 = null;

            try {
                short tmp = BytesToString.toShort(v1);
                result0= ArrayUtil.shortToBytes(tmp);
                convertible = true;

            } catch (RuntimeException ignored) {

                convertible = false;
            }
            if (convertible) {
                data.addItem(result0);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v1);

            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    static byte[] encodeIntList(Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // Each item is converted with toInt and written with the int encoding, concatenated in
        // iteration order.
        for (Object v1 : values) {
            boolean convertible = false;
            byte[] result0 = null;

            try {
                int tmp = BytesToString.toInt(v1);
                result0= ArrayUtil.intToBytes(tmp);
                convertible = true;

            } catch (RuntimeException ignored) {

                convertible = false;
            }
            if (convertible) {
                data.addItem(result0);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v1);

            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    static byte[] encodeLongList(Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // Each item is converted with toLong and written with the long encoding. The first failing
        // item ends the call.
        for (Object v : values) {
            boolean convertible = false;
            byte[] result0 = null;

            try {
                long tmp = BytesToString.toLong(v);
                result0 = ArrayUtil.longToBytes(tmp);
                convertible = true;
            } catch (RuntimeException ignored) {
                convertible = false;
            }
            if (convertible) {
                data.addItem(result0);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v);

            }

        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    static byte[] encodeBoolList(Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // Each item is reduced to a boolean, then to a byte masked into 0..255, and written with
        // the short encoding, matching the scalar non-string 0xb path.
        for (Object v1 : values) {
            boolean convertible = false;
            byte[] result0 = null;

            try {
                short tmp = (short)(BytesToString.toByte(Boolean.valueOf(BytesToString.toBoolean(v1))) & 0xff);
                result0 = ArrayUtil.shortToBytes(tmp);
                convertible = true;
            } catch (RuntimeException ignored) {
                convertible = false;
            }
            if (convertible) {
                data.addItem(result0);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v1);
            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    static byte[] encodeBlobList(Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // A string becomes a ByteKey built from its text, a ByteKey is copied into a fresh key,
        // and a byte array is wrapped in a new ByteKey. Each key's byte form is appended with no
        // count or length prefix.
        for (Object v : values) {
            boolean convertible = false;
            byte[] result0 = null;

            try {
                ByteKey k = ByteKey.EMPTY.copy();
                if (Extensions.is(v, String.class)) {
                    k = new ByteKey((String)v);
                } else if (Extensions.is(v, ByteKey.class)) {
                    ByteKey eKey = Extensions.unbox(v, ByteKey.class);
                    eKey.copyTo(k);
                } else if (Extensions.is(v, byte[].class)) {
                    k = new ByteKey(Extensions.cast(v, byte[].class));
                } else {
                    // This throw happens inside the try. A RuntimeException thrown here is caught
                    // and reported as a wrong format for this item.
                    throwUnsupported(values);
                }
                result0 = k.toByteArray();
                convertible = true;

            } catch (RuntimeException ignored) {

                convertible = false;
            }

            if (convertible) {
                data.addItem(result0);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v);

            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    static byte[] encodeTickList(Options options, Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // Each item gets the same resolution as the scalar 0x40 branch. Conversion failures caught
        // as RuntimeException are reported as a FormattedException naming the item.
        for (Object v : values) {
            boolean convertible = false;
            byte[] result0 = null;

            try {
                long ticks = 0;
                AddressList st = new AddressList();

                if (Extensions.is(v, AddressList.class)) {
                    Extensions.unbox(v, AddressList.class).copyTo(st);
                    // The same special tick value with zero offset yields 0, as in the scalar
                    // branch.
                    if (st.getTicks() == 504911232000000000L && st.getOffset() == 0L) {
                        ticks = 0L;
                    } else {
                        ticks = toTicks(st);
                    }
                } else if (Extensions.is(v, Date.class)) {
                    ticks = toTicks(DateTimes.fromDate((Date)v));
                } else if (Extensions.is(v, Long.class)) {
                    ticks = Extensions.unbox(v, long.class);
                }
                else if (Extensions.is(v, String.class)) {
                    String s = Extensions.as(v, String.class);
                    long[] result2 = new long[]{ ticks };
                    // A numeric string is taken as the tick count directly, skipping any date
                    // parsing.
                    boolean isLong = (LongParser.tryParse(s, result2));
                    ticks = result2[0];
                    if (!isLong) {
                        if (options != null) {
                            AddressList[] parsed = new AddressList[]{ st };
                            boolean bVal = (AddressList.tryParseWithOptions(s, options, 0, parsed));
                            parsed[0].copyTo(st);
                            if (bVal) {
                                if (st.getTicks() == 504911232000000000L && st.getOffset() == 0L) {
                                    ticks = 0L;
                                } else {
                                    ticks = toTicks(st);
                                }
                            } else {
                                parsed = new AddressList[]{ st };
                                bVal = (AddressList.tryParse(s, parsed));
                                parsed[0].copyTo(st);
                                if (bVal) {
                                    if (st.getTicks() == 504911232000000000L && st.getOffset() == 0L) {
                                        ticks = 0L;
                                    } else {
                                        ticks = toTicks(st);
                                    }
                                } else {
                                    throwUnsupported(v);
                                }
                            }
                        } else {
                            AddressList[] parsed = new AddressList[]{ st };
                            boolean bVal = (AddressList.tryParse(s, parsed));
                            parsed[0].copyTo(st);
                            if (bVal) {
                                if (st.getTicks() == 504911232000000000L && st.getOffset() == 0L) {
                                    ticks = 0L;
                                } else {
                                    ticks = toTicks(st);
                                }
                            } else {
                                throwUnsupported(v);
                            }
                        }
                    }
                }
                else {

                    // Other item types go through toLong, so a boxed Integer becomes its numeric
                    // value as ticks.
                    ticks = BytesToString.toLong(v);
                }

                result0 = ArrayUtil.longToBytes(ticks);
                convertible = true;

            } catch (RuntimeException ignored) {

                convertible = false;
            }

            if (convertible) {
                data.addItem(result0);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v);

            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }

    /**
     * An out-of-range result reported by toFileTime as ArgumentOutOfRangeException2 encodes as 0
     * instead of failing. Other exceptions propagate.
     */
    private static long toTicks(AddressList st) {
        try {
            return st.toFileTime();
        } catch (ArgumentOutOfRangeException2 e2) {
            return 0L;
        }
    }

    static byte[] encodeDoubleDateList(Options options, Iterable<?> values) {
        if (values == null || !values.iterator().hasNext()) {
            throw new FormattedException("Value MUST NOT be zero length or empty.");
        }

        EmptyList<byte[]> data = new EmptyList<byte[]>();
        // Each item gets the same double conversion as the scalar 0x7 branch, and Date items are
        // also accepted through DateTimes.fromDate. The doubles are concatenated with no count
        // prefix.
        for (Object v : values) {
            boolean convertible = false;
            byte[] result0 = null;

            try {
                double d = 0;
                AddressList st = new AddressList();

                if (Extensions.is(v, AddressList.class)) {
                    Extensions.unbox(v, AddressList.class).copyTo(st);
                    d = DateValues.toDouble(st.getNormalized());
                } else if (Extensions.is(v, Date.class)) {
                    d = DateValues.toDouble(DateTimes.fromDate((Date)v));
                } else if (Extensions.is(v, String.class)) {
                    String s = Extensions.as(v, String.class);
                    double[] result2 = new double[]{ d };
                    DoubleParser.tryParse(s, result2);
                    // A string that parses as a number is stored as that number. Only non-numeric
                    // strings go on to the AddressList parse attempts.
                    boolean isDouble = (DoubleParser.tryParse(s, result2));
                    d = result2[0];
                    if (!isDouble) {
                        // The option-aware parse runs only when options were supplied, and a
                        // failure there still falls back to the default tryParse before the item
                        // is rejected.
                        if (options != null) {
                            AddressList[] parsed = new AddressList[]{ st };
                            boolean bVal = (AddressList.tryParseWithOptions(s, options, 0, parsed));
                            parsed[0].copyTo(st);
                            if (bVal) {
                                d = DateValues.toDouble(st.getNormalized());
                            } else {
                                parsed = new AddressList[]{ st };
                                bVal = (AddressList.tryParse(s, parsed));
                                parsed[0].copyTo(st);
                                if (bVal) {
                                    d = DateValues.toDouble(st.getNormalized());
                                } else {
                                    throwUnsupported(v);
                                }
                            }
                        } else {
                            AddressList[] parsed = new AddressList[]{ st };
                            boolean bVal = (AddressList.tryParse(s, parsed));
                            parsed[0].copyTo(st);
                            if (bVal) {
                                d = DateValues.toDouble(st.getNormalized());
                            } else {
                                throwUnsupported(v);
                            }
                        }
                    }
                }
                else {

                    d = BytesToString.toDouble(v);

                }
                result0 = ArrayUtil.doubleToBytes(d);
                convertible = true;

            } catch (RuntimeException ignored) {

                convertible = false;
            }

            if (convertible) {
                data.addItem(result0);
            } else {
                throw new FormattedException("Wrong format: '{0}'", v);

            }
        }

        return ByteArrays.concat(data.toArray(new byte[0][0]));

    }


}
