/*
 * Describes a data type whose values are Flag objects and reports its facets, type code, Java and
 * array types, variety and maximum length. Values compare with Flag.compareTo once both operands
 * are cast to Flag. tryParse rejects null or empty text, checks the string against
 * attributeValueFacets, parses it with SurrogateExceptions.tryParse, and then checks the Flag's
 * value with the same facets. Errors come back as return values, and the parsed Flag leaves
 * through value[0].
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.encoding.html.SurrogateExceptions;
import com.belvovio.comparison.internal.enumsupport.Flag;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.exceptions.InvalidValueException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.system.TypeRef;
import com.belvovio.comparison.internal.mail.common.interop.BitMask;

public class AttributeValueType extends DataTypeBase
{
    private static final TypeRef javaType;
    private static final TypeRef arrayType;
    
    @Override
    public LineFormat serialize(final SerializeContext context) {
        return AttributeValueSerializer.serialize(context);
    }
    
    @Override
    public Facets getFacets() {
        // The facets object is a static field that subclasses such as AttributeTypeHandler also
        // read directly.
        return AttributeValueType.attributeValueFacets;
    }
    
    @Override
    public int getTypeCode() {
        return 17;
    }
    
    @Override
    public TypeRef getJavaType() {
        return AttributeValueType.javaType;
    }
    
    @Override
    public TypeRef getArrayType() {
        return AttributeValueType.arrayType;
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
        return this.compareValues(BitMask.<Flag>cast(value1, Flag.class), BitMask.<Flag>cast(value2, Flag.class));
    }
    
    /**
     * Ordering is whatever Flag.compareTo defines, and a null first argument throws
     * NullPointerException.
     */
    public int compareValues(final Flag flag, final Flag flag2) {
        return flag.compareTo(flag2);
    }
    
    @Override
    public RuntimeException tryParse(final String valueStr, final ParseContext context, final LayerSet layer, final Object[] value) {
        // Cleared first so that every failing return leaves null as the result.
        value[0] = null;
        if (valueStr == null || valueStr.length() == 0) {
            return new InvalidValueException("The attribute value cannot be empty.", StringUtils.EMPTY);
        }
        final String[] valueStr2 = { valueStr };
        // The facets may rewrite the string in slot zero, so s, not valueStr, is what the parser
        // reads.
        final RuntimeException ex = AttributeValueType.attributeValueFacets.validate(valueStr2, this);
        final String s = valueStr2[0];
        if (ex != null) {
            return ex;
        }
        Flag value2 = new Flag();
        final Flag[] array = { value2 };
        final RuntimeException ex2 = SurrogateExceptions.tryParse(s, array);
        array[0].assign(value2);
        if (ex2 != null) {
            return ex2;
        }
        // This second check runs on the parsed Flag's value rather than the text, so both the
        // lexical rule and the value rule must pass.
        final BaseRuntimeException z1 = AttributeValueType.attributeValueFacets.validate(value2.getValue(), this);
        if (z1 != null) {
            return z1;
        }
        value[0] = value2;
        return null;
    }
    
    static {
        javaType = BitMask.typeOf(Flag.class);
        arrayType = BitMask.typeOf(Flag[].class);
    }
}
