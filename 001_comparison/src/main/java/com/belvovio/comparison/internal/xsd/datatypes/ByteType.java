/*
 * Describes a byte data type built on SimpleDataTypeBase, with static facets made from
 * Byte.MIN_VALUE and Byte.MAX_VALUE passed through BitMask.scaled. tryParse checks the string
 * against the facets, parses it with SurrogateExceptions.tryParseByte, checks the parsed number,
 * and returns the boxed byte in value[0].
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.encoding.html.SurrogateExceptions;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.mail.common.system.ByteStringConverter;
import com.belvovio.comparison.internal.mail.common.system.TypeRef;
import com.belvovio.comparison.internal.mail.common.interop.BitMask;

public class ByteType extends SimpleDataTypeBase
{
    private static final TypeRef javaType;
    private static final TypeRef arrayType;
    private static final Facets facets;
    
    @Override
    public Facets getFacets() {
        return ByteType.facets;
    }
    
    @Override
    public int getTypeCode() {
        return 46;
    }
    
    @Override
    public int compare(final Object value1, final Object value2) {
        // Only the first operand is unboxed here. The second is passed as an Object, and
        // ByteStringConverter.compare handles it.
        return ByteStringConverter.compare(BitMask.<Byte>cast(value1, Byte.TYPE).byteValue(), value2);
    }
    
    @Override
    public TypeRef getJavaType() {
        return ByteType.javaType;
    }
    
    @Override
    public TypeRef getArrayType() {
        return ByteType.arrayType;
    }
    
    @Override
    public RuntimeException tryParse(String valueStr, final ParseContext context, final LayerSet layer, final Object[] value) {
        value[0] = null;
        final String[] valueStr2 = { valueStr };
        final RuntimeException ex = ByteType.facets.validate(valueStr2, this);
        // The facets may replace the string, and parsing uses the replaced one.
        valueStr = valueStr2[0];
        if (ex != null) {
            return ex;
        }
        byte x = 0;
        final byte[] array = { x };
        final BaseRuntimeException z1 = SurrogateExceptions.tryParseByte(valueStr, array);
        x = array[0];
        if (z1 != null) {
            return z1;
        }
        // The byte is widened to short for the value check. Widening keeps the sign, so a parsed
        // -128 is checked as -128.
        final RuntimeException ex2 = ByteType.facets.validate((short) x, this);
        if (ex2 != null) {
            return ex2;
        }
        // Autoboxing stores a Byte here. Each failing path returns before this line and leaves
        // null.
        value[0] = x;
        return null;
    }
    
    static {
        javaType = BitMask.typeOf(Byte.TYPE);
        arrayType = BitMask.typeOf(byte[].class);
        facets = new MarkupNode(BitMask.scaled(Byte.MIN_VALUE, 5).copy(), BitMask.scaled(Byte.MAX_VALUE, 5).copy());
    }
}
