/*
 * Converts mail property values between text and typed Java values, keyed by numeric type codes,
 * and builds merged property path lists. convertValue takes a single string or a StringArrayValue.
 * When PropertyEnumRegistry lists the type, it first swaps enum names for ordinals, then
 * dispatches on the type code to parse, scale or collect the value. toValueType and getTypeCode
 * translate between those codes and PropertyTypeKind; each array code is its scalar code plus 4096
 * (SHORT 2 and SHORT_ARRAY 4098). mergeProperties joins path elements from three sources and drops
 * repeated property keys.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.mail.runtime.interop.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.system.TypeDescriptor;
import com.belvovio.comparison.internal.mail.util.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.mail.xml.binding.schema.model.messages.types.PathContainer;
import com.belvovio.comparison.internal.mail.xml.binding.schema.model.messages.types.PathElement;
import com.belvovio.comparison.internal.mail.xml.binding.schema.model.messages.types.PropertyElement;
import com.belvovio.comparison.internal.mail.xml.binding.schema.model.messages.types.PropertyTypeKind;
import com.belvovio.comparison.internal.mail.xml.binding.schema.model.messages.types.StringArrayValue;

import java.util.Date;

import javax.xml.bind.JAXBElement;

/**
 * Holds static conversion helpers used by subclasses of ResourceBase; toPathList is the only
 * instance method.
 */
abstract class AbstractElementConverter extends ResourceBase {

    private static class Placeholder {}

    // Converts a string or string-array value into the type required by the property's type code.
    static Object convertValue(ValueType dataType, Object value, String locale) {
        // Only InvalidFormatException is caught here and rethrown as DetectionException naming the
        // property type and the raw value. Other runtime failures from the parsers propagate
        // unchanged.
        try {

            // Number parsing uses the JVM's current culture, not the locale argument; locale is
            // read only by the SYSTEM_TIME cases 64 and 4160.
            final CultureInfo culture = CultureInfo.getCurrentCulture();
            final String strValue = BitMask.tryCast(value, String.class);
            StringArrayValue strList = BitMask.tryCast(value, StringArrayValue.class);
            // strArray is null when value is not a StringArrayValue, and an empty array when the
            // container's item list is null. Array cases then return an empty list rather than
            // failing.
            final String[] strArray = strList == null ? null : strList.getItems() == null ? new String[0] :
                    strList.getItems().toArray(new String[0]);

            // Enum-backed properties are given by name; replace them with their ordinals.
            if (PropertyEnumRegistry.enumTypes.containsKey(dataType)) {
                // strValue and strArray were captured before this block reassigns value. Only
                // cases that read value directly (such as 2, 3, 11 and the Integer[] branch of
                // 4099) see the ordinals.
                final TypeDescriptor enumType = PropertyEnumRegistry.enumTypes.get_Item(dataType);
                if (strValue != null) {
                    try {
                        // A name the enum cannot parse is ignored and value keeps the original
                        // string, so the switch below still receives text.
                        value = parseEnum(enumType.getJavaClass(), strValue).ordinal();
                    } catch (RuntimeException ignored) {
                    }
                } else if (strArray != null) {
                    // Names that fail to parse are skipped, so the ordinal array can be shorter
                    // than the input; for ["A", "bad", "C"] it holds two entries.
                    EmptyList<Integer> integers = new EmptyList<Integer>();
                    for (String s : strArray) {
                        try {
                            integers.addItem(parseEnum(enumType.getJavaClass(), s).ordinal());
                        } catch (RuntimeException ignored) {
                        }
                    }

                    // If no name parsed, value stays the StringArrayValue rather than becoming an
                    // empty Integer[].
                    if (integers.size() > 0) {
                        value = integers.toArray(new Integer[0]);
                    }
                }
            }

            // Numbers are parsed after both '.' and ',' are replaced by the current decimal separator.
            switch (dataType.getTypeCode()) {
                // These codes return strValue, which is null whenever value was not a String.
                case 0:
                case 1:
                case 13:
                case 251:
                case 253:
                case 254:
                    return strValue;
                // Codes 2 and 3/10 pass value itself to BytesToString, so an enum ordinal stored
                // above is converted here instead of the original name.
                case 2:
                    return BitMask.box(BytesToString.toInt16(value));
                case 3:
                case 10:
                    return BitMask.boxInt32(BytesToString.toInt32(value));
                // Both '.' and ',' become the culture's separator before parsing. With a ','
                // separator, "1.5" becomes "1,5"; with '.', "1,5" becomes "1.5". The cast assumes
                // value is a String.
                case 4:
                    return BitMask
                            .boxSingle(BytesToString.parseSingle(StringUtils.replace(StringUtils.replace((String) value, ".",
                                    culture.getNumberFormat().getDecimalSeparator()), ",", culture.getNumberFormat().getDecimalSeparator())));
                case 5:
                    return BitMask.boxDouble(BytesToString.parseDouble(
                            StringUtils.replace(StringUtils.replace((String) value, ".", culture.getNumberFormat().getDecimalSeparator()), ",", culture.getNumberFormat().getDecimalSeparator())));
                // The parsed number is divided by 10000, so a raw value of 1234500 yields 123.45.
                case 6:
                    return BitMask.box(
                            Decimal.divide(BytesToString.toDecimal(value), BitMask.changeType(10000, 9)));
                // The text is read as a floating-point day count, with the same separator
                // replacement as case 5, and then converted by OleDate.fromOADate.
                case 7:
                    return BitMask.box(OleDate.fromOADate((BytesToString.parseDouble(
                            StringUtils.replace(StringUtils.replace((String) value, ".", culture.getNumberFormat().getDecimalSeparator()), ",", culture.getNumberFormat().getDecimalSeparator())))));
                // A string is first tried as a boolean literal. If that fails it is parsed as an
                // integer and converted, so "true" gives true and "0" gives false. Non-string
                // input goes straight to toBoolean.
                case 11:
                    if (BitMask.isInstance(value, String.class)) {
                        boolean[] out = new boolean[]{false};
                        boolean tryParseResult = BooleanParser.tryParse(strValue, out);
                        boolean result = out[0];
                        return tryParseResult ? BitMask.box(result)
                                : BitMask
                                .box(BytesToString.toBoolean((Integer.valueOf(IntFormatter.parse(strValue)))));
                    } else {
                        return BitMask.box(BytesToString.toBoolean(value));
                    }
                case 20:
                    return BitMask.box(BytesToString.toInt64(value));
                case 30:
                case 31:
                    return strValue;
                // The text is parsed by AddressList, turned into a Date and passed through
                // adjustDateTime with the caller's locale.
                case 64:
                    return BitMask.box(
                            (adjustDateTime(AddressList.parse(strValue).toJavaDate(), locale)));
                // The cast requires value to be a String; the ByteKey is built directly from that
                // text.
                case 72:
                    return BitMask.box((new ByteKey((String) value)));
                case 258:
                    return BytesToString.parseBinary((String) value);
                // Array cases share one shape: each element of strArray is converted in order into
                // a fresh list. A null strArray gives an empty list, never null.
                case 4098:
                    EmptyList<Short> shorts = new EmptyList<Short>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            shorts.addItem(BytesToString.parseInt16(s));
                        }
                    }
                    return shorts;
                // A ready Integer[] from the enum step is copied first. Otherwise each string is
                // parsed with parseInt32.
                case 4099:
                    EmptyList<Integer> integers = new EmptyList<Integer>();
                    if (value instanceof Integer[]) {
                        for (Integer i : (Integer[]) value) {
                            integers.addItem(i);
                        }
                    } else if (strArray != null) {
                        for (String s : strArray) {
                            integers.addItem(BytesToString.parseInt32(s));
                        }
                    }
                    return integers;
                case 4100:
                    EmptyList<Float> floats = new EmptyList<Float>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            floats.addItem(BytesToString
                                    .parseSingle(StringUtils.replace(StringUtils.replace(s, ".", culture.getNumberFormat().getDecimalSeparator()), ",",
                                            culture.getNumberFormat().getDecimalSeparator())));
                        }
                    }
                    return floats;
                case 4101:
                    EmptyList<Double> doubles = new EmptyList<Double>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            doubles.addItem(BytesToString
                                    .parseDouble(StringUtils.replace(StringUtils.replace(s, ".", culture.getNumberFormat().getDecimalSeparator()), ",",
                                            culture.getNumberFormat().getDecimalSeparator())));
                        }
                    }
                    return doubles;
                // Each element is divided by 10000 like scalar case 6 and stored as a Double, so
                // "250000" becomes 25.0.
                case 4102:
                    EmptyList<Double> currencies = new EmptyList<Double>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            currencies.addItem(Decimal.divide(BytesToString.parseDecimal(s),
                                    BitMask.changeType(10000, 9)).toDouble());
                        }
                    }
                    return currencies;
                // Each element goes through the same separator replacement and OLE day conversion
                // as case 7, then is stored as a java.util.Date.
                case 4103:
                    EmptyList<Date> dates = new EmptyList<Date>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            dates.addItem(OleDate
                                    .fromOADate(BytesToString.parseDouble(
                                            StringUtils.replace(StringUtils.replace(s, ".", culture.getNumberFormat().getDecimalSeparator()), ",",
                                                    culture.getNumberFormat().getDecimalSeparator())))
                                    .toJavaDate());
                        }
                    }
                    return dates;
                // Elements go straight to toBoolean, without the BooleanParser attempt used for
                // scalar code 11.
                case 4107:
                    EmptyList<Boolean> booleans = new EmptyList<Boolean>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            booleans.addItem(BytesToString.toBoolean(s));
                        }
                    }
                    return booleans;
                case 4116:
                    EmptyList<Long> longs = new EmptyList<Long>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            longs.addItem(BytesToString.parseInt64(s));
                        }
                    }
                    return longs;
                // The string array is returned as is, so this is null when value was not a
                // StringArrayValue.
                case 4126:
                case 4127:
                    return strArray;
                // Each element gets the same AddressList parsing and locale adjustment as scalar
                // code 64.
                case 4160:
                    EmptyList<Date> systemDates = new EmptyList<Date>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            systemDates
                                    .addItem((adjustDateTime(AddressList.parse(s).toJavaDate(), locale))
                                            .toJavaDate());
                        }
                    }
                    return systemDates;
                case 4168:
                    EmptyList<ByteKey> byteKeys = new EmptyList<ByteKey>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            byteKeys.addItem(new ByteKey(s));
                        }
                    }
                    return byteKeys;
                case 4354:
                    EmptyList<byte[]> binaryList = new EmptyList<byte[]>();
                    if (strArray != null) {
                        for (String s : strArray) {
                            binaryList.addItem(BytesToString.parseBinary(s));
                        }
                    }
                    return binaryList;
                // Codes the switch does not list, including those accepted by the enum step, end
                // here with IdentifierException.
                default:
                    throw new IdentifierException("Unexpected value is discovered: {0}",
                            BitMask.boxInt32(dataType.getTypeCode()).intValue());
            }
        } catch (InvalidFormatException e) {
            // The original value is reported, or the ordinal form if the enum step replaced it.
            throw new DetectionException("MapiProperty [{0}] has invalid value: {1}", dataType, value);
        }
    }

    
    /**
     * Unwraps each JAXBElement of the container's path into a plain list, keeping the container's
     * order.
     */
    protected Iterable<PathElement> toPathList(PathContainer path) {
        EmptyList<PathElement> result = new EmptyList<PathElement>();
        // A null container yields an empty list rather than null, so callers can iterate without
        // checking.
        if (path == null) return result;
        for (JAXBElement<? extends PathElement> value : path.getPath()) result.add(value.getValue());
        return result;
    }

    /**
     * Maps a numeric type code to its PropertyTypeKind. Known but unsupported codes throw
     * UnsupportedValueException; codes not listed at all fall through to IdentifierException.
     */
    static PropertyTypeKind toValueType(int kindId) {
        switch (kindId) {
            case 0:
            case 251:
            case 253:
            case 254:
            case 4107:
                // Code 4107 is rejected here even though convertValue has a branch for it, so
                // those values cannot get a PropertyTypeKind.
                throw new UnsupportedValueException("Value '{0}' do not supported.", BitMask.boxInt32(kindId));
            case 1:
                return PropertyTypeKind.NULL;
            case 2:
                return PropertyTypeKind.SHORT;
            case 3:
                return PropertyTypeKind.INTEGER;
            case 4:
                return PropertyTypeKind.FLOAT;
            case 5:
                return PropertyTypeKind.DOUBLE;
            case 6:
                return PropertyTypeKind.CURRENCY;
            case 7:
                return PropertyTypeKind.APPLICATION_TIME;
            case 10:
                return PropertyTypeKind.ERROR;
            case 11:
                return PropertyTypeKind.BOOLEAN;
            case 13:
                return PropertyTypeKind.OBJECT;
            case 20:
                return PropertyTypeKind.LONG;
            // Codes 30 and 31 both map to STRING, and 4126 and 4127 both map to STRING_ARRAY, so
            // the mapping is many-to-one.
            case 30:
                return PropertyTypeKind.STRING;
            case 31:
                return PropertyTypeKind.STRING;
            case 64:
                return PropertyTypeKind.SYSTEM_TIME;
            case 72:
                return PropertyTypeKind.CLSID;
            case 258:
                return PropertyTypeKind.BINARY;
            case 4098:
                return PropertyTypeKind.SHORT_ARRAY;
            case 4099:
                return PropertyTypeKind.INTEGER_ARRAY;
            case 4100:
                return PropertyTypeKind.FLOAT_ARRAY;
            case 4101:
                return PropertyTypeKind.DOUBLE_ARRAY;
            case 4102:
                return PropertyTypeKind.CURRENCY_ARRAY;
            case 4103:
                return PropertyTypeKind.APPLICATION_TIME_ARRAY;
            case 4116:
                return PropertyTypeKind.LONG_ARRAY;
            case 4126:
                return PropertyTypeKind.STRING_ARRAY;
            case 4127:
                return PropertyTypeKind.STRING_ARRAY;
            case 4160:
                return PropertyTypeKind.SYSTEM_TIME_ARRAY;
            case 4168:
                return PropertyTypeKind.CLSID_ARRAY;
            case 4354:
                return PropertyTypeKind.BINARY_ARRAY;
        }

        throw new IdentifierException(
                "Unexpected value is discovered: {0}", BitMask.boxInt32(kindId).intValue());
    }


    /**
     * Inverse of toValueType. Because two codes share STRING and STRING_ARRAY, a round trip is not
     * exact: toValueType(30) gives STRING, and getTypeCode(STRING) gives 31. A null argument makes
     * the enum switch throw NullPointerException.
     */
    static int getTypeCode(PropertyTypeKind valueType) {
        switch (valueType) {
            case NULL:
                return 1;
            case SHORT:
                return 2;
            case INTEGER:
                return 3;
            case FLOAT:
                return 4;
            case DOUBLE:
                return 5;
            case CURRENCY:
                return 6;
            case APPLICATION_TIME:
                return 7;
            case ERROR:
                return 10;
            case BOOLEAN:
                return 11;
            case LONG:
                return 20;
            case STRING:
                return 31;
            case SYSTEM_TIME:
                return 64;
            case CLSID:
                return 72;
            case BINARY:
                return 258;
            case SHORT_ARRAY:
                return 4098;
            case INTEGER_ARRAY:
                return 4099;
            case FLOAT_ARRAY:
                return 4100;
            case DOUBLE_ARRAY:
                return 4101;
            case CURRENCY_ARRAY:
                return 4102;
            case APPLICATION_TIME_ARRAY:
                return 4103;
            case LONG_ARRAY:
                return 4116;
            case STRING_ARRAY:
                return 4127;
            case SYSTEM_TIME_ARRAY:
                return 4160;
            case CLSID_ARRAY:
                return 4168;
            case BINARY_ARRAY:
                return 4354;
            case OBJECT:
                return 13;
        }

        // Reached only for a PropertyTypeKind constant that has no case above.
        throw new IdentifierException(
                "Unexpected value is discovered: {0}", new Object[]{BitMask.box(valueType)});
    }

    /**
     * Same merge without an additional source.
     */
    static PathElement[] mergeProperties(Iterable<ValueType> defaultKeys, Iterable<PathElement> values) {
        return mergeProperties(defaultKeys, values, null);
    }

    // Merges the paths, skipping properties whose key is already present; default keys not yet present come last.
    static PathElement[] mergeProperties(Iterable<ValueType> defaultKeys, Iterable<PathElement> values, Iterable<PathElement> additional) {
        // keys records each property key already emitted. Lookup is a linear indexOf, so the merge
        // grows quadratically with the number of properties.
        EmptyList<ValueType> keys = new EmptyList<>();
        EmptyList<PathElement> result = new EmptyList<>();
        ValueType key;
        if (values != null) {
            for (PathElement value : values) {
                PropertyElement property = BitMask.tryCast(value, PropertyElement.class);
                if (property != null) {
                    // The key is read from the element, and only its first occurrence is kept.
                    // Elements that are not PropertyElement are always added, with no duplicate
                    // check.
                    key = readProperty(property);
                    if (keys.indexOf(key) == -1) {
                        result.addItem(property);
                        keys.addItem(key);
                    }
                } else result.addItem(value);
            }
        }

        // Additional elements come after values and lose to any key values already supplied. If
        // values holds keys A and B and additional holds B and C, B is taken from values.
        if (additional != null) {
            for (PathElement value : additional) {
                PropertyElement property = BitMask.tryCast(value, PropertyElement.class);
                if (property != null) {
                    key = readProperty(property);
                    if (keys.indexOf(key) == -1) {
                        result.addItem(property);
                        keys.addItem(key);
                    }
                } else result.addItem(value);
            }
        }

        // Default keys come last and are added only when absent. With A, B and C present and
        // defaults A and D, only D is appended, as a record built by toPropertyRecord.
        if (defaultKeys != null) {
            for (ValueType key1 : defaultKeys) {
                if (keys.indexOf(key1) == -1) {
                    result.addItem(toPropertyRecord(key1));
                    keys.addItem(key1);
                }
            }
        }

        // An empty merge returns null instead of an empty array, so callers must handle null.
        return result.size() > 0 ? result.toArray(new PathElement[0]) : null;
    }
}
