/*
 * Describes a data type whose values are Decimal objects. It reports its facets, type code, Java
 * and array types, variety and maximum length, compares values with Decimal.compareValue, and
 * parses text through tryParse. Parsing runs in a fixed order: the string check on the facets,
 * then SurrogateExceptions.tryParse to convert the text, then the facets check on the parsed
 * Decimal. Each failure is returned rather than thrown, and the caller reads the result from slot
 * zero of the value array.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.encoding.html.SurrogateExceptions;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.mail.common.system.TypeRef;
import com.belvovio.comparison.internal.mail.common.interop.BitMask;

public class AttributeListTypeHandler extends DataTypeBase
{
    private static final TypeRef javaType;
    private static final TypeRef arrayType;
    /**
     * Shared by every instance and built once in the static block from copies of Decimal.MinValue
     * and Decimal.MaxValue.
     */
    private static final Facets facets;
    
    @Override
    public LineFormat serialize(final SerializeContext context) {
        return AttributeListSerializer.serialize(context);
    }
    
    @Override
    public Facets getFacets() {
        return AttributeListTypeHandler.facets;
    }
    
    @Override
    public int getTypeCode() {
        return 14;
    }
    
    @Override
    public TypeRef getJavaType() {
        return AttributeListTypeHandler.javaType;
    }
    
    @Override
    public TypeRef getArrayType() {
        return AttributeListTypeHandler.arrayType;
    }
    
    @Override
    public int getVariety() {
        return 2;
    }
    
    @Override
    public int getMaxLength() {
        return 4088;
    }
    
    @Override
    public int compare(final Object value1, final Object value2) {
        // Both arguments are cast to Decimal before the comparison, so each operand must be a
        // Decimal value.
        return this.compareValues(BitMask.<Decimal>cast(value1, Decimal.class), BitMask.<Decimal>cast(value2, Decimal.class));
    }
    
    public int compareValues(final Decimal decimal, final Decimal second) {
        return decimal.compareValue(second);
    }
    
    @Override
    public RuntimeException tryParse(String valueStr, final ParseContext context, final LayerSet layer, final Object[] value) {
        // Cleared first so that any early return leaves null as the result.
        value[0] = null;
        // One-element arrays act as out parameters: the callee may replace slot zero, and the code
        // reads it back after the call, so later steps use the possibly rewritten string.
        final String[] valueStr2 = { valueStr };
        final RuntimeException ex = AttributeListTypeHandler.facets.validate(valueStr2, this);
        valueStr = valueStr2[0];
        if (ex != null) {
            return ex;
        }
        Decimal value2 = new Decimal();
        final Decimal[] array = { value2 };
        final BaseRuntimeException z1 = SurrogateExceptions.tryParse(valueStr, array);
        value2 = array[0];
        if (z1 != null) {
            return z1;
        }
        final RuntimeException ex2 = AttributeListTypeHandler.facets.validate(value2.copy(), this);
        if (ex2 != null) {
            return ex2;
        }
        // Reached only when all three steps returned null, and a null return then means success.
        value[0] = value2.copy();
        return null;
    }
    
    static {
        javaType = BitMask.typeOf(Decimal.class);
        arrayType = BitMask.typeOf(Decimal[].class);
        facets = new MarkupNode(Decimal.MinValue.copy(), Decimal.MaxValue.copy());
    }
}
