/*
 * Checks a byte array against the restriction facets held by the validation context (exact length,
 * minimum length, maximum length and an enumeration of allowed values), and returns the first
 * failure as an exception object instead of throwing it, or null when the array passes. The
 * Object-based entry points cast and hand off to validateBytes. matchesAny and the enumeration
 * check share containsValue, which decides equality through the context's compare method.
 */
package com.belvovio.comparison.internal.validation.constraints;

import com.belvovio.comparison.internal.core.api.system.collections.ItemList;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.api.system.exceptions.SchemaValidationException;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class ByteArrayConstraintValidator extends ConstraintValidator {
    public DuplicateElementException validate(Object obj, ValidationContext validationContext) {
        byte[] value = TypeChecks.cast(obj, byte[].class);
        return validateBytes(value, validationContext);
    }

    public DuplicateElementException validateBytes(byte[] bytes, ValidationContext validationContext) {
        RestrictionFacets props = validationContext.getRestrictionFacets();
        // The array must not be null, since its length is read before any facet is looked at.
        int length = bytes.length;
        // Bit flags of the facets in use: 1 length, 2 minLength, 4 maxLength, 16 enumeration.
        int constraintsSet = props != null ? props.definedFacets : 0;
        // With no facets object the flags are 0, so no check runs and the array passes.
        if (constraintsSet != 0) {
            // Checks run in a fixed order and only the first failure is reported: with length 4
            // and maxLength 3 set, a 6-byte array gets the length error.
            if ((constraintsSet & 1) != 0 && props.length != length) {
                return new SchemaValidationException("The actual length is not equal to the specified length.", StringUtil.ERROR);
            }
            if ((constraintsSet & 2) != 0 && length < props.minLength) {
                return new SchemaValidationException("The actual length is less than the MinLength value.", StringUtil.ERROR);
            }
            // The bound is inclusive: with maxLength 3, a 3-byte array passes and a 4-byte one
            // fails.
            if ((constraintsSet & 4) != 0 && props.maxLength < length) {
                return new SchemaValidationException("The actual length is greater than the MaxLength value.", StringUtil.ERROR);
            }
            if ((constraintsSet & 16) != 0 && !containsValue(bytes, props.enumeration, validationContext)) {
                return new SchemaValidationException("The Enumeration constraint failed.", StringUtil.ERROR);
            }
        }
        // Null signals that every facet in use was satisfied.
        return null;
    }

    @Override
    public boolean matchesAny(Object value, ItemList values, ValidationContext validationContext) {
        return containsValue(TypeChecks.cast(value, byte[].class), values, validationContext);
    }

    private boolean containsValue(byte[] bytes, ItemList values, ValidationContext validationContext) {
        // An empty list yields false, so an enumeration facet with no values rejects every array.
        for (int i = 0; i < values.size(); i++) {
            // A value matches only when compare returns exactly 0.
            if (validationContext.compare(bytes, TypeChecks.cast(values.get_Item(i), byte[].class)) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RuntimeException checkBytes(byte[] bytes, ValidationContext validationContext) {
        return validateBytes(bytes, validationContext);
    }

    @Override
    public RuntimeException check(Object obj, ValidationContext validationContext) {
        return validate(obj, validationContext);
    }
}
