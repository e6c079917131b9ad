package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IFormatProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntegerHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

/**
 * Represents xmp value. Xmp value may be:
 *  - string, -int, -double, -date time,
 *  - array of values, 
 *  - named value(s), 
 *  - field,
 *  - structure.
 */
public class XmpValue
{
    // String value
    private String stringValue;
    // Integer value
    private int intValue;
    // Double value
    private double doubleValue;
    // Date value
    private DateTime dateTime = new DateTime();
    // Field value
    private XmpField field;
    // Named value
    private KeyValuePair2<String, XmpValue> namedValue;
    // Named values
    private KeyValuePair2<String, XmpValue>[] namedValues = null;
    // Structure fields
    private XmpField[] structure;
    // Array of values
    private XmpValue[] array;

    /**
     * Primitives cannot be null, so these flags record which kind was set. String, field,
     * structure, named values and array are detected by being non-null instead.
     */
    private boolean hasInteger = false;
    private boolean hasDouble = false;
    private boolean hasDateTime = false;
    private boolean hasNamedValue = false;

    /**
     * Initializes XmpValue instance
     * 
     * @param value String value.
     */
    public XmpValue(String value)
    {
        // A null string leaves every kind check false, so toString falls back to Object's default.
        stringValue = value;
    }

    /**
     * Initializes XmpValue instance
     * 
     * @param value Integer value.
     */
    public XmpValue(int value)
    {
        intValue = value;
        hasInteger = true;
    }

    /**
     * Initializes XmpValue instance
     * 
     * @param array Array of values.
     */
    public XmpValue(XmpValue[] array)
    {
        this.array = array;
    }

    /**
     * Initializes XmpValue instance
     * 
     * @param value value.
     */
    public XmpValue(Object value)
    {
        // The first matching check wins. String[] and Integer[] are tested before Object[], which
        // would also match them. A value matching none of the checks ends in ArgumentException2.
        if (TypeHelper.isInstance(value, String.class)) {
            stringValue = TypeHelper.asType(value, String.class);
        } else if (TypeHelper.isInstance(value, Integer.class)) {
            intValue = TypeHelper.unbox(value, int.class);
            hasInteger = true;
        } else if (TypeHelper.isInstance(value, Double.class)) {
            doubleValue = TypeHelper.unbox(value, double.class);
            hasDouble = true;
        } else if (TypeHelper.isInstance(value, DateTime.class)) {
            TypeHelper.unbox(value, DateTime.class).copyTo(dateTime);
            hasDateTime = true;
        } else if (TypeHelper.isInstance(value, XmpField.class)) {
            field = (XmpField)value;
        } else if (TypeHelper.isInstance(value, XmpField[].class)) {
            structure = (XmpField[])TypeHelper.cast(value, XmpField[].class);
        } else if (TypeHelper.isInstance(value, KeyValuePair2.class)) {
            namedValue = (KeyValuePair2<String, XmpValue>)TypeHelper.unbox(value, KeyValuePair2.class);
            hasNamedValue = true;
        } else if (TypeHelper.isInstance(value, KeyValuePair2[].class)) {
            namedValues = (KeyValuePair2<String, XmpValue>[])(KeyValuePair2[])value;
        } else if (TypeHelper.isInstance(value, int[].class)) {
            // An int[] is not an Object[], so it needs its own branch.
            setIntArray((int[])(int[])value);
        } else if (TypeHelper.isInstance(value, Integer[].class)) {
            setObjectArray((Integer[])TypeHelper.asType(value, Integer[].class));
        } else if (TypeHelper.isInstance(value, String[].class)) {
            setObjectArray((String[])TypeHelper.asType(value, String[].class));
        } else if (TypeHelper.isInstance(value, Object[].class)) {
            // Each element goes back through this constructor, so nested arrays are allowed and an
            // element of an unsupported type throws.
            setObjectArray((Object[])TypeHelper.asType(value, Object[].class));
        } else if (TypeHelper.isInstance(value, Array.class)) {
            Array list = (Array)TypeHelper.asType(value, Array.class);

            array = new XmpValue[list.getLength()];
            for (int i = 0; i < list.getLength(); i++) {
                array[i] = new XmpValue(list.getValue(i));
            }
        } else {
            throw new ArgumentException2("Invalid XMP value type");
        }
    }

    private void setIntArray(int[] values)
    {
        array = new XmpValue[values.length];
        for (int i = 0; i < values.length; i++) {
            // Boxing to Integer makes the recursive call take the integer branch.
            array[i] = new XmpValue(Integer.valueOf(values[i]));
        }
    }

    private <T> void setObjectArray(T[] objects)
    {
        array = new XmpValue[objects.length];
        for (int i = 0; i < objects.length; i++) {
            array[i] = new XmpValue(TypeHelper.box(objects[i]));
        }
    }

    /**
     *  Gets a value indicating whether this instance is string.
     * 
     * @return boolean
     */
    public boolean isString()
    {
        // Each constructor sets at most one kind, so these checks do not overlap.
        return stringValue != null;
    }

    /**
     *  Gets a value indicating whether this instance is integer.
     * 
     * @return boolean
     */
    public boolean isInteger()
    {
        return hasInteger;
    }

    /**
     *  Gets a value indicating whether this instance is double.
     * 
     * @return boolean
     */
    public boolean isDouble()
    {
        return hasDouble;
    }

    /**
     *  Gets a value indicating whether this instance is date time.
     * 
     * @return boolean
     */
    public boolean isDateTime()
    {
        return hasDateTime;
    }

    /**
     *  Gets a value indicating whether this instance is field.
     * 
     * @return boolean
     */
    public boolean isField()
    {
        return field != null;
    }

    /**
     *  Gets a value indicating whether this instance is named value.
     * 
     * @return boolean
     */
    public boolean isNamedValue()
    {
        return hasNamedValue;
    }

    /**
     *  Gets a value indicating whether this instance is named values.
     * 
     * @return boolean
     */
    public boolean isNamedValues()
    {
        return namedValues != null;
    }

    /**
     *  Gets a value indicating whether this instance is structure.
     * 
     * @return boolean
     */
    public boolean isStructure()
    {
        return structure != null;
    }

    /**
     *  Gets a value indicating whether this instance is array.
     * 
     * @return boolean
     */
    public boolean isArray()
    {
        return array != null;
    }

    /**
     * Converts value to the int
     * 
     * @return Int value.
     */
    public int toInteger()
    {
        // Returns the stored field with no conversion, so it is 0 unless isInteger is true.
        return intValue;
    }

    /**
     * Converts value to the double
     * 
     * @return Double value.
     */
    public double toDouble()
    {
        // Returns 0.0 unless isDouble is true; integer values are not converted.
        return doubleValue;
    }

    /**
     * Returns the stored instance itself, not a copy. It is a default DateTime when isDateTime is
     * false.
     */
    DateTime getDateTime()
    {
        return dateTime;
    }

    /**
     * Converts value to the array of values.
     * 
     * @return Array of values.
     */
    public XmpValue[] toArray()
    {
        return array;
    }

    /**
     * Converts value to the structure.
     * 
     * @return Structure value.
     */
    public XmpField[] toStructure()
    {
        return structure;
    }

    /**
     * Converts value to the XmpField.
     * 
     * @return XmpField value.
     */
    public XmpField toField()
    {
        return field;
    }

    /**
     * Gets the named value.
     * 
     * @return Named value.
     */
    public KeyValuePair2<String, XmpValue> toNamedValueInternal()
    {
        return namedValue;
    }

    public KeyValuePair2<String, XmpValue>[] toNamedValuesInternal()
    {
        return namedValues;
    }

    @Override
    public String toString()
    {
        if (isString()) {
            return this.stringValue;
        } else if (isInteger()) {
            return IntegerHelper.toString(intValue);
        }else if (isDouble()) {
            return DoubleHelper.toString(doubleValue);
        } else if (isDateTime()) {
            return this.dateTime.toString();
        } else if (isStructure()) {
            // Prints the Array wrapper, not the individual fields.
            return Array.wrap((Object)(this.toStructure())).toString();
        } else if (isNamedValue()) {
            return ((XmpValue) toNamedValueInternal().getValue()).toString();
        } else if (isNamedValues()) {
            // Only the first entry is shown; an empty named-values array throws an index
            // exception.
            return ((XmpValue) toNamedValuesInternal()[0].getValue()).toString();
        } else if (isArray()) {
            // Only the first element is shown; an empty array throws an index exception.
            return this.toArray()[0].toString();
        }
        return super.toString();
    }

    public String toString(IFormatProvider formatProvider)
    {
        if (isString()) {
            return Convert.stringToString(this.stringValue, formatProvider);
        } else if (isInteger()) {
            return Convert.toString(Integer.valueOf(intValue), formatProvider);
        } else if (isDouble()) {
            return Convert.toString(Double.valueOf(doubleValue), formatProvider);
        } else if (isDateTime()) {
            return Convert.toString(this.dateTime.cloneValue(), formatProvider);
        } else if (isStructure()) {
            // The format provider is ignored for structures.
            return Array.wrap((Object)(this.toStructure())).toString();
        } else if (isNamedValue()) {
            return ((XmpValue) toNamedValueInternal().getValue()).toString(formatProvider);
        } else if (isNamedValues()) {
            return ((XmpValue) toNamedValuesInternal()[0].getValue()).toString(formatProvider);
        } else if (isArray()) {
            return this.toArray()[0].toString(formatProvider);
        }
        // With no kind set, the provider is ignored and Object's default text is returned.
        return super.toString();
    }

    /**
     * Same as the string constructor; a null argument gives a value of no kind.
     */
    public static XmpValue to_XmpValue(String value)
    {
        return new XmpValue(value);
    }
}
