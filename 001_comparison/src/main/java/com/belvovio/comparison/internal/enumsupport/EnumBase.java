package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.lang.system.enumsupport.exceptions.Cell;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;
import com.belvovio.comparison.internal.core.lang.system.runtime.collections.Comparers;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.ByteFormatter;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.Int16Formatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.ObjectHelper;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.SByteFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.TypeInfo;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.UInt16Formatter;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.UInt32Formatter;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.UInt64Formatter;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.ValueConverter;
import com.belvovio.comparison.internal.core.lang.system.runtime.types.BitMask;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The base class for all enumerations.<br>
 *
 */
public abstract class EnumBase extends StructBase<EnumBase> {

    /**
     * Contains separator for enums.
     */
    final public static char[] EnumSeparatorCharArray = new char[]{','};

    /**
     * Maps each enum class to the single EnumInfo that describes it. Every read and write locks on
     * the registry instance, so registration and lookup may run on different threads.
     */
    protected static class TypeRegistry extends HashMap<Class<?>, EnumInfo> {
    }

    private static final TypeRegistry registry = new TypeRegistry();

    /**
     * A second registration for the same enum class replaces the first one.
     */
    public static void register(final EnumInfo info) {

        synchronized (registry) {
            registry.put(info.getEnumType(), info);
        }
    }

    /**
     * Looks up the info for an enum class. If the class is not registered yet, it is loaded once
     * so that its static initializer can register it. If it is still missing after that, this
     * throws IllegalStateException.
     */
    private static EnumInfo findInfo(final Class<?> enumType) {

        synchronized (registry) {

            if (!registry.containsKey(enumType)) {

                try {
                    // Class.forName initializes the class, which runs its static initializers. Any
                    // loading failure is ignored here, because the second check below decides the
                    // outcome.
                    Class.forName(enumType.getName());
                } catch (Exception e) {
                    // NOSONAR.nothing to do
                }

                if (!registry.containsKey(enumType)) {
                    throw new IllegalStateException();
                }
            }

            return registry.get(enumType);
        }
    }

    private static EnumInfo.NameValueMap nameValuesOf(final Class<?> enumType) {
        return findInfo(enumType).nameValues;
    }

    /**
     * Retrieves the name or string representation of the enumeration constant
     * that has the underlying value specified.
     */
    public static String getName(final Class<?> enumType, final long value) {

        EnumInfo info = findInfo(enumType);

        return info.getName(value);
    }

    /**
     * Retrieves the name or string representation of the enumeration constant
     * that has the underlying value specified.
     */
    public static String getName(final TypeInfo enumType, final Object value) {

        // A null value is rejected before any type lookup is done.
        if (value == null) {
            throw new ArgumentNullException2();
        }

        // Widens the boxed value to long according to its own type code.
        long lValue = BitMask.toLong(value, TypeInfo.getTypeCode(ObjectHelper.getType(value)));

        return getName(enumType.getJavaClass(), lValue);
    }

    /**
     * Retrieves the long value for the specified member by searching with
     * specified name.
     */
    public static long getValue(final Class<?> enumType, final String name) {

        EnumInfo info = findInfo(enumType);

        // The name must match exactly, including case. An unknown name throws ArgumentException2.
        return info.getValueByName(name, false);
    }

    /**
     * Retrieves the long value for the specified member.
     */
    public long get_Value() {
        // The base class always throws. Subclasses that carry a value override this.
        throw new InvalidOperationException2("should be overrided");
    }

    /**
     * Gets the caption for the specified enum member.
     */
    public String get_Caption() {
        throw new InvalidOperationException2("should be overrided");
    }

    /**
     * Retrieves an array of the names of the constants in the specified
     * enumeration.
     */
    public static Collection<String> getNames(final Class<?> enumType) {
        // Names come back in the order they were added.
        return nameValuesOf(enumType).keySet();
    }

    /**
     * Retrieves an array of the names of the constants in the specified
     * enumeration.
     */
    public static String[] getNames(final TypeInfo enumType) {
        return getNames(enumType.getJavaClass()).toArray(new String[0]);
    }

    /**
     * Retrieves an array of the values of the constants in the specified
     * enumeration.
     */
    public static ArrayUtils getValues(final TypeInfo enumType) {
        // Values come back in the order they were added. Constants that share a value each
        // contribute an entry.
        Collection<Long> result = nameValuesOf(enumType.getJavaClass()).values(); // NOSONAR
        return ArrayUtils.fromArray(result.toArray(new Long[result.size()]));
    }

    /**
     * Returns an indication whether a constant with a specified value exists in
     * a specified enumeration.
     */
    @Deprecated
    public static boolean isDefined(final Class<?> enumType, final long value) {
        return nameValuesOf(enumType).containsValue(value);
    }

    /**
     * Returns an indication whether a constant with a specified value exists in
     * a specified enumeration.
     */
    public static boolean isDefined(final TypeInfo enumType, final long value) {
        return isDefined(enumType.getJavaClass(), value);
    }

    /**
     * Returns an indication whether a constant with a specified value exists in
     * a specified enumeration.
     */
    public static boolean isDefined(final TypeInfo enumType, final String value) {
        return getNames(enumType.getJavaClass()).contains(value);
    }

    /**
     * Returns an indication whether a constant with a specified value exists in
     * a specified enumeration.
     */
    public static boolean isDefined(final TypeInfo enumType, final Object o) {
        // Any other type, and null, gives false.
        if (o instanceof String) {
            return isDefined(enumType, (String) o);
        } else if (o instanceof Long) {
            return isDefined(enumType, ((Long) o).longValue());
        } else if (o instanceof Integer) {
            return isDefined(enumType, ((Integer) o).longValue());
        } else if (o instanceof Short) {
            return isDefined(enumType, ((Short) o).longValue());
        } else if (o instanceof Byte) {
            return isDefined(enumType, ((Byte) o).longValue());
        }
        return false;
    }

    private static String formatName(final Class<?> enumType, final long value) {
        EnumInfo info = findInfo(enumType);

        return info.internalFormat(value);
    }

    private static String formatFlags(final Class<?> enumType, final Long value) {
        EnumInfo info = findInfo(enumType);

        return info.internalFlagsFormat(value);
    }

    /**
     * The hex width follows the size of the boxed type: two digits per byte. Types that are not
     * listed throw InvalidOperationException2.
     */
    private static String formatHex(final Object o) {
        switch (TypeInfo.getTypeCode(BitMask.typeOf(o.getClass()))) {

            case 5: // SByte
                return SByteFormatter.format((byte) o, "X2", null);

            case 6: // Byte
                return ByteFormatter.format((byte) o, "X2", null);

            case 7: // Int16
                return Int16Formatter.format((short) o, "X4", null);

            case 8: // UInt16
                return UInt16Formatter.format((int) o, "X4", null);

            case 9: // Int32
                return IntFormatter.format((int) o, "X8", null);

            case 10: // UInt32
                return UInt32Formatter.format((long) o, "X8", null);

            case 11: // Int64
                return LongParser.format((long) o, "X16", null);

            case 12: // UInt64
                return UInt64Formatter.format((long) o, "X16", null);

            default:
                throw new InvalidOperationException2("Unknown enum type.");
        }
    }

    private static Object boxAsUnderlying(final Class<? extends Number> type, final long value) {
        if (type == Byte.class || type == byte.class) {
            return (byte) value;
        }
        if (type == Short.class || type == short.class) {
            return (short) value;
        }
        if (type == Integer.class || type == int.class) {
            return (int) value;
        }
        return value;
    }

    /**
     * Converts the specified value of a specified enumerated type to its string
     * equivalent
     */
    public static String format(final Class<?> enumType, final long value, final String format) {

        throw new NotImplementedException2();
    }

    /**
     * Converts the specified value of a specified enumerated type to its string
     * equivalent
     */
    public static String format(final TypeInfo enumType, final Object value, final String format) {

        // The arguments are checked in this order. A bad format string is only reported after the
        // value has been accepted.
        if (enumType == null) {
            throw new ArgumentNullException2("enumType");
        }
        if (!enumType.isEnum()) {
            throw new ArgumentException2(
                    "Type provided must be an Enum.", "enumType");
        }
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        if (format == null) {
            throw new ArgumentNullException2("format");
        }

        long lValue;

        // pmt is the runtime type of the value, and et is the underlying numeric type of the enum.
        TypeInfo pmt = BitMask.typeOf(value.getClass());
        TypeInfo et = getUnderlyingType(enumType);
        // A value that is itself an enum must be of exactly the requested enum type.
        if (pmt.isEnum()) {
            if (pmt != enumType) {
                throw new ArgumentException2(
                        StringUtils.format(
                                "Object must be the same type as the enum. The type passed in was '{0}'; the enum type was '{1}'.",
                                new Object[]{pmt.toString(), enumType.toString()}));
            }

            TypeInfo t = pmt.getBaseType();
            if (t.equalsType(BitMask.typeOf(EnumValue.class))) {
                lValue = ((EnumBase) value).get_Value();
            } else if (pmt.equalsType(BitMask.typeOf(Long.class)) || pmt.equalsType(BitMask.typeOf(long.class))) {
                lValue = (Long) value;
            } else if (pmt.equalsType(BitMask.typeOf(String.class))) {
                lValue = getValue(enumType.getJavaClass(), (String) value);
            } else {
                lValue = 0;
            }
        } else {
            // A raw number must have exactly the enum's underlying type. No widening or narrowing
            // is attempted.
            if (pmt != et) {
                throw new ArgumentException2(
                        StringUtils.format(
                                "Enum underlying type and the object must be same type or object. Type passed in was '{0}'; the enum underlying type was '{1}'.",
                                new Object[]{pmt.toString(), et.toString()}));
            }

            lValue = ValueConverter.toLong(value);
        }
        // The format must be a single character, for example "G". A string such as "GG" is
        // rejected.
        if (format.length() != 1) {
            throw new InvalidFormatException(
                    "Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
        }
        // G gives the name, or the flag list for flags enums. X gives hex digits, F always gives
        // the flag list, and D gives plain decimal.
        switch (format.charAt(0)) {
            case 'G':
            case 'g':
                return formatName(enumType.getJavaClass(), lValue);
            case 'X':
            case 'x':
                return formatHex(boxAsUnderlying(getUnderlyingType(enumType.getJavaClass()), lValue));
            case 'F':
            case 'f':
                return formatFlags(enumType.getJavaClass(), lValue);
            case 'D':
            case 'd':
                return LongParser.toDecimalString(lValue);
            default:
                throw new InvalidFormatException(
                        "Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
        }
    }

    /**
     * Converts the specified value of a specified enumerated type to its string
     * equivalent
     */
    public static String toString(final Class<?> enumType, final long value) {
        return formatName(enumType, value);
    }
    
    /**
     * Converts the specified string representation of the name or numeric value of one or 
     * more enumerated constants to an equivalent enumerated object.
     */
    public static long parse(final Class<?> enumType, final String value)
    {
    	return parse(enumType, value, false);
    }

    /**
     * Converts the specified string representation of the name or numeric value of one or 
     * more enumerated constants to an equivalent enumerated object. A parameter 
     * specifies whether the operation is case-insensitive.
     */
    public static long parse(final Class<?> enumType, final String value, final Boolean ignoreCase) {
		// A single-element array that receives the output of tryParse.
		long[] result = new long[1];

		// Try to convert direct to a long
		String[] vArray = StringUtils.split(value, EnumSeparatorCharArray);
		// The string is read as a number only when it has no comma. For example, "3" returns 3,
		// while "1,2" goes on to name lookup.
		if ((vArray.length == 1) && (LongParser.tryParse(value, 7, null, result))) {
			// A number outside the int range throws Cell instead of being returned.
			if ((result[0] <= Integer.MAX_VALUE) && (result[0] >= Integer.MIN_VALUE))
				return result[0];
			else
				throw new Cell();
		}
		
		EnumInfo ei = findInfo(enumType);

		// Reset here, because a failed tryParse may have written into the array. Each trimmed part
		// is OR'd in, so with A=1 and B=4, "A, B" gives 5. An unknown part throws
		// ArgumentException2.
		result[0] = 0;
		for (String subString : vArray) {
			result[0] |= ei.getValueByName(subString.trim(), ignoreCase);
		}
		return result[0];
	}

    /**
     * Converts the specified string representation of the name or numeric value of one or 
     * more enumerated constants to an equivalent enumerated object.
     */
    public static long parse(final TypeInfo enumType, final String value)
    {
    	return parse(enumType.getJavaClass(), value);
    }
    
    /**
     * Converts the specified string representation of the name or numeric value of one or 
     * more enumerated constants to an equivalent enumerated object. A parameter 
     * specifies whether the operation is case-insensitive.
     */
    public static long parse(final TypeInfo enumType, final String value, final Boolean ignoreCase)
    {
    	return parse(enumType.getJavaClass(), value, ignoreCase);
    }

    /**
     * Returns the underlying numeric class of the specified enumeration.
     */
    public static Class<? extends Number> getUnderlyingType(final Class<?> enumType) {
        // Throws IllegalStateException if the enum is not registered.
        return findInfo(enumType).getUnderlyingClass();
    }

    /**
     * Returns the underlying type of the specified enumeration.
     */
    public static TypeInfo getUnderlyingType(final TypeInfo enumType) {
        return BitMask.typeOf(getUnderlyingType(enumType.getJavaClass()));
    }

    /**
     * Returns an instance of the specified enumeration set to the specified
     * value.
     */
    public static Object toObject(final TypeInfo enumType, final Object value) {
        throw new NotImplementedException2();
    }

    /**
     * The base class for all enums with explicit values.<br>
     *
     */
    public abstract static class EnumValue extends EnumBase {

        private long value;

        private String label; // NOSONAR

        /**
         * Keeps only the low 32 bits of the value. This stays consistent with equals, because
         * equal objects have equal values.
         */
        @Override
        public int hashCode() {
            return (int) value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof EnumValue) {
                EnumValue i = (EnumValue) obj;
                // Two members are equal only when both the value and the label match.
                return i.value == value && StringUtils.areEqual(i.label, label);
            }
            return false;
        }
    }

    /**
     * The base class for the information kept about an enum type.<br>
     *
     */
    public abstract static class EnumInfo {

        /**
         * Keeps names in insertion order. getNames, getValues and the first-match lookup in
         * getValueByName depend on that order.
         */
        protected static class NameValueMap extends LinkedHashMap<String, Long> {
        }

        ;

        private final Class<?> enumType;

        private final Class<? extends Number> underlyingClass;

        protected final NameValueMap nameValues;

        // resort on add
        String[] names;

        long[] values;

        protected EnumInfo(final Class<? extends EnumBase> enumType, final Class<? extends Number> underlyingClass) {
            this.enumType = enumType;
            this.underlyingClass = underlyingClass;
            nameValues = new NameValueMap();
        }

        /**
         * Adds a value to the enum info.
         */
        protected final void addValue(final String name, final long value) {
            nameValues.put(name, value);
            // Clearing names makes the next ensureSorted rebuild both arrays. Re-adding an
            // existing name replaces its value but keeps its original position.
            names = null;
        }

        /**
         * Retrieves the enum type associated with this enum info.
         */
        public final Class<?> getEnumType() {
            return enumType;
        }

        /**
         * Retrieves the underlying type of this enum info.
         */
        public final Class<? extends Number> getUnderlyingClass() {
            return underlyingClass;
        }

        /**
         * Retrieves the name of the requested value.
         */
        protected String getName(final long input) {
            // Returns null when no constant has this value.
            ensureSorted();
            int i = indexOfValue(values, input);
            return i >= 0 ? names[i] : null;
        }

        /**
         * Insertion sort by value. Only strictly greater elements are shifted, so constants with
         * equal values keep their registration order.
         */
        private void ensureSorted() {
            if (names != null && values != null) {
                return;
            }

            long[] tempValues = new long[nameValues.size()];
            String[] tempNames = new String[nameValues.size()];

            int i = 0;
            for (Map.Entry<String, Long> entry : nameValues.entrySet()) {
                tempValues[i] = entry.getValue();
                tempNames[i] = entry.getKey();
                i++;
            }

            Comparator<Long> comparator = Comparers.DEFAULT;

            for (int j = 1; j < tempValues.length; j++) {
                int k;
                k = j;
                String currentName = tempNames[j];
                long currentValue = tempValues[j];
                boolean swapped = false;
                while (comparator.compare(tempValues[k - 1], currentValue) > 0) {
                    tempNames[k] = tempNames[k - 1];
                    tempValues[k] = tempValues[k - 1];
                    k = k - 1;
                    swapped = true;
                    // Stops at the first slot, so k - 1 never becomes -1.
                    if (k == 0)
                        break;
                }
                // When nothing was shifted, the element is already in place.
                if (swapped) {
                    tempNames[k] = currentName;
                    tempValues[k] = currentValue;
                }
            }

            names = tempNames;
            values = tempValues;
        }

        private static int indexOfValue(final long[] array, final long item) {

            long[] tempArray = new long[array.length];

            for (int i = 0; i < array.length; i++) {
                tempArray[i] = array[i];
            }

            return ArrayUtils.indexOf(ArrayUtils.fromArray(tempArray), item);
        }

        /**
         * Retrieves the string representation of the value.
         */
        protected String internalFormat(final long value) {

            // A non-flags enum gives the name, or the decimal digits when no constant matches. For
            // example, 5 with no constant of that value gives "5".
            if (!(this instanceof FlagsEnumInfo)) {
                String name = getName(value);
                return name == null ? Long.toString(value) : name;
            }

            return internalFlagsFormat(value);
        }

        /**
         * Retrieves the bit field string representation of the value.
         */
        protected String internalFlagsFormat(long value) {
            // An exact match wins over splitting into flags. Zero with no zero-valued constant
            // gives "0".
            String name = getName(value);
            if (name != null) {
                return name;
            }

            if (value == 0) {
                return Long.toString(value);
            }

            long input = value;

            // A set that will preserve the order in which the individual flags
            // are added.
            // This set will only contain the flags that the value requested
            // contains.
            HashSet<String> outlst = new LinkedHashSet<String>();

            ensureSorted();

            // Walks the values in ascending order and removes every constant whose bits are all
            // present. With A=1, B=2, AB=3 and C=4, the value 7 gives "A, B, C". AB is never used,
            // because its bits are already cleared.
            for (int i = 0; i < values.length; i++) {
                long currentValue = values[i];
                String s = names[i];

                // Zero-valued constants would match every value, so they are never listed in a
                // combination.
                if (currentValue == 0) {
                    continue;
                }

                if ((value & (currentValue)) == currentValue) {
                    outlst.add(s);
                    value ^= currentValue;
                }
            }

            // If any bits are left that no constant covers, the whole original value is returned
            // as decimal. With A=1 and B=2, the value 9 gives "9".
            if (value != 0) {
                return Long.toString(input);
            }

            StringBuilder output = new StringBuilder();
            Iterator<String> it = outlst.iterator();

            while (it.hasNext()) {
                output.append(it.next());
                if (!it.hasNext()) {
                    break;
                }
                output.append(", ");
            }

            return output.toString();
        }

        /**
         * Retrieves the long value associated with the requested enum name.
         *
         * @param name   The name of the member who's value we want to resolve.
         * @param ignore When true ignore the case when resolving names.
         * @return The long value associated with the given name.
         * @throws ArgumentException2
         */
        public final long getValueByName(final String name, final boolean ignore) {
            // Linear scan in insertion order. When ignore is true and several names differ only by
            // case, the first one added wins.
            for (Map.Entry<String, Long> entry : nameValues.entrySet()) {
                if (StringUtils.compare(entry.getKey(), name, ignore) == 0) {
                    return entry.getValue();
                }
            }

            throw new ArgumentException2("Requested value '{0}' was not found.", name);
        }
    }

    /**
     * Standard enums contain words and do not use bit based flags.<br>
     *
     */
    public static abstract class StandardEnumInfo extends EnumInfo {
        protected StandardEnumInfo(Class<? extends EnumBase> enumType, Class<? extends Number> underlyingClass) {
            super(enumType, underlyingClass);
        }
    }

    /**
     * Flag enums contain bits or groups of bits set.<br>
     *
     */
    public static abstract class FlagsEnumInfo extends EnumInfo {
        protected FlagsEnumInfo(Class<? extends EnumBase> enumType, Class<? extends Number> underlyingClass) {
            super(enumType, underlyingClass);
        }
    }

    /**
     * Copies nothing, and Clone returns this same instance, so callers never get a separate
     * object.
     */
    @Override
    public void CloneTo(final EnumBase obj) {
    }

    @Override
    public EnumBase Clone() {
        return this;
    }

}
