/*
 * Describes a double data type whose shared doubleFacets check both the text and the parsed
 * number. tryParse runs the string check, parses with SurrogateExceptions.tryParseDouble, runs the
 * value check, and returns the boxed double in value[0]. Each failure is returned rather than
 * thrown. Comparison unboxes only the first operand and passes the second to DoubleOps.compare.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.encoding.html.SurrogateExceptions;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.mail.common.system.DoubleOps;
import com.belvovio.comparison.internal.mail.common.system.TypeRef;
import com.belvovio.comparison.internal.mail.common.interop.BitMask;

public class DoubleType extends DataTypeBase
{
    private static final TypeRef javaType;
    private static final TypeRef arrayType;
    
    @Override
    public LineFormat serialize(final SerializeContext context) {
        return DoubleSerializer.serialize(context);
    }
    
    @Override
    public Facets getFacets() {
        return DoubleType.doubleFacets;
    }
    
    @Override
    public int getTypeCode() {
        return 16;
    }
    
    @Override
    public TypeRef getJavaType() {
        return DoubleType.javaType;
    }
    
    @Override
    public TypeRef getArrayType() {
        return DoubleType.arrayType;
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
        return DoubleOps.compare(BitMask.<Double>cast(value1, Double.TYPE).doubleValue(), value2);
    }
    
    @Override
    public RuntimeException tryParse(final String valueStr, final ParseContext context, final LayerSet layer, final Object[] value) {
        value[0] = null;
        final String[] valueStr2 = { valueStr };
        final RuntimeException ex = DoubleType.doubleFacets.validate(valueStr2, this);
        // The facets may rewrite the text in slot zero, so the parser reads s rather than
        // valueStr.
        final String s = valueStr2[0];
        if (ex != null) {
            return ex;
        }
        double x = 0.0;
        // The out slot starts at 0.0. x takes slot zero after the call whether or not parsing
        // failed, but it is used only when parsing succeeded.
        final double[] array = { 0.0 };
        final BaseRuntimeException z1 = SurrogateExceptions.tryParseDouble(s, array);
        x = array[0];
        if (z1 != null) {
            return z1;
        }
        final RuntimeException ex2 = DoubleType.doubleFacets.validate(x, this);
        if (ex2 != null) {
            return ex2;
        }
        // Autoboxing stores a Double here. This line is reached only when all three steps return
        // null.
        value[0] = x;
        return null;
    }
    
    static {
        javaType = BitMask.typeOf(Double.TYPE);
        arrayType = BitMask.typeOf(double[].class);
    }
}
