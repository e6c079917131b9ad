/*
 * Parses text into a Flag by way of a qualified name. The string is checked for emptiness and
 * against the shared attributeValueFacets, parsed as a QualifiedName, resolved to a Flag, and then
 * the Flag's value is checked again by the same facets. Comparison, facets and sizes come from
 * AttributeValueType; only parsing and the type code change.
 */
package com.belvovio.comparison.internal.xsd.datatypes;

import com.belvovio.comparison.internal.encoding.html.LayerSet;
import com.belvovio.comparison.internal.encoding.html.ParseContext;
import com.belvovio.comparison.internal.enumsupport.Flag;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;
import com.belvovio.comparison.internal.exceptions.InvalidValueException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class AttributeTypeHandler extends AttributeValueType
{
    @Override
    public RuntimeException tryParse(final String s, final ParseContext context, final LayerSet layer, final Object[] value) {
        value[0] = null;
        // Null and empty input are rejected before any facet check runs.
        if (s == null || s.length() == 0) {
            return new InvalidValueException("The attribute value cannot be empty.", StringUtils.EMPTY);
        }
        final String[] array = { s };
        final RuntimeException ex = AttributeTypeHandler.attributeValueFacets.validate(array, this);
        final String s2 = array[0];
        if (ex != null) {
            return ex;
        }
        QualifiedName value2 = new QualifiedName();
        final QualifiedName[] array2 = { value2 };
        final RuntimeException ex2 = QualifiedName.tryParse(s2, 2, array2);
        array2[0].assign(value2);
        if (ex2 != null) {
            return ex2;
        }
        Flag flag = new Flag();
        final Flag[] array3 = { flag };
        // Resolution runs only after the name parsed without error, and an error from either step
        // is returned unchanged.
        final RuntimeException ex3 = value2.resolve(2, array3);
        array3[0].assign(flag);
        if (ex3 != null) {
            return ex3;
        }
        final Flag flag2 = flag;
        final BaseRuntimeException z1 = AttributeTypeHandler.attributeValueFacets.validate(flag2.getValue(), this);
        if (z1 != null) {
            return z1;
        }
        value[0] = flag2;
        return null;
    }
    
    @Override
    public int getTypeCode() {
        return 54;
    }
}
