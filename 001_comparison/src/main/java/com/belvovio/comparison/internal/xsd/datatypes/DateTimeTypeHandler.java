/*
 * Describes a date and time data type whose values are AddressList objects and whose accepted
 * formats are chosen by the DateTimeFacets bits given to the constructor. tryParse checks the
 * string against dateTimeFacets, parses it with DateTimeValue.tryParse using those bits, converts
 * the result with DateTimeValue.toAddressList, and checks the converted value with
 * validateDateTime. Each failure comes back as a return value rather than being thrown.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.logging.MessageFormatter;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;
import com.belvovio.comparison.internal.mail.common.system.TypeRef;
import com.belvovio.comparison.internal.mail.common.interop.BitMask;

public class DateTimeTypeHandler extends DataTypeBase
{
    private static final TypeRef javaType;
    private static final TypeRef arrayType;
    /**
     * Holds the DateTimeFacets bits fixed per instance. They select the parse formats and are
     * named in the error message.
     */
    private int flags;
    
    @Override
    public LineFormat serialize(final SerializeContext context) {
        return DateTimeSerializer.serialize(context);
    }
    
    @Override
    public Facets getFacets() {
        return DateTimeTypeHandler.dateTimeFacets;
    }
    
    @Override
    public int getTypeCode() {
        return 18;
    }
    
    public DateTimeTypeHandler(final int flags) {
        this.flags = flags;
    }
    
    @Override
    public TypeRef getJavaType() {
        return DateTimeTypeHandler.javaType;
    }
    
    @Override
    public TypeRef getArrayType() {
        return DateTimeTypeHandler.arrayType;
    }
    
    @Override
    public int getVariety() {
        return 2;
    }
    
    @Override
    public int getMaxLength() {
        return 1016;
    }
    
    @Override
    public int compare(final Object value1, final Object value2) {
        final AddressList addressList = BitMask.<AddressList>cast(value1, AddressList.class).copy();
        final AddressList addressList2 = BitMask.<AddressList>cast(value2, AddressList.class).copy();
        // When both values have a nonzero count, the comparison goes through the getNext results.
        // Otherwise the two copies are compared directly with compareTo.
        if (addressList.getCount() != 0L && addressList2.getCount() != 0L) {
            addressList.getNext().assign(addressList);
            return addressList.compareTo(addressList2.getNext().copy());
        }
        return addressList.compareTo(addressList2.copy());
    }
    
    @Override
    public RuntimeException tryParse(String valueStr, final ParseContext context, final LayerSet layer, final Object[] value) {
        // Unlike the other handlers, value[0] starts as a new AddressList instead of null.
        value[0] = new AddressList();
        final String[] valueStr2 = { valueStr };
        final RuntimeException ex = DateTimeTypeHandler.dateTimeFacets.validate(valueStr2, this);
        valueStr = valueStr2[0];
        if (ex != null) {
            return ex;
        }
        final DateTimeValue dateTimeValue = new DateTimeValue();
        final DateTimeValue[] array = { dateTimeValue };
        final boolean b = !DateTimeValue.tryParse(valueStr, this.flags, array);
        array[0].assign(dateTimeValue);
        if (b) {
            // The message quotes the input and the formats selected by flags, rendered by
            // EnumUtils.toString over DateTimeFacets.
            return new InvalidFormatException(MessageFormatter.format("The string '{0}' is not a valid {1} value.", new Object[] { valueStr, EnumUtils.<Integer>toString(DateTimeFacets.class, this.flags) }));
        }
        final AddressList copy = AddressList.EMPTY.copy();
        try {
            DateTimeValue.toAddressList(dateTimeValue).assign(copy);
        }
        catch (final ArgumentException2 ex2) {
            return ex2;
        }
        // The date-time check runs on the converted value, after the string check and a successful
        // parse.
        final RuntimeException ex3 = DateTimeTypeHandler.dateTimeFacets.validateDateTime(copy.copy(), this);
        if (ex3 != null) {
            return ex3;
        }
        copy.assign((AddressList)value[0]);
        return null;
    }
    
    static {
        javaType = BitMask.typeOf(AddressList.class);
        arrayType = BitMask.typeOf(AddressList[].class);
    }
}
