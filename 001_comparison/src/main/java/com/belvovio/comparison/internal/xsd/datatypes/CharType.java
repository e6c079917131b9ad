/*
 * Describes a char data type with a throwing parse and a non-throwing tryParse, and both delegate
 * to SurrogateExceptions. Neither path runs a facet check. Comparison unboxes the first operand to
 * char and passes the second to CharOps.compare as an Object.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.logging.MessageFormatter;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.encoding.html.SurrogateExceptions;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.exceptions.InvalidValueException;
import com.belvovio.comparison.internal.mail.common.system.CharOps;
import com.belvovio.comparison.internal.mail.common.system.TypeRef;
import com.belvovio.comparison.internal.mail.common.interop.BitMask;

public class CharType extends DataTypeBase
{
    private static final TypeRef javaType;
    private static final TypeRef arrayType;
    
    @Override
    public TypeRef getJavaType() {
        return CharType.javaType;
    }
    
    @Override
    public TypeRef getArrayType() {
        return CharType.arrayType;
    }
    
    @Override
    public int getMaxLength() {
        return 0;
    }
    
    @Override
    public int compare(final Object value1, final Object value2) {
        return CharOps.compare(BitMask.<Character>cast(value1, Character.TYPE).charValue(), value2);
    }
    
    @Override
    public Object parse(final String valueStr, final ParseContext context, final LayerSet layer) {
        try {
            return SurrogateExceptions.parseChar(valueStr);
        }
        catch (final InvalidValueException ex2) {
            throw ex2;
        }
        catch (final RuntimeException cause) {
            throw new InvalidValueException(MessageFormatter.format("The value '{0}' is invalid according to its data type.", new Object[] { valueStr }), cause);
        }
    }
    
    @Override
    public RuntimeException tryParse(final String s, final ParseContext context, final LayerSet layer, final Object[] value) {
        value[0] = null;
        // The local starts as the null character and is overwritten from slot zero after the call,
        // even on failure, but it is stored only on success.
        char x = '\0';
        final char[] array = { x };
        final BaseRuntimeException z1 = SurrogateExceptions.tryParseChar(s, array);
        x = array[0];
        if (z1 != null) {
            return z1;
        }
        value[0] = x;
        return null;
    }
    
    static {
        javaType = BitMask.typeOf(Character.TYPE);
        arrayType = BitMask.typeOf(char[].class);
    }
}
