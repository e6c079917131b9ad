/*
 * Throws ArgumentNullException2 for a null element; otherwise returns the element's matchesType
 * result for the array type, with true as the second argument.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.runtime.reflection.MemberInfo;

@ClassMarker
public abstract class ElementHelper  {

    protected ElementHelper() {
    }

    public static boolean invokeElement(MemberInfo element, RuntimeType arrayType) {
        if (element == null) {
            throw new ArgumentNullException2("element");
        }
        return element.matchesType(arrayType, true);
    }
}
