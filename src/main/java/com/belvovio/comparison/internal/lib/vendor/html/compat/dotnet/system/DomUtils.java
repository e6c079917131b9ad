package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.annotations.ContextFactory;
import com.belvovio.comparison.internal.system.lang.TypeUtils;

/**
 * Utility helper class for DOM implementation.
 */
@ContextFactory
public final class DomUtils {
    /**
     * Implements comparison of two objects by method Equals and operator == (if both object references are know objects)
     *
     * @param actual The first object.
     * @param expected    The second object.
     * @return True if objects are equal.
     */
    public static boolean equals(Object actual, Object expected) {
        // True when both are the same reference, including both null. If exactly one is null the
        // result is false and equals is never called. Otherwise the result is
        // actual.equals(expected).
        return (actual == expected || (actual != null && expected != null) && actual.equals(expected));
    }

    /**
     * Implements comparison of two objects by reference, i.e. two objects equals only if instances are the same.
     *
     * @param actual The first object.
     * @param expected    The second object.
     * @return True if objects are equal.
     */
    public static boolean referenceEquals(Object actual, Object expected) {
        return actual == expected;
    }

    /**
     * Basic implementation of GetType() DOM method. Throws NullReferenceException when the inspected object is null.
     *
     * @param obj Object to inspect
     * @return Instance of TypeInfo for the given object.
     */
    public static TypeInfo getType(Object obj) {
        if (obj == null) {
            throw new NullReferenceException();
        }

        // For an ArrayHelper, the reported type is that of the object returned by unwrap, not of
        // the wrapper.
        if (obj instanceof ArrayHelper) {
            obj = ArrayHelper.unwrap((ArrayHelper)obj);
        }

        return TypeUtils.fromClass(obj.getClass());
    }

    /**
     * Gets the type of int.
     *
     * @param unboxedType The value to process.
     * @return The type of int.
     */
    public static TypeInfo getPrimitiveIntType(int unboxedType) {
        // The argument is ignored; the int type is always returned.
        return TypeUtils.fromClass(int.class);
    }
}
